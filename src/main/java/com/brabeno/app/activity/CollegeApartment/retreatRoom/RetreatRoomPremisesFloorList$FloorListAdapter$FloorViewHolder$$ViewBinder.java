/*
 * Binds the eight views of one floor row in the floor list onto a FloorViewHolder, and releases
 * them again. bind looks each id up in the row's inflated view, fails with the field's name if the
 * id is missing, and casts the view to the holder field's type. FloorViewHolder's constructor
 * calls this once per inflated row, so a recycled row keeps its bound fields. unbind sets the same
 * eight fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatRoomPremisesFloorList$FloorListAdapter$FloorViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomPremisesFloorList.FloorListAdapter.FloorViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Every id here comes from com.brabeno.app.R, matching the holder's @Bind annotations.
		View view;
		view = finder.findRequiredView(source, R.id.floor_num, "field 'floorNum'");
		target.floorNum = finder.castView(view, R.id.floor_num, "field 'floorNum'");
		view = finder.findRequiredView(source, R.id.floor_room_num, "field 'floorRoomNum'");
		target.floorRoomNum = finder.castView(view, R.id.floor_room_num, "field 'floorRoomNum'");
		view = finder.findRequiredView(source, R.id.floor_room_all_bed, "field 'floorRoomAllBed'");
		target.floorRoomAllBed = finder.castView(view, R.id.floor_room_all_bed, "field 'floorRoomAllBed'");
		view = finder.findRequiredView(source, R.id.floor_room_empty_bed, "field 'floorRoomEmptyBed'");
		target.floorRoomEmptyBed = finder.castView(view, R.id.floor_room_empty_bed, "field 'floorRoomEmptyBed'");
		view = finder.findRequiredView(source, R.id.floor_room_person, "field 'floorRoomPerson'");
		target.floorRoomPerson = finder.castView(view, R.id.floor_room_person, "field 'floorRoomPerson'");
		view = finder.findRequiredView(source, R.id.floor_room_person_rate, "field 'floorRoomPersonRate'");
		target.floorRoomPersonRate = finder.castView(view, R.id.floor_room_person_rate, "field 'floorRoomPersonRate'");
		// checkbox must cast to CheckBox and floor_room_type_list to WarpGridViewTouchForParent.
		// FloorListAdapter.getView depends on these types when it toggles selection, sets the
		// nested room-type adapter and sets the touch listener.
		view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
		target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
		view = finder.findRequiredView(source, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
		target.floorRoomTypeList = finder.castView(view, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
	}

	/**
	 * Clears all eight holder fields so the holder no longer keeps the row's views.
	 */
	@Override
	public void unbind(T target) {
		target.floorNum = null;
		target.floorRoomNum = null;
		target.floorRoomAllBed = null;
		target.floorRoomEmptyBed = null;
		target.floorRoomPerson = null;
		target.floorRoomPersonRate = null;
		target.checkbox = null;
		target.floorRoomTypeList = null;
	}
}
