/*
 * Binds the room detail screen's header and bed grid views to the activity's annotated fields. The
 * activity's ButterKnife.bind(this) in onCreate leads here. bind looks up each id in the
 * activity's layout and stores the cast view, and unbind sets the same six fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.WarpGridView;

public class HandChangeRoomDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.HandChangeRoomDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is not in the current
   * layout, and castView casts to the field's declared type, so a missing id or a different widget
   * type fails here during binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'");
    target.mTitleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_count, "field 'mFloorAddRoomBedCount'");
    target.mFloorAddRoomBedCount = finder.castView(view, com.brabeno.app.R.id.floor_add_room_bed_count, "field 'mFloorAddRoomBedCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_area, "field 'mRoomArea'");
    target.mRoomArea = finder.castView(view, com.brabeno.app.R.id.room_area, "field 'mRoomArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_list, "field 'mFloorAddRoomBedList'");
    target.mFloorAddRoomBedList = finder.castView(view, com.brabeno.app.R.id.floor_add_room_bed_list, "field 'mFloorAddRoomBedList'");
  }

  /**
   * Clears each of the six fields bound above, so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitleTxt = null;
    target.mTitleBottom = null;
    target.mFloorAddRoomBedCount = null;
    target.mRoomArea = null;
    target.mFloorAddRoomBedList = null;
  }
}
