/*
 * Binds the item_name and item_num TextViews of one room-type grid cell into a
 * RoomAdapter.RoomViewHolder, and clears both in unbind. The source is the inflated cell view that
 * the holder's constructor passes in.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseThingFloorActivity$RoomAdapter$RoomViewHolder$$ViewBinder<T extends HouseThingFloorActivity.RoomAdapter.RoomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
    target.itemNum = finder.castView(view, R.id.item_num, "field 'itemNum'");
  }

  @Override
  public void unbind(T target) {
    target.itemName = null;
    target.itemNum = null;
  }
}
