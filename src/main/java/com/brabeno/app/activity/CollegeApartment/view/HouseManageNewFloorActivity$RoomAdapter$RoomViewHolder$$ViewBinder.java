/*
 * Fills the room-type row holder: bind finds item_name and item_num in the row view passed as
 * source and casts each to the holder's TextView field, failing if either is missing. unbind sets
 * both fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.view;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseManageNewFloorActivity$RoomAdapter$RoomViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.view.HouseManageNewFloorActivity.RoomAdapter.RoomViewHolder> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
    target.itemNum = finder.castView(view, R.id.item_num, "field 'itemNum'");
  }

  public void unbind(T target) {
    target.itemName = null;
    target.itemNum = null;
  }
}
