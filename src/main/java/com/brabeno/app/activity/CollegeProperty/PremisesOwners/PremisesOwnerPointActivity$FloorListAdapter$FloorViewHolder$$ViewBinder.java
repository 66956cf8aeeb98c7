/*
 * Binds the six views of one floor row to a FloorViewHolder and clears them on unbind. The
 * FloorViewHolder constructor calls ButterKnife.bind(this, view) with a freshly inflated
 * house_model_mgr_premises_floor_room_item row as source, so every id here must exist in that row
 * layout or findRequiredView throws. All ids come from com.brabeno.app.R. A holder is made once
 * per inflated row and then reused through the view tag, so bind runs once per new row view, not
 * once per position shown.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

public class PremisesOwnerPointActivity$FloorListAdapter$FloorViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.PremisesOwners.PremisesOwnerPointActivity.FloorListAdapter.FloorViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.floor_num, "field 'floorNum'");
    target.floorNum = finder.castView(view, R.id.floor_num, "field 'floorNum'");
    view = finder.findRequiredView(source, R.id.floor_room_num, "field 'floorRoomNum'");
    target.floorRoomNum = finder.castView(view, R.id.floor_room_num, "field 'floorRoomNum'");
    view = finder.findRequiredView(source, R.id.floor_room_empty_num, "field 'floorRoomEmptyNum'");
    target.floorRoomEmptyNum = finder.castView(view, R.id.floor_room_empty_num, "field 'floorRoomEmptyNum'");
    view = finder.findRequiredView(source, R.id.floor_room_person_rate, "field 'floorRoomPersonRate'");
    target.floorRoomPersonRate = finder.castView(view, R.id.floor_room_person_rate, "field 'floorRoomPersonRate'");
    // Cast to WarpGridView; getView gives this grid a new RoomAdapter every time the row is bound.
    view = finder.findRequiredView(source, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
    target.floorRoomTypeList = finder.castView(view, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
    // Cast to CheckBox; getView shows or hides it and replaces its click listener on each bind.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
  }

  @Override
  public void unbind(T target) {
    target.floorNum = null;
    target.floorRoomNum = null;
    target.floorRoomEmptyNum = null;
    target.floorRoomPersonRate = null;
    target.floorRoomTypeList = null;
    target.checkbox = null;
  }
}
