/*
 * Looks up each of eight views by resource id in the source and stores it in the matching field of
 * the target activity, then clears those fields again on unbind. Every lookup is required, so a
 * layout that lacks any of these ids fails at bind time instead of leaving a field null. Each view
 * is cast to the declared type of its field.
 */
package com.brabeno.app.activity.Administrator.cardconfig;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class AddCollegeCardConfigActivity$$ViewBinder<T extends AddCollegeCardConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for every field. Each pair of lines finds a view by id,
    // with a description naming the field for error messages, and then casts the view into that
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_college, "field 'll_college'");
    target.ll_college = finder.castView(view, com.brabeno.app.R.id.ll_college, "field 'll_college'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_college, "field 'et_college'");
    target.et_college = finder.castView(view, com.brabeno.app.R.id.et_college, "field 'et_college'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_window, "field 'll_window'");
    target.ll_window = finder.castView(view, com.brabeno.app.R.id.ll_window, "field 'll_window'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_windows, "field 'et_windows'");
    target.et_windows = finder.castView(view, com.brabeno.app.R.id.et_windows, "field 'et_windows'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the activity's references to its views, undoing bind field
    // by field.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_name = null;
    target.ll_college = null;
    target.et_college = null;
    target.ll_window = null;
    target.et_windows = null;
  }
}
