/*
 * Connects the views of an EditSelectRoomOnlineWork screen to its fields and its click handling.
 * bind looks up each view by id in source, casts it into the matching field on target, and gives
 * seven of the eleven views a DebouncingOnClickListener that forwards the click to target.onClick.
 * unbind sets all eleven fields back to null. bind must run before the target reads its view
 * fields, and after unbind those fields can no longer be used.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class EditSelectRoomOnlineWork$$ViewBinder<T extends EditSelectRoomOnlineWork> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view local is reused for every lookup. Each view is first stored in its field, and
   * only then does it get its listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if source has no view with this id. The description string names the
    // field and the method, and it is used only in that failure message.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive right after an accepted
    // one, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All seven listeners call the same onClick, which tells the views apart by view.getId().
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, R.id.task_name, "field 'taskName'");
    target.taskName = finder.castView(view, R.id.task_name, "field 'taskName'");
    // The start and end time views are TextViews used as click targets. A click opens a picker
    // instead of letting the user type.
    view = finder.findRequiredView(source, R.id.task_start_time, "field 'taskStartTime' and method 'onClick'");
    target.taskStartTime = finder.castView(view, R.id.task_start_time, "field 'taskStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_end_time, "field 'taskEndTime' and method 'onClick'");
    target.taskEndTime = finder.castView(view, R.id.task_end_time, "field 'taskEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_auth_student, "field 'taskAuthStudent' and method 'onClick'");
    target.taskAuthStudent = finder.castView(view, R.id.task_auth_student, "field 'taskAuthStudent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_look_woju, "field 'taskLookWoju' and method 'onClick'");
    target.taskLookWoju = finder.castView(view, R.id.task_look_woju, "field 'taskLookWoju'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This toggle's listener runs after Android has flipped its checked state, so onClick sees the
    // new value.
    view = finder.findRequiredView(source, R.id.task_woju_switch, "field 'taskWojuSwitch' and method 'onClick'");
    target.taskWojuSwitch = finder.castView(view, R.id.task_woju_switch, "field 'taskWojuSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.open_select_room, "field 'openSelectRoom' and method 'onClick'");
    target.openSelectRoom = finder.castView(view, R.id.open_select_room, "field 'openSelectRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // task_shenpi_switch is bound but gets no listener. The screen reads its checked state only
    // when the task is submitted.
    view = finder.findRequiredView(source, R.id.task_shenpi_switch, "field 'taskShenpiSwitch'");
    target.taskShenpiSwitch = finder.castView(view, R.id.task_shenpi_switch, "field 'taskShenpiSwitch'");
  }

  /**
   * Clears the same eleven fields that bind set, so the target no longer holds any view
   * references.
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
  }
}
