/*
 * Fills a list row's ViewHolder with its number and name TextViews, found inside the inflated row
 * view that ButterKnife.bind(this, view) passes as source. Both views are required, so a row
 * layout without either id fails the bind.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DoorLockAreaPremises$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAreaPremises.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_no, "field 'mItemNo'");
    target.mItemNo = (TextView) finder.castView(view, R.id.item_no, "field 'mItemNo'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'mItemName'");
    target.mItemName = (TextView) finder.castView(view, R.id.item_name, "field 'mItemName'");
  }

  /**
   * Nulls both TextViews.
   */
  @Override
  public void unbind(T target) {
    target.mItemNo = null;
    target.mItemName = null;
  }
}
