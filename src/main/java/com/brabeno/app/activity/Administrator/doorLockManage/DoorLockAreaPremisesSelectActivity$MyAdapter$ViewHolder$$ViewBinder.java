/*
 * Fills a list row holder's number label, name label and check box from the row view passed as
 * source, and fails with the quoted field description if any of the three ids is absent. unbind
 * clears all three fields so the holder drops its references to that row's views.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DoorLockAreaPremisesSelectActivity$MyAdapter$ViewHolder$$ViewBinder<T extends DoorLockAreaPremisesSelectActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_no, "field 'mItemNo'");
    target.mItemNo = finder.castView(view, R.id.item_no, "field 'mItemNo'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'mItemName'");
    target.mItemName = finder.castView(view, R.id.item_name, "field 'mItemName'");
    view = finder.findRequiredView(source, R.id.item_cb, "field 'mItemCheckBox'");
    target.mItemCheckBox = finder.castView(view, R.id.item_cb, "field 'mItemCheckBox'");
  }

  @Override public void unbind(T target) {
    target.mItemNo = null;
    target.mItemName = null;
    target.mItemCheckBox = null;
  }
}
