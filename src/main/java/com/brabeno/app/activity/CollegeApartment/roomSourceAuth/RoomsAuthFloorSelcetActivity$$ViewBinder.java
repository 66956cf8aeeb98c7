/*
 * Connects the floor-selection activity's fields to the views of its inflated layout, then clears
 * them again. bind finds each id in source through the finder, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same fields back to null. The two
 * methods have to cover the same fields: a field set in bind but left out of unbind keeps its view
 * referenced after unbinding.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * T is bounded by the activity so that bind can write its fields directly. Those fields are
 * package-private, which is why the binder sits in the activity's package.
 */
public class RoomsAuthFloorSelcetActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.roomSourceAuth.RoomsAuthFloorSelcetActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. With ButterKnife, findRequiredView fails when the id
    // is not found and castView fails when the view is of another type. The quoted text names the
    // field in that error, so a layout change shows which field no longer matches.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The ids come from three different resource classes, matching the class named in each field's
    // @Bind annotation. A binder that used another R class could resolve a different id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageTitleLayout = finder.castView(view, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_select_usefor_room, "field 'floorSelectUseforRoom'");
    target.floorSelectUseforRoom = finder.castView(view, com.brabeno.app.R.id.floor_select_usefor_room, "field 'floorSelectUseforRoom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_select_usefor_bed, "field 'floorSelectUseforBed'");
    target.floorSelectUseforBed = finder.castView(view, com.brabeno.app.R.id.floor_select_usefor_bed, "field 'floorSelectUseforBed'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_select_all, "field 'floorSelectAll'");
    target.floorSelectAll = finder.castView(view, com.brabeno.app.R.id.floor_select_all, "field 'floorSelectAll'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'");
    target.houseManageFloorHandDisLayout = finder.castView(view, com.brabeno.app.R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'");
    target.floorLeftListview = finder.castView(view, com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'");
    target.floorRightListview = finder.castView(view, com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    target.floorShapeListLayout = finder.castView(view, com.brabeno.app.R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_select_all_bed_count, "field 'floorSelectAllBedCount'");
    target.floorSelectAllBedCount = finder.castView(view, com.brabeno.app.R.id.floor_select_all_bed_count, "field 'floorSelectAllBedCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
    target.middleDirection = finder.castView(view, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order bind set them. A field added to bind needs a matching
    // line here.
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.rightText = null;
    target.houseManageTitleLayout = null;
    target.floorSelectUseforRoom = null;
    target.floorSelectUseforBed = null;
    target.floorSelectAll = null;
    target.houseManageFloorHandDisLayout = null;
    target.floorLeftListview = null;
    target.floorRightListview = null;
    target.floorShapeListLayout = null;
    target.floorSelectAllBedCount = null;
    target.middleDirection = null;
  }
}
