/*
 * Connects DoorLockEdit's view fields to its inflated layout. bind looks up each of the fourteen
 * ids under source, casts the found view to the field's declared type and stores it on the target;
 * unbind sets the same fields back to null. bind has to run after the layout is set on the target,
 * because every lookup is required and fails when the id is not in the view tree.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The type parameter lets one binder serve DoorLockEdit or any subclass of it. The fields it
 * writes have no access modifier, so the binder must stay in the same package as the activity.
 */
public class DoorLockEdit$$ViewBinder<T extends com.brabeno.app.activity.Administrator.doorLockManage.DoorLockEdit> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup. It only carries the found view from
    // findRequiredView to castView.
    View view;
    // The quoted text names the target field. ButterKnife puts it in the exception message when
    // the id is missing, or when the view's class doesn't fit the field, such as an EditText id
    // bound to a CheckBox field.
    view = finder.findRequiredView(source, R.id.pop_close_button, "field 'mPopCloseButton'");
    target.mPopCloseButton = finder.castView(view, R.id.pop_close_button, "field 'mPopCloseButton'");
    view = finder.findRequiredView(source, R.id.pop_title_name, "field 'mPopTitleName'");
    target.mPopTitleName = finder.castView(view, R.id.pop_title_name, "field 'mPopTitleName'");
    view = finder.findRequiredView(source, R.id.pop_door_lock_name, "field 'mPopDoorLockName'");
    target.mPopDoorLockName = finder.castView(view, R.id.pop_door_lock_name, "field 'mPopDoorLockName'");
    view = finder.findRequiredView(source, R.id.pop_door_lock_serial_no, "field 'mPopDoorLockSerialNo'");
    target.mPopDoorLockSerialNo = finder.castView(view, R.id.pop_door_lock_serial_no, "field 'mPopDoorLockSerialNo'");
    view = finder.findRequiredView(source, R.id.pop_door_lock_controller_ip, "field 'mPopDoorLockControllerIp'");
    target.mPopDoorLockControllerIp = finder.castView(view, R.id.pop_door_lock_controller_ip, "field 'mPopDoorLockControllerIp'");
    view = finder.findRequiredView(source, R.id.pop_door_lock_gateway, "field 'mPopDoorLockGateway'");
    target.mPopDoorLockGateway = finder.castView(view, R.id.pop_door_lock_gateway, "field 'mPopDoorLockGateway'");
    view = finder.findRequiredView(source, R.id.pop_door_lock_sub_net, "field 'mPopDoorLockSubNet'");
    target.mPopDoorLockSubNet = finder.castView(view, R.id.pop_door_lock_sub_net, "field 'mPopDoorLockSubNet'");
    view = finder.findRequiredView(source, R.id.pop_door_lock_install_location, "field 'mPopDoorLockInstallLocation'");
    target.mPopDoorLockInstallLocation = finder.castView(view, R.id.pop_door_lock_install_location, "field 'mPopDoorLockInstallLocation'");
    view = finder.findRequiredView(source, R.id.pop_door_lock_bu_xian, "field 'mPopDoorLockBuXian'");
    target.mPopDoorLockBuXian = finder.castView(view, R.id.pop_door_lock_bu_xian, "field 'mPopDoorLockBuXian'");
    view = finder.findRequiredView(source, R.id.pop_door_lock_bu_xian_layout, "field 'mPopDoorLockBuXianLayout'");
    target.mPopDoorLockBuXianLayout = finder.castView(view, R.id.pop_door_lock_bu_xian_layout, "field 'mPopDoorLockBuXianLayout'");
    view = finder.findRequiredView(source, R.id.pop_door_lock_open, "field 'mPopDoorLockOpen'");
    target.mPopDoorLockOpen = finder.castView(view, R.id.pop_door_lock_open, "field 'mPopDoorLockOpen'");
    view = finder.findRequiredView(source, R.id.pop_door_lock_stop, "field 'mPopDoorLockStop'");
    target.mPopDoorLockStop = finder.castView(view, R.id.pop_door_lock_stop, "field 'mPopDoorLockStop'");
    view = finder.findRequiredView(source, R.id.pop_door_lock_open_layout, "field 'mPopDoorLockOpenLayout'");
    target.mPopDoorLockOpenLayout = finder.castView(view, R.id.pop_door_lock_open_layout, "field 'mPopDoorLockOpenLayout'");
    view = finder.findRequiredView(source, R.id.pop_door_lock_search, "field 'mPopDoorLockSearch'");
    target.mPopDoorLockSearch = finder.castView(view, R.id.pop_door_lock_search, "field 'mPopDoorLockSearch'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the references to the old view hierarchy. Any use of these fields
    // after unbind reads null, so callers must not touch them until bind runs again.
    target.mPopCloseButton = null;
    target.mPopTitleName = null;
    target.mPopDoorLockName = null;
    target.mPopDoorLockSerialNo = null;
    target.mPopDoorLockControllerIp = null;
    target.mPopDoorLockGateway = null;
    target.mPopDoorLockSubNet = null;
    target.mPopDoorLockInstallLocation = null;
    target.mPopDoorLockBuXian = null;
    target.mPopDoorLockBuXianLayout = null;
    target.mPopDoorLockOpen = null;
    target.mPopDoorLockStop = null;
    target.mPopDoorLockOpenLayout = null;
    target.mPopDoorLockSearch = null;
  }
}
