/*
 * Connects the room-detail screen's layout views to the activity's fields and sends their clicks
 * to one handler. bind looks up each required view in the source by resource id, casts it to the
 * field's declared type and stores it on the target. Four of those views (the back button, the
 * gallery text, the energy-query text and the add button) also get a click listener that forwards
 * to target.onViewClicked. unbind sets the same 25 fields back to null, so bind must run before
 * any field is read and unbind only after the screen no longer uses them.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * T is bounded by the room-detail activity, so the fields and onViewClicked reached through target
 * are that activity's package-visible members.
 */
public class PremisesOwnerRoomDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.PremisesOwners.PremisesOwnerRoomDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each castView and setOnClickListener acts on the
    // view returned by the findRequiredView call just before it.
    View view;
    // findRequiredView fails with an exception when the id is absent from the source instead of
    // returning null, and the description string only feeds that error message.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    // castView fails if the found view is not an ImageButton, so a layout change to this id must
    // keep the field's type in step.
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // ButterKnife's DebouncingOnClickListener drops a second click that comes before its re-enable
    // step has run on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets the single handler tell the four click sources apart by
        // their ids.
        target.onViewClicked(p0);
      }
    });
    // Plain fields like this one get no listener; only the four ids named with a method in their
    // description are wired to clicks.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangePhone = finder.castView(view, R.id.layout_change_phone, "field 'layoutChangePhone'");
    view = finder.findRequiredView(source, R.id.layout_change_time, "field 'layoutChangeTime'");
    target.layoutChangeTime = finder.castView(view, R.id.layout_change_time, "field 'layoutChangeTime'");
    view = finder.findRequiredView(source, R.id.change_time_layout, "field 'changeTimeLayout'");
    target.changeTimeLayout = finder.castView(view, R.id.change_time_layout, "field 'changeTimeLayout'");
    view = finder.findRequiredView(source, R.id.room_detial_basic_title, "field 'roomDetialBasicTitle'");
    target.roomDetialBasicTitle = finder.castView(view, R.id.room_detial_basic_title, "field 'roomDetialBasicTitle'");
    view = finder.findRequiredView(source, R.id.room_detial_basic_icon, "field 'roomDetialBasicIcon'");
    target.roomDetialBasicIcon = finder.castView(view, R.id.room_detial_basic_icon, "field 'roomDetialBasicIcon'");
    view = finder.findRequiredView(source, R.id.room_detial_basic_name, "field 'roomDetialBasicName'");
    target.roomDetialBasicName = finder.castView(view, R.id.room_detial_basic_name, "field 'roomDetialBasicName'");
    view = finder.findRequiredView(source, R.id.room_detial_basic_code, "field 'roomDetialBasicCode'");
    target.roomDetialBasicCode = finder.castView(view, R.id.room_detial_basic_code, "field 'roomDetialBasicCode'");
    view = finder.findRequiredView(source, R.id.room_detial_basic_kongtiao_icon, "field 'roomDetialBasicKongtiaoIcon'");
    target.roomDetialBasicKongtiaoIcon = finder.castView(view, R.id.room_detial_basic_kongtiao_icon, "field 'roomDetialBasicKongtiaoIcon'");
    view = finder.findRequiredView(source, R.id.room_detial_num, "field 'roomDetialNum'");
    target.roomDetialNum = finder.castView(view, R.id.room_detial_num, "field 'roomDetialNum'");
    view = finder.findRequiredView(source, R.id.room_detial_type, "field 'roomDetialType'");
    target.roomDetialType = finder.castView(view, R.id.room_detial_type, "field 'roomDetialType'");
    view = finder.findRequiredView(source, R.id.room_detial_area, "field 'roomDetialArea'");
    target.roomDetialArea = finder.castView(view, R.id.room_detial_area, "field 'roomDetialArea'");
    view = finder.findRequiredView(source, R.id.room_detial_w_and_h, "field 'roomDetialWAndH'");
    target.roomDetialWAndH = finder.castView(view, R.id.room_detial_w_and_h, "field 'roomDetialWAndH'");
    view = finder.findRequiredView(source, R.id.room_use_for, "field 'roomUseFor'");
    target.roomUseFor = finder.castView(view, R.id.room_use_for, "field 'roomUseFor'");
    view = finder.findRequiredView(source, R.id.room_fee, "field 'roomFee'");
    target.roomFee = finder.castView(view, R.id.room_fee, "field 'roomFee'");
    view = finder.findRequiredView(source, R.id.room_door_direction, "field 'roomDoorDirection'");
    target.roomDoorDirection = finder.castView(view, R.id.room_door_direction, "field 'roomDoorDirection'");
    view = finder.findRequiredView(source, R.id.room_window_direction, "field 'roomWindowDirection'");
    target.roomWindowDirection = finder.castView(view, R.id.room_window_direction, "field 'roomWindowDirection'");
    view = finder.findRequiredView(source, R.id.room_detial_electric_num, "field 'roomDetialElectricNum'");
    target.roomDetialElectricNum = finder.castView(view, R.id.room_detial_electric_num, "field 'roomDetialElectricNum'");
    view = finder.findRequiredView(source, R.id.room_detial_water_num, "field 'roomDetialWaterNum'");
    target.roomDetialWaterNum = finder.castView(view, R.id.room_detial_water_num, "field 'roomDetialWaterNum'");
    // The gallery text is both a field, whose label setViews rewrites with the image count, and a
    // click source for opening the gallery.
    view = finder.findRequiredView(source, R.id.room_detial_tuji, "field 'roomDetialTuji' and method 'onViewClicked'");
    target.roomDetialTuji = finder.castView(view, R.id.room_detial_tuji, "field 'roomDetialTuji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.room_detial_nenghao_query, "field 'roomDetialNenghaoQuery' and method 'onViewClicked'");
    target.roomDetialNenghaoQuery = finder.castView(view, R.id.room_detial_nenghao_query, "field 'roomDetialNenghaoQuery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.room_detial_basic_layout, "field 'roomDetialBasicLayout'");
    target.roomDetialBasicLayout = finder.castView(view, R.id.room_detial_basic_layout, "field 'roomDetialBasicLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // The add button is the last click source; its label is switched between two texts by the
    // activity after each staff-list load.
    view = finder.findRequiredView(source, R.id.btn_add_item, "field 'btnAddItem' and method 'onViewClicked'");
    target.btnAddItem = finder.castView(view, R.id.btn_add_item, "field 'btnAddItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field set in bind, so reading a view after unbind gives null rather than a stale
   * view; the listeners set on the views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.changeTimeLayout = null;
    target.roomDetialBasicTitle = null;
    target.roomDetialBasicIcon = null;
    target.roomDetialBasicName = null;
    target.roomDetialBasicCode = null;
    target.roomDetialBasicKongtiaoIcon = null;
    target.roomDetialNum = null;
    target.roomDetialType = null;
    target.roomDetialArea = null;
    target.roomDetialWAndH = null;
    target.roomUseFor = null;
    target.roomFee = null;
    target.roomDoorDirection = null;
    target.roomWindowDirection = null;
    target.roomDetialElectricNum = null;
    target.roomDetialWaterNum = null;
    target.roomDetialTuji = null;
    target.roomDetialNenghaoQuery = null;
    target.roomDetialBasicLayout = null;
    target.listView = null;
    target.btnAddItem = null;
  }
}
