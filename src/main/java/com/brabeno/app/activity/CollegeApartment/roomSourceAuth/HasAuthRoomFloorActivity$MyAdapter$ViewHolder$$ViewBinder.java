/*
 * Fills the five TextView fields of one list-row holder from that row's view, and nulls them on
 * unbind. Each id is looked up as required and cast to the field's type, with the quoted field
 * name used in the finder's error text. The holder's constructor in the activity triggers this
 * through ButterKnife.bind once per inflated row.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HasAuthRoomFloorActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.roomSourceAuth.HasAuthRoomFloorActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id here must exist in the row layout the adapter inflates, or binding that row fails.
    view = finder.findRequiredView(source, R.id.floor_num, "field 'floorNum'");
    target.floorNum = finder.castView(view, R.id.floor_num, "field 'floorNum'");
    view = finder.findRequiredView(source, R.id.floor_all_rooms, "field 'floorAllRooms'");
    target.floorAllRooms = finder.castView(view, R.id.floor_all_rooms, "field 'floorAllRooms'");
    view = finder.findRequiredView(source, R.id.floor_all_beds, "field 'floorAllBeds'");
    target.floorAllBeds = finder.castView(view, R.id.floor_all_beds, "field 'floorAllBeds'");
    view = finder.findRequiredView(source, R.id.floor_unuse_beds, "field 'floorUnuseBeds'");
    target.floorUnuseBeds = finder.castView(view, R.id.floor_unuse_beds, "field 'floorUnuseBeds'");
    view = finder.findRequiredView(source, R.id.floor_rates, "field 'floorRates'");
    target.floorRates = finder.castView(view, R.id.floor_rates, "field 'floorRates'");
  }

  /**
   * Nulls the same five fields that bind sets.
   */
  @Override
  public void unbind(T target) {
    target.floorNum = null;
    target.floorAllRooms = null;
    target.floorAllBeds = null;
    target.floorUnuseBeds = null;
    target.floorRates = null;
  }
}
