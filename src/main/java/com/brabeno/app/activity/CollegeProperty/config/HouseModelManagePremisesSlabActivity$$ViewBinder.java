/*
 * Wires the slab-building activity's layout views into its fields and sends taps on three of them
 * to the activity's one click handler. bind looks up each view by id under source through the
 * Finder and casts it into the matching field on target. For left_button, right_text and
 * premise_address_location_layout it also attaches a DebouncingOnClickListener that calls
 * target.onViewClicked. unbind sets the same fields back to null, so bind must run before any of
 * these fields are read.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class HouseModelManagePremisesSlabActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.config.HouseModelManagePremisesSlabActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds the views in a fixed order, and the first lookup that fails stops the rest, so every id
   * below must exist in the layout set on source before this runs.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because it is only needed between the find and the
    // cast, and for the listener on the clickable views.
    View view;
    // findRequiredView throws when the id is not found; the description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing listener drops further clicks until its posted reset runs, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title id comes from the io.rong.imkit R class, matching the @Bind on titleTxt; the view
    // must exist in this activity's layout under that id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    // This shares onViewClicked with left_button; the handler tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the ids come from com.brabeno.app.R, the same class the activity's @Bind
    // annotations use for these fields.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_num, "field 'premiseNum'");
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
    // castView takes its target type from the field, so the view with this id must be an
    // ImageButton or binding fails here.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_location_icon, "field 'premiseLocationIcon'");
    target.premiseLocationIcon = finder.castView(view, com.brabeno.app.R.id.premise_location_icon, "field 'premiseLocationIcon'");
    // The whole location row is clickable, not only the icon inside it.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout' and method 'onViewClicked'");
    target.premiseAddressLocationLayout =  finder.castView(view, com.brabeno.app.R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_coordinate, "field 'premiseCoordinate'");
    target.premiseCoordinate = finder.castView(view, com.brabeno.app.R.id.premise_coordinate, "field 'premiseCoordinate'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_desc, "field 'premiseDesc'");
    target.premiseDesc = finder.castView(view, com.brabeno.app.R.id.premise_desc, "field 'premiseDesc'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.remark_lay, "field 'remarkLayout'");
    target.remarkLayout = finder.castView(view, com.brabeno.app.R.id.remark_lay, "field 'remarkLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premises_entrance, "field 'premisesEntrance'");
    target.premisesEntrance = finder.castView(view, com.brabeno.app.R.id.premises_entrance, "field 'premisesEntrance'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangePhone = finder.castView(view, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    target.layoutChangeTime = finder.castView(view, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    // Both lists are only found here; the activity attaches layout managers and adapters after
    // bind returns.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.unit_list_view, "field 'mUnitListView'");
    target.mUnitListView = finder.castView(view, com.brabeno.app.R.id.unit_list_view, "field 'mUnitListView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_list_view, "field 'mFloorListView'");
    target.mFloorListView = finder.castView(view, com.brabeno.app.R.id.floor_list_view, "field 'mFloorListView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
    target.changeTimeLayout = finder.castView(view, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, and any field added to bind needs a
   * matching line here. The click listeners set in bind stay on the views.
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
    target.remarkLayout = null;
    target.premisesEntrance = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.mUnitListView = null;
    target.mFloorListView = null;
    target.changeTimeLayout = null;
  }
}
