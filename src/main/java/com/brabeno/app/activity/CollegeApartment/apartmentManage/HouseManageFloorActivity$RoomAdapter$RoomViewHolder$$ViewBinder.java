/*
 * Finds the name and count text views of one room-type grid cell and assigns them to
 * RoomViewHolder, then nulls both in unbind. RoomViewHolder's constructor starts this through
 * ButterKnife.bind(this, view), so a missing id fails as soon as a cell is inflated.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseManageFloorActivity$RoomAdapter$RoomViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageFloorActivity.RoomAdapter.RoomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
