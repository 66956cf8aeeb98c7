/*
 * Binds the floor row holder's six views by id inside the inflated row passed as source, casting
 * each to the holder field's type, and unbind clears them. FloorViewHolder's constructor runs it
 * through ButterKnife.bind(this, view) when getView inflates a new row, so every id must exist in
 * that row layout.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

public class HouseModelManagePremisesPointActivity$FloorListAdapter$FloorViewHolder$$ViewBinder<T extends HouseModelManagePremisesPointActivity.FloorListAdapter.FloorViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_num, "field 'floorNum'");
    target.floorNum = finder.castView(view, com.brabeno.app.R.id.floor_num, "field 'floorNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_num, "field 'floorRoomNum'");
    target.floorRoomNum = finder.castView(view, com.brabeno.app.R.id.floor_room_num, "field 'floorRoomNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_empty_num, "field 'floorRoomEmptyNum'");
    target.floorRoomEmptyNum = finder.castView(view, com.brabeno.app.R.id.floor_room_empty_num, "field 'floorRoomEmptyNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_person_rate, "field 'floorRoomPersonRate'");
    target.floorRoomPersonRate = finder.castView(view, com.brabeno.app.R.id.floor_room_person_rate, "field 'floorRoomPersonRate'");
    // This is the WarpGridView that getView fills with a RoomAdapter of room-type cells.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_type_list, "field 'floorRoomTypeList'");
    target.floorRoomTypeList = finder.castView(view, com.brabeno.app.R.id.floor_room_type_list, "field 'floorRoomTypeList'");
    // The checkbox is looked up even though getView hides it outside selection mode, so a missing
    // id throws here, not only when the box is shown.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, com.brabeno.app.R.id.checkbox, "field 'checkbox'");
  }

  @Override public void unbind(T target) {
    target.floorNum = null;
    target.floorRoomNum = null;
    target.floorRoomEmptyNum = null;
    target.floorRoomPersonRate = null;
    target.floorRoomTypeList = null;
    target.checkbox = null;
  }
}
