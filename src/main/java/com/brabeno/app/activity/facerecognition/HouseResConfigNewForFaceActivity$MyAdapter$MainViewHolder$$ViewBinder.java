/*
 * Fills the four count TextViews of a group row's MainViewHolder from the row view, and is reached
 * through ButterKnife.bind(this, view) in that holder's constructor. unbind clears the four fields
 * again.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseResConfigNewForFaceActivity$MyAdapter$MainViewHolder$$ViewBinder<T extends HouseResConfigNewForFaceActivity.MyAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with an error naming the field if the row layout lacks the id, so
    // house_res_list_item must contain all four ids.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.room_count, "field 'roomCount'");
    target.roomCount = (TextView) finder.castView(view, R.id.room_count, "field 'roomCount'");
    view = finder.findRequiredView(source, R.id.hostel_count, "field 'hostelCount'");
    target.hostelCount = (TextView) finder.castView(view, R.id.hostel_count, "field 'hostelCount'");
    view = finder.findRequiredView(source, R.id.empty_count, "field 'emptyCount'");
    target.emptyCount = (TextView) finder.castView(view, R.id.empty_count, "field 'emptyCount'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.roomCount = null;
    target.hostelCount = null;
    target.emptyCount = null;
  }
}
