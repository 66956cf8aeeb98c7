/*
 * Connects the select-room task screen's fields to its inflated views, and disconnects them again.
 * bind looks up each id in the source, casts the view to the field's declared type and assigns it
 * to the target. For the seven ids that the screen's onClick handles, it also attaches a debounced
 * listener that forwards the click there. unbind sets every field it assigned back to null. bind
 * must run after the content view is set, because every lookup is required and the views have to
 * exist already.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

/**
 * The type bound T lets this binder serve SelectRoomOnlineWork or any subclass of it. Every field
 * it writes is package-private on that class, which is why the binder sits in the same package.
 */
public class SelectRoomOnlineWork$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SelectRoomOnlineWork> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in declaration order and each one is required. If an id is absent from the layout,
   * binding stops at that lookup with an error, and the fields after it stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, and it appears in the error raised when
    // the id is not found or when the view's class does not match the field type, here
    // ImageButton.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // Each click-bound view gets its own listener, but all of them call the single onClick, which
    // tells the buttons apart by view id. The debouncing base class filters rapid repeated clicks
    // before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from a different R class than the other views. It must be the same id that the
    // activity's @Bind on titleTxt uses, or the lookup fails.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The TabHost is only looked up here. The screen still has to call setup on it before tabs can
    // be added.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tabHost, "field 'tabHost'");
    target.tabHost = finder.castView(view, com.brabeno.app.R.id.tabHost, "field 'tabHost'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.select_room_create_task_text, "field 'selectRoomCreateTaskText' and method 'onClick'");
    target.selectRoomCreateTaskText = finder.castView(view, com.brabeno.app.R.id.select_room_create_task_text, "field 'selectRoomCreateTaskText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.select_room_create_task_layout, "field 'selectRoomCreateTaskLayout'");
    target.selectRoomCreateTaskLayout = finder.castView(view, com.brabeno.app.R.id.select_room_create_task_layout, "field 'selectRoomCreateTaskLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.working_list, "field 'workingList'");
    target.workingList = finder.castView(view, com.brabeno.app.R.id.working_list, "field 'workingList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.working_stop, "field 'workingStop' and method 'onClick'");
    target.workingStop = finder.castView(view, com.brabeno.app.R.id.working_stop, "field 'workingStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.working_close, "field 'workingClose' and method 'onClick'");
    target.workingClose = finder.castView(view, com.brabeno.app.R.id.working_close, "field 'workingClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.working_edit, "field 'workingEdit' and method 'onClick'");
    target.workingEdit = finder.castView(view, com.brabeno.app.R.id.working_edit, "field 'workingEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.working_data_layout, "field 'workingDataLayout'");
    target.workingDataLayout = finder.castView(view, com.brabeno.app.R.id.working_data_layout, "field 'workingDataLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.over_list, "field 'overList'");
    target.overList = finder.castView(view, com.brabeno.app.R.id.over_list, "field 'overList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.three_state_layout, "field 'threeStateLayout'");
    target.threeStateLayout = finder.castView(view, com.brabeno.app.R.id.three_state_layout, "field 'threeStateLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.working_start, "field 'workingStart' and method 'onClick'");
    target.workingStart = finder.castView(view, com.brabeno.app.R.id.working_start, "field 'workingStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.start_lauout, "field 'startLauout'");
    target.startLauout = finder.castView(view, com.brabeno.app.R.id.start_lauout, "field 'startLauout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangePhone = finder.castView(view, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    target.layoutChangeTime = finder.castView(view, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
    target.changeTimeLayout = finder.castView(view, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
  }

  /**
   * Clears every field that bind assigned, so the target stops referencing the views. The click
   * listeners set in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.rightText = null;
    target.tabHost = null;
    target.selectRoomCreateTaskText = null;
    target.selectRoomCreateTaskLayout = null;
    target.workingList = null;
    target.workingStop = null;
    target.workingClose = null;
    target.workingEdit = null;
    target.workingDataLayout = null;
    target.overList = null;
    target.threeStateLayout = null;
    target.workingStart = null;
    target.startLauout = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.changeTimeLayout = null;
  }
}
