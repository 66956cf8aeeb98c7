/*
 * Binds the six text cells of a door-lock list row onto a DoorLockSet.MyAdapter.ViewHolder, and
 * nulls them again on unbind. Each cell is looked up by id through ButterKnife's Finder, and bind
 * must run before the holder's fields are read.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DoorLockSet$MyAdapter$ViewHolder$$ViewBinder<T extends DoorLockSet.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All six views are required, so a row layout without any one of these ids makes bind throw
   * instead of leaving that field null.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted string is used only in the exception message when the id is missing or the view
    // is not a TextView.
    view = finder.findRequiredView(source, R.id.item_no, "field 'mItemNo'");
    target.mItemNo = (TextView) finder.castView(view, R.id.item_no, "field 'mItemNo'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'mItemName'");
    target.mItemName = (TextView) finder.castView(view, R.id.item_name, "field 'mItemName'");
    view = finder.findRequiredView(source, R.id.item_install, "field 'mItemInstall'");
    target.mItemInstall = (TextView) finder.castView(view, R.id.item_install, "field 'mItemInstall'");
    view = finder.findRequiredView(source, R.id.item_open, "field 'mItemOpen'");
    target.mItemOpen = (TextView) finder.castView(view, R.id.item_open, "field 'mItemOpen'");
    view = finder.findRequiredView(source, R.id.item_close, "field 'mItemClose'");
    target.mItemClose = (TextView) finder.castView(view, R.id.item_close, "field 'mItemClose'");
    view = finder.findRequiredView(source, R.id.item_auth, "field 'mItemAuth'");
    target.mItemAuth = (TextView) finder.castView(view, R.id.item_auth, "field 'mItemAuth'");
  }

  /**
   * Clears exactly the six fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mItemNo = null;
    target.mItemName = null;
    target.mItemInstall = null;
    target.mItemOpen = null;
    target.mItemClose = null;
    target.mItemAuth = null;
  }
}
