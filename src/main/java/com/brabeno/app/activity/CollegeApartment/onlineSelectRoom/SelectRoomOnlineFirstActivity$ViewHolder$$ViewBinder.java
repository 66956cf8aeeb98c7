/*
 * Fills a list-row holder from its row view, and runs when the ViewHolder constructor calls
 * ButterKnife.bind with the inflated row. bind finds five views by id in source and stores each
 * cast view in the matching field of target: the floor number, room count and bed count texts and
 * two layouts. unbind sets all five to null so the holder stops referencing that row's views.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SelectRoomOnlineFirstActivity$ViewHolder$$ViewBinder<T extends SelectRoomOnlineFirstActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required; the quoted string only names the field in the error raised when an
    // id is absent from the row.
    view = finder.findRequiredView(source, R.id.floor_num, "field 'floorNum'");
    target.floorNum = finder.castView(view, R.id.floor_num, "field 'floorNum'");
    view = finder.findRequiredView(source, R.id.room_count, "field 'roomCount'");
    target.roomCount = finder.castView(view, R.id.room_count, "field 'roomCount'");
    view = finder.findRequiredView(source, R.id.bed_count, "field 'bedCount'");
    target.bedCount = finder.castView(view, R.id.bed_count, "field 'bedCount'");
    view = finder.findRequiredView(source, R.id.floor_show_data_layout, "field 'floorShowDataLayout'");
    target.floorShowDataLayout = finder.castView(view, R.id.floor_show_data_layout, "field 'floorShowDataLayout'");
    view = finder.findRequiredView(source, R.id.floor_show_no_data_layout, "field 'floorShowNoDataLayout'");
    target.floorShowNoDataLayout = finder.castView(view, R.id.floor_show_no_data_layout, "field 'floorShowNoDataLayout'");
  }

  @Override
  public void unbind(T target) {
    target.floorNum = null;
    target.roomCount = null;
    target.bedCount = null;
    target.floorShowDataLayout = null;
    target.floorShowNoDataLayout = null;
  }
}
