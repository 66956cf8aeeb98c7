/*
 * Copies view references from the inflated layout into fourteen fields of
 * HouseManageRoomEditDetialActivity, and clears them again. bind looks up each id in source
 * through the Finder. castView then converts the found view to the field's declared type. When a
 * lookup or cast fails, the quoted field name goes into the error text. unbind sets the same
 * fourteen fields back to null. The activity reaches this class through ButterKnife.bind(this) in
 * onCreate, so its content view must already be set by then.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brabeno.app.sxsfdx.R;

/**
 * The bound on T lets one binder fill the activity or any subclass of it, since every field is
 * reached through target.
 */
public class HouseManageRoomEditDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomEditDetialActivity> implements ViewBinder<T> {
  /**
   * Every lookup is required. A missing id aborts binding with an exception instead of leaving a
   * null field, so an id removed from the layout breaks onCreate at once.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup; only the cast result is stored on target.
    View view;
    // Ids mix the flavor R class, the imkit R class and com.brabeno.app.R; each must match the ids
    // used in the activity's annotations.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    target.titleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_count, "field 'floorAddRoomBedCount'");
    target.floorAddRoomBedCount = finder.castView(view, com.brabeno.app.R.id.floor_add_room_bed_count, "field 'floorAddRoomBedCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_list, "field 'floorAddRoomBedList'");
    target.floorAddRoomBedList = finder.castView(view, com.brabeno.app.R.id.floor_add_room_bed_list, "field 'floorAddRoomBedList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_use, "field 'roomDetialUse'");
    target.roomDetialUse = finder.castView(view, com.brabeno.app.R.id.room_detial_use, "field 'roomDetialUse'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_fee, "field 'roomDetialFee'");
    target.roomDetialFee = finder.castView(view, com.brabeno.app.R.id.room_detial_fee, "field 'roomDetialFee'");
    // castView turns this view into the ToggleButton field itemSwitch; a different widget type
    // under item_switch fails at this point.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.item_switch, "field 'itemSwitch'");
    target.itemSwitch = finder.castView(view, com.brabeno.app.R.id.item_switch, "field 'itemSwitch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_fixed_assets, "field 'floorAddRoomFixedAssets'");
    target.floorAddRoomFixedAssets = finder.castView(view, com.brabeno.app.R.id.floor_add_room_fixed_assets, "field 'floorAddRoomFixedAssets'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_assets_layout, "field 'roomDetialAssetsLayout'");
    target.roomDetialAssetsLayout = finder.castView(view, com.brabeno.app.R.id.room_detial_assets_layout, "field 'roomDetialAssetsLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_fixed_assets_title, "field 'floorAddRoomFixedAssetsTitle'");
    target.floorAddRoomFixedAssetsTitle = finder.castView(view, com.brabeno.app.R.id.floor_add_room_fixed_assets_title, "field 'floorAddRoomFixedAssetsTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_fixed_assets_list, "field 'floorAddRoomFixedAssetsList'");
    target.floorAddRoomFixedAssetsList = finder.castView(view, com.brabeno.app.R.id.floor_add_room_fixed_assets_list, "field 'floorAddRoomFixedAssetsList'");
    // add_guding_res becomes addGudingRes, the text the activity listens on to open the add-asset
    // dialog.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_guding_res, "field 'addGudingRes'");
    target.addGudingRes = finder.castView(view, com.brabeno.app.R.id.add_guding_res, "field 'addGudingRes'");
  }

  /**
   * Clears every field that bind set, so the target no longer references the views; none of the
   * fields is read here first.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.titleBottom = null;
    target.rightText = null;
    target.floorAddRoomBedCount = null;
    target.floorAddRoomBedList = null;
    target.roomDetialUse = null;
    target.roomDetialFee = null;
    target.itemSwitch = null;
    target.floorAddRoomFixedAssets = null;
    target.roomDetialAssetsLayout = null;
    target.floorAddRoomFixedAssetsTitle = null;
    target.floorAddRoomFixedAssetsList = null;
    target.addGudingRes = null;
  }
}
