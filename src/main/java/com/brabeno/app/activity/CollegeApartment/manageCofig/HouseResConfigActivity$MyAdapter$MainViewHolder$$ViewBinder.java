/*
 * Fills the four TextView fields of an area row holder (name, total rooms, student rooms and empty
 * rooms) from the row view passed to ButterKnife.bind by the MainViewHolder constructor, and nulls
 * them again on unbind.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseResConfigActivity$MyAdapter$MainViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.manageCofig.HouseResConfigActivity.MyAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required, so a row layout missing any of them makes bind fail rather than leave a
    // null field for getGroupView to write into.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.room_count, "field 'roomCount'");
    target.roomCount = finder.castView(view, R.id.room_count, "field 'roomCount'");
    view = finder.findRequiredView(source, R.id.hostel_count, "field 'hostelCount'");
    target.hostelCount = finder.castView(view, R.id.hostel_count, "field 'hostelCount'");
    view = finder.findRequiredView(source, R.id.empty_count, "field 'emptyCount'");
    target.emptyCount = finder.castView(view, R.id.empty_count, "field 'emptyCount'");
  }

  @Override
  public void unbind(T target) {
    target.name = null;
    target.roomCount = null;
    target.hostelCount = null;
    target.emptyCount = null;
  }
}
