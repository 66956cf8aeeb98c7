/*
 * Fills a goods row ViewHolder's four text fields from the row's views and nulls them on unbind.
 * Binding needs all four ids present in the row, and each must be a TextView.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Used when ViewHolder's constructor calls ButterKnife.bind(this, view), so source is the inflated
 * row view rather than an activity.
 */
public class SelectRoomOnlineActivity$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomOnlineActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_position, "field 'itemPosition'");
    target.itemPosition = finder.castView(view, R.id.item_position, "field 'itemPosition'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_child_count, "field 'itemChildCount'");
    target.itemChildCount = finder.castView(view, R.id.item_child_count, "field 'itemChildCount'");
    view = finder.findRequiredView(source, R.id.item_fee, "field 'itemFee'");
    target.itemFee = finder.castView(view, R.id.item_fee, "field 'itemFee'");
  }

  /**
   * Nulling the fields detaches the holder from the row views it was bound to.
   */
  @Override public void unbind(T target) {
    target.itemPosition = null;
    target.itemName = null;
    target.itemChildCount = null;
    target.itemFee = null;
  }
}
