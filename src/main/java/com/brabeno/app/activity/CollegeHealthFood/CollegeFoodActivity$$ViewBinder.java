/*
 * Binds six views of CollegeFoodActivity's content into its fields and clears them again. bind
 * looks up each id in the given source through the finder, which requires every view to exist, and
 * casts it to the field's declared type. unbind nulls the same six fields so the activity stops
 * holding the views.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.WrapScrollViewGridView;

public class CollegeFoodActivity$$ViewBinder<T extends CollegeFoodActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    // The left button's id comes from this file's imported R, while this one is taken from
    // com.brabeno.app.R, matching the field annotations.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.college_my_food_list, "field 'college_my_food_list'");
    target.college_my_food_list = finder.castView(view, com.brabeno.app.R.id.college_my_food_list, "field 'college_my_food_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.college_food_manage_list, "field 'college_food_manage_list'");
    target.college_food_manage_list = finder.castView(view, com.brabeno.app.R.id.college_food_manage_list, "field 'college_food_manage_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.admin_layout, "field 'adminLayout'");
    target.adminLayout = finder.castView(view, com.brabeno.app.R.id.admin_layout, "field 'adminLayout'");
  }

  /**
   * Sets exactly the fields that bind assigned back to null, in the same order.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.college_my_food_list = null;
    target.college_food_manage_list = null;
    target.adminLayout = null;
  }
}
