/*
 * Connects the activity's view fields to the views in its layout, and lets them go again. bind
 * looks up each required view by resource id inside source through the finder, casts it to the
 * field's declared type and stores it on target. unbind sets the same fields back to null. bind
 * must run before the activity touches any of these fields, and none of them may be read after
 * unbind.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The type parameter is bounded by the activity class so that bind and unbind can write that
 * activity's package-private view fields directly.
 */
public class ManagePremiseDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.areapremises.ManagePremiseDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any one of these ids makes bind
   * throw at once, with the quoted description naming the missing field. castView throws in the
   * same way when the found view is not of the field's type. Target is therefore never left with a
   * null field while the others are set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only long enough to cast
    // it and assign it to its field.
    View view;
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // This id comes from the io.rong.imkit resource class, not from the app's own, so the layout
    // must contain a view carrying that library's id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.house_manage_right_text, "field 'houseManageRightText'");
    target.houseManageRightText = finder.castView(view, R.id.house_manage_right_text, "field 'houseManageRightText'");
    view = finder.findRequiredView(source, R.id.premise_num, "field 'premiseNum'");
    target.premiseNum = finder.castView(view, R.id.premise_num, "field 'premiseNum'");
    view = finder.findRequiredView(source, R.id.premise_type, "field 'premiseType'");
    target.premiseType = finder.castView(view, R.id.premise_type, "field 'premiseType'");
    view = finder.findRequiredView(source, R.id.premise_build_time, "field 'premiseBuildTime'");
    target.premiseBuildTime = finder.castView(view, R.id.premise_build_time, "field 'premiseBuildTime'");
    view = finder.findRequiredView(source, R.id.premise_build_area, "field 'premiseBuildArea'");
    target.premiseBuildArea = finder.castView(view, R.id.premise_build_area, "field 'premiseBuildArea'");
    view = finder.findRequiredView(source, R.id.premise_floor_count, "field 'premiseFloorCount'");
    target.premiseFloorCount = finder.castView(view, R.id.premise_floor_count, "field 'premiseFloorCount'");
    view = finder.findRequiredView(source, R.id.premise_floor_room_count, "field 'premiseFloorRoomCount'");
    target.premiseFloorRoomCount = finder.castView(view, R.id.premise_floor_room_count, "field 'premiseFloorRoomCount'");
    view = finder.findRequiredView(source, R.id.premise_room_area, "field 'premiseRoomArea'");
    target.premiseRoomArea = finder.castView(view, R.id.premise_room_area, "field 'premiseRoomArea'");
    view = finder.findRequiredView(source, R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
    target.premiseAllRoomCount = finder.castView(view, R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
    view = finder.findRequiredView(source, R.id.premise_address, "field 'premiseAddress'");
    target.premiseAddress = finder.castView(view, R.id.premise_address, "field 'premiseAddress'");
    view = finder.findRequiredView(source, R.id.premise_location_icon, "field 'premiseLocationIcon'");
    target.premiseLocationIcon = finder.castView(view, R.id.premise_location_icon, "field 'premiseLocationIcon'");
    view = finder.findRequiredView(source, R.id.premise_coordinate, "field 'premiseCoordinate'");
    target.premiseCoordinate = finder.castView(view, R.id.premise_coordinate, "field 'premiseCoordinate'");
    view = finder.findRequiredView(source, R.id.premise_desc, "field 'premiseDesc'");
    target.premiseDesc = finder.castView(view, R.id.premise_desc, "field 'premiseDesc'");
    view = finder.findRequiredView(source, R.id.premise_list_layout, "field 'premiseListLayout'");
    target.premiseListLayout = finder.castView(view, R.id.premise_list_layout, "field 'premiseListLayout'");
    view = finder.findRequiredView(source, R.id.premise_address_detial, "field 'premiseAddressDetial'");
    target.premiseAddressDetial = finder.castView(view, R.id.premise_address_detial, "field 'premiseAddressDetial'");
    // The quoted description repeats the field's snake_case name exactly, so any error message
    // matches the field as it is declared.
    view = finder.findRequiredView(source, R.id.premise_address_location_layout, "field 'premise_address_location_layout'");
    target.premise_address_location_layout = finder.castView(view, R.id.premise_address_location_layout, "field 'premise_address_location_layout'");
    view = finder.findRequiredView(source, R.id.premise_door_direction, "field 'premiseDoorDirection'");
    target.premiseDoorDirection = finder.castView(view, R.id.premise_door_direction, "field 'premiseDoorDirection'");
    view = finder.findRequiredView(source, R.id.premise_floor_direction, "field 'premiseFloorDirection'");
    target.premiseFloorDirection = finder.castView(view, R.id.premise_floor_direction, "field 'premiseFloorDirection'");
    view = finder.findRequiredView(source, R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangePhone = finder.castView(view, R.id.layout_change_phone, "field 'layoutChangePhone'");
    view = finder.findRequiredView(source, R.id.layout_change_time, "field 'layoutChangeTime'");
    target.layoutChangeTime = finder.castView(view, R.id.layout_change_time, "field 'layoutChangeTime'");
    view = finder.findRequiredView(source, R.id.change_time_layout, "field 'changeTimeLayout'");
    target.changeTimeLayout = finder.castView(view, R.id.change_time_layout, "field 'changeTimeLayout'");
    view = finder.findRequiredView(source, R.id.premises_entrance, "field 'premisesEntrance'");
    target.premisesEntrance = finder.castView(view, R.id.premises_entrance, "field 'premisesEntrance'");
  }

  /**
   * Clears the same 24 fields that bind assigns. The order does not matter, since each line only
   * drops one reference.
   */
  @Override public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.houseManageRightText = null;
    target.premiseNum = null;
    target.premiseType = null;
    target.premiseBuildTime = null;
    target.premiseBuildArea = null;
    target.premiseFloorCount = null;
    target.premiseFloorRoomCount = null;
    target.premiseRoomArea = null;
    target.premiseAllRoomCount = null;
    target.premiseAddress = null;
    target.premiseLocationIcon = null;
    target.premiseCoordinate = null;
    target.premiseDesc = null;
    target.premiseListLayout = null;
    target.premiseAddressDetial = null;
    target.premise_address_location_layout = null;
    target.premiseDoorDirection = null;
    target.premiseFloorDirection = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.changeTimeLayout = null;
    target.premisesEntrance = null;
  }
}
