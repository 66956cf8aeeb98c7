/*
 * Binds the nine view fields of ManageChangeRoom to views found by id in the given source, and
 * routes clicks from six of them to the activity's single onClick(View). bind must run after the
 * layout is set so that each lookup finds its view. unbind clears the same nine fields but leaves
 * the click listeners attached to the views.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;

public class ManageChangeRoom$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.ManageChangeRoom> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each step finds a view by id, casts it to the field's declared type and stores it on target.
   * The description string only feeds the error reported when a required view is absent or of the
   * wrong type, so a missing id makes binding fail at once instead of leaving a null field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
    // The debouncing listener drops a click that arrives in quick succession after the previous
    // one, so a double tap on the back button calls finish only once. It passes the clicked view
    // through so that onClick can switch on its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This id and the back button's id come from resource classes of other packages, so the
    // inflated layout must use exactly those ids or findRequiredView fails.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_name, "field 'layoutName'");
    target.layoutName = finder.castView(view, com.brabeno.app.R.id.layout_name, "field 'layoutName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_room_state, "field 'changeRoomState'");
    target.changeRoomState = finder.castView(view, com.brabeno.app.R.id.change_room_state, "field 'changeRoomState'");
    // The toggle shares the same onClick as the plain buttons, and its click arrives after the
    // toggle has already flipped its checked state.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_room_state_switch, "field 'changeRoomStateSwitch' and method 'onClick'");
    target.changeRoomStateSwitch = finder.castView(view, com.brabeno.app.R.id.change_room_state_switch, "field 'changeRoomStateSwitch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.history_count, "field 'historyCount' and method 'onClick'");
    target.historyCount = finder.castView(view, com.brabeno.app.R.id.history_count, "field 'historyCount'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.approve_process_state, "field 'approveProcessState' and method 'onClick'");
    target.approveProcessState = finder.castView(view, com.brabeno.app.R.id.approve_process_state, "field 'approveProcessState'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manager_history_count, "field 'managerHistoryCount' and method 'onClick'");
    target.managerHistoryCount = finder.castView(view, com.brabeno.app.R.id.manager_history_count, "field 'managerHistoryCount'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.quick_change_room, "field 'quickChangeRoom' and method 'onClick'");
    target.quickChangeRoom = finder.castView(view, com.brabeno.app.R.id.quick_change_room, "field 'quickChangeRoom'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay on the views and still
   * reference target until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.layoutName = null;
    target.changeRoomState = null;
    target.changeRoomStateSwitch = null;
    target.historyCount = null;
    target.approveProcessState = null;
    target.managerHistoryCount = null;
    target.quickChangeRoom = null;
  }
}
