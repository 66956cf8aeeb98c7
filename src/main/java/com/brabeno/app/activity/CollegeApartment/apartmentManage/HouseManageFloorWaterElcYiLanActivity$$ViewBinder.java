/*
 * Looks up the ten views the floor water-and-electricity activity needs in its inflated layout and
 * assigns them to the activity's package-visible fields, then clears those fields again on unbind.
 * bind has to run before any of the activity's methods touch these fields, and unbind drops every
 * view reference the activity holds through them.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;

public class HouseManageFloorWaterElcYiLanActivity$$ViewBinder<T extends HouseManageFloorWaterElcYiLanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view by id, with findRequiredView failing with the quoted
   * field description when the id is absent, then casts it to the field's declared type. The ids
   * come from three different R classes, and each one must exist in the layout that is inflated.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, com.brabeno.app.sxsfdx.R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'");
    target.floorLeftListview = finder.castView(view, com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
    target.middleDirection = finder.castView(view, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'");
    target.floorRightListview = finder.castView(view, com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    target.floorShapeListLayout = finder.castView(view, com.brabeno.app.R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_scroll_view, "field 'leftScrollView'");
    target.leftScrollView = finder.castView(view, com.brabeno.app.R.id.left_scroll_view, "field 'leftScrollView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_scroll_view, "field 'rightScrollView'");
    target.rightScrollView = finder.castView(view, com.brabeno.app.R.id.right_scroll_view, "field 'rightScrollView'");
  }

  /**
   * Nulls the same ten fields that bind sets, in the same order, so any field added to bind needs
   * a matching line here.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.floorLeftListview = null;
    target.middleDirection = null;
    target.floorRightListview = null;
    target.floorShapeListLayout = null;
    target.tvTitle2 = null;
    target.leftScrollView = null;
    target.rightScrollView = null;
  }
}
