/*
 * Finds each view that PremisesOwnerPointActivity marks with @Bind and assigns it to the matching
 * field, and unbind sets those fields back to null. ButterKnife.bind(activity) passes the activity
 * as both target and source, so this must run after setContentView has inflated
 * activity_premises_owner_point. Each lookup pairs findRequiredView, which throws when the id is
 * absent from the inflated tree, with castView, which casts to the field's declared type. A wrong
 * id or a changed view class therefore fails at bind time rather than later. The quoted field
 * strings only feed those error messages.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.WrapScrollViewListView;

/**
 * Accepts the activity type or any subclass of it, since the bound fields are reached through T.
 */
public class PremisesOwnerPointActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.PremisesOwners.PremisesOwnerPointActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair is independent of the others, but inside a pair findRequiredView must come first
   * because castView works on the view it returns.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch variable reused for every lookup; only the typed fields on target keep the views.
    View view;
    // The ids are taken from the R class imported here, com.brabeno.app.sxsfdx.R. They must stay
    // equal to the ids named in the field annotations, which refer to the same views.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    // castView infers its type from the field it is assigned to, so this casts to ImageButton; a
    // layout view of another class throws with 'leftButton' in the message.
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // titleTxt's id comes from io.rong.imkit.R, a third R class, so the layout's title view must
    // carry the id that library declares.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // The body fields use com.brabeno.app.R, fully qualified because a different R is imported in
    // this file.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_num, "field 'premiseNum'");
    // From here on each lookup targets a body view, so every id must also be present in the same
    // inflated layout as the header ones.
    target.premiseNum = finder.castView(view, com.brabeno.app.R.id.premise_num, "field 'premiseNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_type, "field 'premiseType'");
    target.premiseType = finder.castView(view, com.brabeno.app.R.id.premise_type, "field 'premiseType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_build_time, "field 'premiseBuildTime'");
    target.premiseBuildTime = finder.castView(view, com.brabeno.app.R.id.premise_build_time, "field 'premiseBuildTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_build_area, "field 'premiseBuildArea'");
    target.premiseBuildArea = finder.castView(view, com.brabeno.app.R.id.premise_build_area, "field 'premiseBuildArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_floor_count, "field 'premiseFloorCount'");
    target.premiseFloorCount = finder.castView(view, com.brabeno.app.R.id.premise_floor_count, "field 'premiseFloorCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_floor_room_count, "field 'premiseFloorRoomCount'");
    target.premiseFloorRoomCount = finder.castView(view, com.brabeno.app.R.id.premise_floor_room_count, "field 'premiseFloorRoomCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_room_area, "field 'premiseRoomArea'");
    target.premiseRoomArea = finder.castView(view, com.brabeno.app.R.id.premise_room_area, "field 'premiseRoomArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
    target.premiseAllRoomCount = finder.castView(view, com.brabeno.app.R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_door_direction, "field 'premiseDoorDirection'");
    target.premiseDoorDirection = finder.castView(view, com.brabeno.app.R.id.premise_door_direction, "field 'premiseDoorDirection'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_floor_direction, "field 'premiseFloorDirection'");
    target.premiseFloorDirection = finder.castView(view, com.brabeno.app.R.id.premise_floor_direction, "field 'premiseFloorDirection'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.address_name, "field 'addressName'");
    target.addressName = finder.castView(view, com.brabeno.app.R.id.address_name, "field 'addressName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_address, "field 'premiseAddress'");
    target.premiseAddress = finder.castView(view, com.brabeno.app.R.id.premise_address, "field 'premiseAddress'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_address_detial, "field 'premiseAddressDetial'");
    target.premiseAddressDetial = finder.castView(view, com.brabeno.app.R.id.premise_address_detial, "field 'premiseAddressDetial'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_location_icon, "field 'premiseLocationIcon'");
    // Cast to ImageButton, unlike the TextView fields around it.
    target.premiseLocationIcon = finder.castView(view, com.brabeno.app.R.id.premise_location_icon, "field 'premiseLocationIcon'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'");
    // Cast to RelativeLayout; initViews attaches a click listener to it, so this assignment must
    // succeed before that call.
    target.premiseAddressLocationLayout = finder.castView(view, com.brabeno.app.R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_coordinate, "field 'premiseCoordinate'");
    target.premiseCoordinate = finder.castView(view, com.brabeno.app.R.id.premise_coordinate, "field 'premiseCoordinate'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_desc, "field 'premiseDesc'");
    target.premiseDesc = finder.castView(view, com.brabeno.app.R.id.premise_desc, "field 'premiseDesc'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premises_entrance, "field 'premisesEntrance'");
    target.premisesEntrance = finder.castView(view, com.brabeno.app.R.id.premises_entrance, "field 'premisesEntrance'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangePhone = finder.castView(view, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    target.layoutChangeTime = finder.castView(view, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
    // changeTimeLayout and remarkLayout are LinearLayouts whose visibility the activity switches
    // when it fills the header.
    target.changeTimeLayout = finder.castView(view, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.remark_lay, "field 'remarkLayout'");
    target.remarkLayout = finder.castView(view, com.brabeno.app.R.id.remark_lay, "field 'remarkLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
    // Cast to WrapScrollViewListView; initViews sets FloorListAdapter on this list.
    target.premiseHouseDetialLv = finder.castView(view, com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
  }

  /**
   * Releases the activity's references to its view tree; any access to these fields after unbind
   * gets a NullPointerException until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightText = null;
    target.premiseNum = null;
    target.premiseType = null;
    target.premiseBuildTime = null;
    target.premiseBuildArea = null;
    target.premiseFloorCount = null;
    target.premiseFloorRoomCount = null;
    target.premiseRoomArea = null;
    target.premiseAllRoomCount = null;
    target.premiseDoorDirection = null;
    target.premiseFloorDirection = null;
    target.addressName = null;
    target.premiseAddress = null;
    target.premiseAddressDetial = null;
    target.premiseLocationIcon = null;
    target.premiseAddressLocationLayout = null;
    target.premiseCoordinate = null;
    target.premiseDesc = null;
    target.premisesEntrance = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.changeTimeLayout = null;
    target.remarkLayout = null;
    target.premiseHouseDetialLv = null;
  }
}
