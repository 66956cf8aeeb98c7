/*
 * Fills the five TextViews of a RoomsAdapter.ViewHolder from one inflated list row, and nulls them
 * again in unbind. The source is the row view that the holder's constructor hands to
 * ButterKnife.bind, so all five ids must exist in that row's layout or binding throws.
 * RoomsAdapter.getView then writes the row's sequence number, room number, area, use type and
 * occupancy into these fields.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseThingFloorActivity$RoomsAdapter$ViewHolder$$ViewBinder<T extends HouseThingFloorActivity.RoomsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.floor_item_room_no, "field 'floorItemRoomNo'");
    target.floorItemRoomNo = finder.castView(view, R.id.floor_item_room_no, "field 'floorItemRoomNo'");
    view = finder.findRequiredView(source, R.id.floor_item_room_number, "field 'floorItemRoomNumber'");
    target.floorItemRoomNumber = finder.castView(view, R.id.floor_item_room_number, "field 'floorItemRoomNumber'");
    view = finder.findRequiredView(source, R.id.floor_item_room_area, "field 'floorItemRoomArea'");
    target.floorItemRoomArea = finder.castView(view, R.id.floor_item_room_area, "field 'floorItemRoomArea'");
    view = finder.findRequiredView(source, R.id.floor_item_room_use, "field 'floorItemRoomUse'");
    target.floorItemRoomUse = finder.castView(view, R.id.floor_item_room_use, "field 'floorItemRoomUse'");
    view = finder.findRequiredView(source, R.id.floor_item_room_bed, "field 'floorItemRoomBed'");
    target.floorItemRoomBed = finder.castView(view, R.id.floor_item_room_bed, "field 'floorItemRoomBed'");
  }

  /**
   * Nothing in the shown adapter calls this for a row holder; it only sets the five fields back to
   * null.
   */
  @Override
  public void unbind(T target) {
    target.floorItemRoomNo = null;
    target.floorItemRoomNumber = null;
    target.floorItemRoomArea = null;
    target.floorItemRoomUse = null;
    target.floorItemRoomBed = null;
  }
}
