/*
 * Puts the activity's views into its annotated fields and clears them again. bind looks up each of
 * 28 ids in the source through the finder, casts the found view to the field's declared type and
 * stores it on the target. unbind sets the same 28 fields back to null. bind has to run after the
 * layout is set and before any code reads these fields; after unbind every field is null, so
 * calling a method on one throws a NullPointerException. The ids come from three different R
 * classes, and every one of them must exist in the layout the source holds.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * The type bound T lets this binder fill the room detail activity or any subclass of it. It
 * reaches the package-private fields directly because it is in the same package.
 */
public class HouseManageRoomDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One scratch variable is reused for every lookup; it only carries the found view to the cast
    // on the following line.
    View view;
    // left_button and right_text use the R class imported above, com.brabeno.app.sxsfdx.R, while
    // the others name their R class in full. The id passed to castView matches the one just looked
    // up, so an error message names the right view.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // titleTxt uses an id from io.rong.imkit.R, so the title view in the layout must carry that
    // library's id rather than an app id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    // From here most ids come from com.brabeno.app.R. castView casts to the field's type, so a
    // view of another class under this id fails here rather than at first use.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_title, "field 'roomDetialBasicTitle'");
    target.roomDetialBasicTitle = finder.castView(view, com.brabeno.app.R.id.room_detial_basic_title, "field 'roomDetialBasicTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_icon, "field 'roomDetialBasicIcon'");
    target.roomDetialBasicIcon = finder.castView(view, com.brabeno.app.R.id.room_detial_basic_icon, "field 'roomDetialBasicIcon'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_name, "field 'roomDetialBasicName'");
    target.roomDetialBasicName = finder.castView(view, com.brabeno.app.R.id.room_detial_basic_name, "field 'roomDetialBasicName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_code, "field 'roomDetialBasicCode'");
    target.roomDetialBasicCode = finder.castView(view, com.brabeno.app.R.id.room_detial_basic_code, "field 'roomDetialBasicCode'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_num, "field 'roomDetialNum'");
    target.roomDetialNum = finder.castView(view, com.brabeno.app.R.id.room_detial_num, "field 'roomDetialNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_type, "field 'roomDetialType'");
    target.roomDetialType = finder.castView(view, com.brabeno.app.R.id.room_detial_type, "field 'roomDetialType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_w_and_h, "field 'roomDetialWAndH'");
    target.roomDetialWAndH = finder.castView(view, com.brabeno.app.R.id.room_detial_w_and_h, "field 'roomDetialWAndH'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_area, "field 'roomDetialArea'");
    target.roomDetialArea = finder.castView(view, com.brabeno.app.R.id.room_detial_area, "field 'roomDetialArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_electric_num, "field 'roomDetialElectricNum'");
    target.roomDetialElectricNum = finder.castView(view, com.brabeno.app.R.id.room_detial_electric_num, "field 'roomDetialElectricNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_water_num, "field 'roomDetialWaterNum'");
    target.roomDetialWaterNum = finder.castView(view, com.brabeno.app.R.id.room_detial_water_num, "field 'roomDetialWaterNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_nenghao_query, "field 'roomDetialNenghaoQuery'");
    target.roomDetialNenghaoQuery = finder.castView(view, com.brabeno.app.R.id.room_detial_nenghao_query, "field 'roomDetialNenghaoQuery'");
    // These ids cover the bed count, the bed grid, the asset count, the asset header and the asset
    // list, which the activity refills after each detail load.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_count, "field 'floorAddRoomBedCount'");
    target.floorAddRoomBedCount = finder.castView(view, com.brabeno.app.R.id.floor_add_room_bed_count, "field 'floorAddRoomBedCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_list, "field 'floorAddRoomBedList'");
    target.floorAddRoomBedList = finder.castView(view, com.brabeno.app.R.id.floor_add_room_bed_list, "field 'floorAddRoomBedList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_fixed_assets, "field 'floorAddRoomFixedAssets'");
    target.floorAddRoomFixedAssets = finder.castView(view, com.brabeno.app.R.id.floor_add_room_fixed_assets, "field 'floorAddRoomFixedAssets'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_fixed_assets_title, "field 'floorAddRoomFixedAssetsTitle'");
    target.floorAddRoomFixedAssetsTitle = finder.castView(view, com.brabeno.app.R.id.floor_add_room_fixed_assets_title, "field 'floorAddRoomFixedAssetsTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_fixed_assets_list, "field 'floorAddRoomFixedAssetsList'");
    target.floorAddRoomFixedAssetsList = finder.castView(view, com.brabeno.app.R.id.floor_add_room_fixed_assets_list, "field 'floorAddRoomFixedAssetsList'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_use_for, "field 'roomUseFor'");
    target.roomUseFor = finder.castView(view, com.brabeno.app.R.id.room_use_for, "field 'roomUseFor'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_fee, "field 'roomFee'");
    target.roomFee = finder.castView(view, com.brabeno.app.R.id.room_fee, "field 'roomFee'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_tuji, "field 'roomDetialTuji'");
    target.roomDetialTuji = finder.castView(view, com.brabeno.app.R.id.room_detial_tuji, "field 'roomDetialTuji'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_door_direction, "field 'roomDoorDirection'");
    target.roomDoorDirection = finder.castView(view, com.brabeno.app.R.id.room_door_direction, "field 'roomDoorDirection'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_window_direction, "field 'roomWindowDirection'");
    target.roomWindowDirection = finder.castView(view, com.brabeno.app.R.id.room_window_direction, "field 'roomWindowDirection'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_kongtiao_icon, "field 'roomDetialBasicKongtiaoIcon'");
    target.roomDetialBasicKongtiaoIcon = finder.castView(view, com.brabeno.app.R.id.room_detial_basic_kongtiao_icon, "field 'roomDetialBasicKongtiaoIcon'");
    // These three views show who last changed the room and when. changeTimeLayout is the container
    // the activity hides when there is no update time.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangePhone = finder.castView(view, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    target.layoutChangeTime = finder.castView(view, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
    target.changeTimeLayout = finder.castView(view, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the target no longer refers to the
   * views. The views themselves are left as they are.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.roomDetialBasicTitle = null;
    target.roomDetialBasicIcon = null;
    target.roomDetialBasicName = null;
    target.roomDetialBasicCode = null;
    target.roomDetialNum = null;
    target.roomDetialType = null;
    target.roomDetialWAndH = null;
    target.roomDetialArea = null;
    target.roomDetialElectricNum = null;
    target.roomDetialWaterNum = null;
    target.roomDetialNenghaoQuery = null;
    target.floorAddRoomBedCount = null;
    target.floorAddRoomBedList = null;
    target.floorAddRoomFixedAssets = null;
    target.floorAddRoomFixedAssetsTitle = null;
    target.floorAddRoomFixedAssetsList = null;
    target.rightText = null;
    target.roomUseFor = null;
    target.roomFee = null;
    target.roomDetialTuji = null;
    target.roomDoorDirection = null;
    target.roomWindowDirection = null;
    target.roomDetialBasicKongtiaoIcon = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.changeTimeLayout = null;
  }
}
