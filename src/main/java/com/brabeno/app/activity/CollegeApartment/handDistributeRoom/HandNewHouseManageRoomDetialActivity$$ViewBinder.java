/*
 * Attaches an activity's twelve title-bar, room-summary and bed-grid view fields to views found by
 * id, and detaches them again. bind looks up each view in the given source, casts it to the
 * field's declared type and stores it, one field after another in a fixed order. unbind nulls the
 * same twelve fields. bind must run once the layout has been set, because every lookup is
 * required, and unbind is what lets the activity stop holding its views.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.WarpGridView;

public class HandNewHouseManageRoomDetialActivity$$ViewBinder<T extends HandNewHouseManageRoomDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is whatever the finder searches, such as the activity or a root view. The quoted
   * description passed with each lookup names the field, so a missing view or a view of the wrong
   * type fails with a readable error that names the field, not with a null field later on.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // Ids here come from three different R classes, so the layout has to carry each view under the
    // id declared in that particular package, not only under the app's own R.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_title_bottom, "field 'titleBottom'");
    target.titleBottom = finder.castView(view, com.brabeno.app.R.id.tv_title_bottom, "field 'titleBottom'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangePhone = finder.castView(view, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    target.layoutChangeTime = finder.castView(view, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
    target.changeTimeLayout = finder.castView(view, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_type, "field 'roomType'");
    target.roomType = finder.castView(view, com.brabeno.app.R.id.room_type, "field 'roomType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_area, "field 'roomArea'");
    target.roomArea = finder.castView(view, com.brabeno.app.R.id.room_area, "field 'roomArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.hand_room_detial_layout, "field 'handRoomDetialLayout'");
    target.handRoomDetialLayout = finder.castView(view, com.brabeno.app.R.id.hand_room_detial_layout, "field 'handRoomDetialLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_count, "field 'floorAddRoomBedCount'");
    target.floorAddRoomBedCount = finder.castView(view, com.brabeno.app.R.id.floor_add_room_bed_count, "field 'floorAddRoomBedCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_list, "field 'floorAddRoomBedList'");
    target.floorAddRoomBedList = finder.castView(view, com.brabeno.app.R.id.floor_add_room_bed_list, "field 'floorAddRoomBedList'");
  }

  /**
   * Clears every bound field so that the views, and the context they hold, can be released once
   * the screen is gone. Any later access to these fields sees null.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.titleBottom = null;
    target.rightText = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.changeTimeLayout = null;
    target.roomType = null;
    target.roomArea = null;
    target.handRoomDetialLayout = null;
    target.floorAddRoomBedCount = null;
    target.floorAddRoomBedList = null;
  }
}
