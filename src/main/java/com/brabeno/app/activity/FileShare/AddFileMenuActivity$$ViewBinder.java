/*
 * Binds the views of AddFileMenuActivity. bind looks up each required view in the given source by
 * resource id and stores it, cast to the field's type, in the matching field of the target
 * activity. unbind clears those same fields. The ids come from three R classes, and each one must
 * match the @Bind annotation on the field it fills.
 */
package com.brabeno.app.activity.FileShare;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class AddFileMenuActivity$$ViewBinder<T extends com.brabeno.app.activity.FileShare.AddFileMenuActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails at bind time if the id is missing from the inflated layout.
   * The quoted field name is used in that error, so all six views must exist in the layout before
   * any field is set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_sort, "field 'et_sort'");
    target.et_sort = finder.castView(view, com.brabeno.app.R.id.et_sort, "field 'et_sort'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_function, "field 'et_function'");
    target.et_function = finder.castView(view, com.brabeno.app.R.id.et_function, "field 'et_function'");
  }

  /**
   * Nulls exactly the six fields that bind set, so the activity stops referencing the views once
   * it is unbound.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_name = null;
    target.et_sort = null;
    target.et_function = null;
  }
}
