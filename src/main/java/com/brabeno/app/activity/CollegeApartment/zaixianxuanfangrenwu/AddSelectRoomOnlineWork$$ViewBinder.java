/*
 * Connects the room-task form's fields to views in the inflated layout and routes their clicks to
 * one handler. bind looks up each view by id, casts it to its field's type and stores it on the
 * target. Nine of those views also get a debouncing listener that forwards to target.onClick,
 * which then tells them apart by view id. unbind clears the fourteen fields again. bind must run
 * after the layout is set, because every lookup is required.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

/**
 * Generic over the activity type so that subclasses of AddSelectRoomOnlineWork can reuse the
 * binder; fields are assigned directly from this class, so in the activity they must be
 * non-private.
 */
public class AddSelectRoomOnlineWork$$ViewBinder<T extends AddSelectRoomOnlineWork> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views and is passed to the finder with each id; the string
   * argument names the field and method so that a missing or wrongly typed view yields an error
   * that says which one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button's id comes from the com.brabeno.app.sxsfdx R class and the title's id from
    // io.rong.imkit's R, while the rest use com.brabeno.app.R; each id must still resolve to a
    // view in the same layout.
    view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    // Every listener calls the same onClick, so the handler has to switch on getId; the debouncing
    // listener drops repeat clicks posted before the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title text and title layout get no listener; the activity only writes to them.
    view = (View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.task_name, "field 'taskName'");
    target.taskName = (EditText) finder.castView(view, com.brabeno.app.R.id.task_name, "field 'taskName'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.task_start_time, "field 'taskStartTime' and method 'onClick'");
    target.taskStartTime = (TextView) finder.castView(view, com.brabeno.app.R.id.task_start_time, "field 'taskStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.task_end_time, "field 'taskEndTime' and method 'onClick'");
    target.taskEndTime = (TextView) finder.castView(view, com.brabeno.app.R.id.task_end_time, "field 'taskEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.task_auth_student, "field 'taskAuthStudent' and method 'onClick'");
    target.taskAuthStudent = (TextView) finder.castView(view, com.brabeno.app.R.id.task_auth_student, "field 'taskAuthStudent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.task_look_woju, "field 'taskLookWoju' and method 'onClick'");
    target.taskLookWoju = (TextView) finder.castView(view, com.brabeno.app.R.id.task_look_woju, "field 'taskLookWoju'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.task_woju_switch, "field 'taskWojuSwitch' and method 'onClick'");
    target.taskWojuSwitch = (ToggleButton) finder.castView(view, com.brabeno.app.R.id.task_woju_switch, "field 'taskWojuSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.open_select_room, "field 'openSelectRoom' and method 'onClick'");
    target.openSelectRoom = (TextView) finder.castView(view, com.brabeno.app.R.id.open_select_room, "field 'openSelectRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The approve switch and the change-time field get no click listener; their state is read only
    // when the form is submitted.
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.task_shenpi_switch, "field 'taskShenpiSwitch'");
    target.taskShenpiSwitch = (ToggleButton) finder.castView(view, com.brabeno.app.R.id.task_shenpi_switch, "field 'taskShenpiSwitch'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.change_time, "field 'changeTime'");
    target.changeTime = (EditText) finder.castView(view, com.brabeno.app.R.id.change_time, "field 'changeTime'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.task_select_room_obj, "field 'taskSelectRoomObj' and method 'onClick'");
    target.taskSelectRoomObj = (TextView) finder.castView(view, com.brabeno.app.R.id.task_select_room_obj, "field 'taskSelectRoomObj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.task_auth_grade, "field 'taskAuthGrade' and method 'onClick'");
    target.taskAuthGrade = (TextView) finder.castView(view, com.brabeno.app.R.id.task_auth_grade, "field 'taskAuthGrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears each reference bound above so the target no longer points at the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.taskName = null;
    target.taskStartTime = null;
    target.taskEndTime = null;
    target.taskAuthStudent = null;
    target.taskLookWoju = null;
    target.taskWojuSwitch = null;
    target.openSelectRoom = null;
    target.taskShenpiSwitch = null;
    target.changeTime = null;
    target.taskSelectRoomObj = null;
    target.taskAuthGrade = null;
  }
}
