/*
 * Copies the views for AddCommenPhoneActivity's @Bind fields out of the inflated layout into those
 * fields, and nulls them again on unbind.
 */
package com.brabeno.app.activity.collegePhone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * Assigns the target's fields directly, so those fields must stay non-private.
 */
public class AddCommenPhoneActivity$$ViewBinder<T extends AddCommenPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair of lines looks up one id and then casts it to the field's declared type. A missing
    // id or a wrong type fails with an exception that names the field.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The ids come from three different R classes. The activity's layout must contain every one of
    // them, or bind throws.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_sort, "field 'et_sort'");
    target.et_sort = finder.castView(view, com.brabeno.app.R.id.et_sort, "field 'et_sort'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_phone_name, "field 'et_phone_name'");
    target.et_phone_name = finder.castView(view, com.brabeno.app.R.id.et_phone_name, "field 'et_phone_name'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_phone1, "field 'et_phone1'");
    target.et_phone1 = finder.castView(view, com.brabeno.app.R.id.et_phone1, "field 'et_phone1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_phone2, "field 'et_phone2'");
    target.et_phone2 = finder.castView(view, com.brabeno.app.R.id.et_phone2, "field 'et_phone2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_remark, "field 'et_remark'");
    target.et_remark = finder.castView(view, com.brabeno.app.R.id.et_remark, "field 'et_remark'");
  }

  /**
   * After this call the activity's bound fields are null, so no listener may touch them
   * afterwards.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_sort = null;
    target.et_phone_name = null;
    target.et_phone1 = null;
    target.et_phone2 = null;
    target.et_remark = null;
  }
}
