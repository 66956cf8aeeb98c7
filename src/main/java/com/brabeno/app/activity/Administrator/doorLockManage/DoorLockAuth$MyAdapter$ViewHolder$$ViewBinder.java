/*
 * Binds the five item views of one DoorLockAuth adapter row into its ViewHolder and clears them
 * again: bind casts each view found by id in the row to its field's type, and unbind sets all five
 * back to null.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DoorLockAuth$MyAdapter$ViewHolder$$ViewBinder<T extends DoorLockAuth.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup fails if the row layout lacks the id, with the quoted field name in the message,
    // so every row layout must contain all five ids.
    View view;
    view = finder.findRequiredView(source, R.id.item_no, "field 'mItemNo'");
    target.mItemNo = finder.castView(view, R.id.item_no, "field 'mItemNo'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'mItemName'");
    target.mItemName = finder.castView(view, R.id.item_name, "field 'mItemName'");
    view = finder.findRequiredView(source, R.id.item_install, "field 'mItemInstall'");
    target.mItemInstall = finder.castView(view, R.id.item_install, "field 'mItemInstall'");
    view = finder.findRequiredView(source, R.id.item_student, "field 'mItemStudent'");
    target.mItemStudent = finder.castView(view, R.id.item_student, "field 'mItemStudent'");
    view = finder.findRequiredView(source, R.id.item_manager, "field 'mItemManager'");
    target.mItemManager = finder.castView(view, R.id.item_manager, "field 'mItemManager'");
  }

  @Override
  public void unbind(T target) {
    // Clearing mirrors bind field for field, so after unbind the holder keeps none of the row's
    // views.
    target.mItemNo = null;
    target.mItemName = null;
    target.mItemInstall = null;
    target.mItemStudent = null;
    target.mItemManager = null;
  }
}
