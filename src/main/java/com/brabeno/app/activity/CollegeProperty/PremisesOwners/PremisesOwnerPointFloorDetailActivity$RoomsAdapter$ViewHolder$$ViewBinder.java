/*
 * Binds the five text views of one floor-table row (row number, room number, area, use and beds)
 * onto a RoomsAdapter.ViewHolder, looking each id up in the row view and casting it to TextView.
 * RoomsAdapter creates a holder only when it inflates a new row and afterwards reuses that holder
 * through the view tag. bind therefore runs once per row view, not once per getView call.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PremisesOwnerPointFloorDetailActivity$RoomsAdapter$ViewHolder$$ViewBinder<T extends PremisesOwnerPointFloorDetailActivity.RoomsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
     * Clears all five fields that bind set; nothing else is released.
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
