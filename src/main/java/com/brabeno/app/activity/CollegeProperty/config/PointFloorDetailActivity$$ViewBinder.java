/*
 * Connects a PointFloorDetailActivity to its inflated layout. bind looks up each view by id in
 * source, casts it to the field's declared type and stores it on target. For the five clickable
 * views it also installs a debounced listener, and every one of those listeners calls the same
 * target.onViewClicked, which then switches on the view id. unbind clears what bind assigned. bind
 * must run after the layout has been set, because every lookup is required and one missing view
 * fails the whole bind. unbind is only meaningful after bind.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

/**
 * T is bounded by the activity type, so the binder can write the activity's package-private view
 * fields directly, and one binder instance also serves any subclass of the activity.
 */
public class PointFloorDetailActivity$$ViewBinder<T extends PointFloorDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step is a required lookup followed by a checked cast. The description string names the
   * field, and the method where there is one, so a missing id or a view of the wrong type fails
   * with a message that points at that field instead of a bare exception.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the click listeners capture target rather than view,
    // so reassigning view afterwards does not change what they call.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one. A fast double tap therefore reaches onViewClicked once, so it
    // does not, for example, finish the activity twice or start two house type requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked reads its id to tell which button fired, which is
        // why all five listeners can make the identical call.
        target.onViewClicked(p0);
      }
    });
    // The two title views get no listener; initTitle fills them only when the intent supplies a
    // name or a floor number.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    // rightText and rightText2 are the confirm buttons of the two selection modes; they share
    // onViewClicked with the mode buttons and start hidden until a mode turns them on.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text2, "field 'rightText2' and method 'onViewClicked'");
    target.rightText2 = finder.castView(view, com.brabeno.app.R.id.right_text2, "field 'rightText2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four header counters and the bed-type grid are display-only and are filled once by
    // setTopView from the intent's FloorRatesBean.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
    target.manageFloorRoomCount = finder.castView(view, com.brabeno.app.R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_staff_room_count, "field 'manageFloorStaffRoomCount'");
    target.manageFloorStaffRoomCount = finder.castView(view, com.brabeno.app.R.id.manage_floor_staff_room_count, "field 'manageFloorStaffRoomCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_ruzhu_and_empty_count, "field 'manageFloorRuzhuAndEmptyCount'");
    target.manageFloorRuzhuAndEmptyCount = finder.castView(view, com.brabeno.app.R.id.manage_floor_ruzhu_and_empty_count, "field 'manageFloorRuzhuAndEmptyCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_ruzhu_rate, "field 'manageFloorRuzhuRate'");
    target.manageFloorRuzhuRate = finder.castView(view, com.brabeno.app.R.id.manage_floor_ruzhu_rate, "field 'manageFloorRuzhuRate'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_type_list, "field 'floorRoomTypeList'");
    target.floorRoomTypeList = finder.castView(view, com.brabeno.app.R.id.floor_room_type_list, "field 'floorRoomTypeList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'");
    target.houseManageFloorHandDisLayout = finder.castView(view, com.brabeno.app.R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'");
    // The two room lists and their scroll containers are bound as pairs; setSyncScrollListener
    // attaches listeners to all four, so none of them may be missing from the layout.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'");
    target.floorLeftListview = finder.castView(view, com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_scroll_view, "field 'leftScrollView'");
    target.leftScrollView = finder.castView(view, com.brabeno.app.R.id.left_scroll_view, "field 'leftScrollView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
    target.middleDirection = finder.castView(view, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'");
    target.floorRightListview = finder.castView(view, com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_scroll_view, "field 'rightScrollView'");
    target.rightScrollView = finder.castView(view, com.brabeno.app.R.id.right_scroll_view, "field 'rightScrollView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    target.floorShapeListLayout = finder.castView(view, com.brabeno.app.R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_data_listview, "field 'floorDataListview'");
    target.floorDataListview = finder.castView(view, com.brabeno.app.R.id.floor_data_listview, "field 'floorDataListview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_list_layout, "field 'floorListLayout'");
    target.floorListLayout = finder.castView(view, com.brabeno.app.R.id.floor_list_layout, "field 'floorListLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_lay, "field 'btnsLayout'");
    target.btnsLayout = finder.castView(view, com.brabeno.app.R.id.btn_lay, "field 'btnsLayout'");
    // Both mode buttons are bound as text views because their label text doubles as their state,
    // and onViewClicked compares that text to decide whether to enter or leave a mode.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_house_model_set_all, "field 'manageHouseModelSetAll' and method 'onViewClicked'");
    target.manageHouseModelSetAll = finder.castView(view, com.brabeno.app.R.id.manage_house_model_set_all, "field 'manageHouseModelSetAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_set_all_tuji, "field 'manageHouseModelSetAllTuji' and method 'onViewClicked'");
    target.manageHouseModelSetAllTuji = finder.castView(view, com.brabeno.app.R.id.manage_floor_set_all_tuji, "field 'manageHouseModelSetAllTuji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears each of the 22 fields that bind assigned, in the same order, so the activity stops
   * referencing its views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightText = null;
    target.rightText2 = null;
    target.manageFloorRoomCount = null;
    target.manageFloorStaffRoomCount = null;
    target.manageFloorRuzhuAndEmptyCount = null;
    target.manageFloorRuzhuRate = null;
    target.floorRoomTypeList = null;
    target.houseManageFloorHandDisLayout = null;
    target.floorLeftListview = null;
    target.leftScrollView = null;
    target.middleDirection = null;
    target.floorRightListview = null;
    target.rightScrollView = null;
    target.floorShapeListLayout = null;
    target.floorDataListview = null;
    target.floorListLayout = null;
    target.btnsLayout = null;
    target.manageHouseModelSetAll = null;
    target.manageHouseModelSetAllTuji = null;
  }
}
