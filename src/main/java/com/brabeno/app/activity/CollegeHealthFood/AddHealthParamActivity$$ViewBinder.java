/*
 * Copies views from the add-health-parameter layout into the matching fields of
 * AddHealthParamActivity and clears them again. bind looks each view up by resource ID and casts
 * it to the field's declared type, and unbind sets the same fields back to null.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class AddHealthParamActivity$$ViewBinder<T extends AddHealthParamActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills all ten view fields in layout order. findRequiredView fails with the given field
   * description if an ID is absent, and castView checks the view against the field type, so a
   * layout change that drops or retypes one of these IDs breaks binding here.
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
    view = finder.findRequiredView(source, R.id.et_unit, "field 'et_unit'");
    target.et_unit = finder.castView(view, R.id.et_unit, "field 'et_unit'");
    view = finder.findRequiredView(source, R.id.et_low, "field 'et_low'");
    target.et_low = finder.castView(view, R.id.et_low, "field 'et_low'");
    view = finder.findRequiredView(source, R.id.et_high, "field 'et_high'");
    target.et_high = finder.castView(view, R.id.et_high, "field 'et_high'");
    view = finder.findRequiredView(source, R.id.et_element, "field 'et_element'");
    target.et_element = finder.castView(view, R.id.et_element, "field 'et_element'");
    view = finder.findRequiredView(source, R.id.et_element_right, "field 'et_element_right'");
    target.et_element_right = finder.castView(view, R.id.et_element_right, "field 'et_element_right'");
    view = finder.findRequiredView(source, R.id.et_function, "field 'et_function'");
    target.et_function = finder.castView(view, R.id.et_function, "field 'et_function'");
  }

  /**
   * Nulls exactly the fields set in bind, so the activity keeps no references to its views once
   * unbound; any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_name = null;
    target.et_unit = null;
    target.et_low = null;
    target.et_high = null;
    target.et_element = null;
    target.et_element_right = null;
    target.et_function = null;
  }
}
