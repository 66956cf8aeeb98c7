/*
 * Copies the seven views of the add-nutrient-element layout into AddNurientElementActivity's
 * fields and clears them again.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class AddNurientElementActivity$$ViewBinder<T extends AddNurientElementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks each view up by ID and casts it to the field type. A missing ID, or a view of another
   * type, makes binding fail with the named field in the message, so unit_spinner must really be a
   * Spinner in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.unit_spinner, "field 'unit_spinner'");
    target.unit_spinner = finder.castView(view, R.id.unit_spinner, "field 'unit_spinner'");
    view = finder.findRequiredView(source, R.id.et_sort, "field 'et_sort'");
    target.et_sort = finder.castView(view, R.id.et_sort, "field 'et_sort'");
    view = finder.findRequiredView(source, R.id.et_function, "field 'et_function'");
    target.et_function = finder.castView(view, R.id.et_function, "field 'et_function'");
  }

  /**
   * Sets to null the same seven fields that bind filled, leaving the activity with no view
   * references; keep this list in step with bind.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_name = null;
    target.unit_spinner = null;
    target.et_sort = null;
    target.et_function = null;
  }
}
