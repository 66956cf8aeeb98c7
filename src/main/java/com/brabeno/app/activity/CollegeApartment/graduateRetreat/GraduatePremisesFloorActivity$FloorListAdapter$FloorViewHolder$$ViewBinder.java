/*
 * Binds the five text views of one floor row to a FloorViewHolder: the index, floor number, room
 * count, bed count and ready-to-graduate count. The holder's constructor triggers this once for
 * each newly inflated row. Every lookup is required, so the row layout must contain all five ids
 * or binding fails.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class GraduatePremisesFloorActivity$FloorListAdapter$FloorViewHolder$$ViewBinder<T extends GraduatePremisesFloorActivity.FloorListAdapter.FloorViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The index view is bound even though the adapter hides it on every row.
    view = (View) finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'index'");
    target.index = (TextView) finder.castView(view, R.id.house_manage_item_child_id, "field 'index'");
    view = (View) finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'floorNum'");
    target.floorNum = (TextView) finder.castView(view, R.id.house_manage_item_child_name, "field 'floorNum'");
    view = (View) finder.findRequiredView(source, R.id.house_manage_item_child_roomcount, "field 'floorRoomNum'");
    target.floorRoomNum = (TextView) finder.castView(view, R.id.house_manage_item_child_roomcount, "field 'floorRoomNum'");
    view = (View) finder.findRequiredView(source, R.id.house_manage_item_child_bedcount, "field 'floorRoomAllBed'");
    target.floorRoomAllBed = (TextView) finder.castView(view, R.id.house_manage_item_child_bedcount, "field 'floorRoomAllBed'");
    view = (View) finder.findRequiredView(source, R.id.house_manage_item_child_ready_graduate_count, "field 'readyGraduateCnt'");
    target.readyGraduateCnt = (TextView) finder.castView(view, R.id.house_manage_item_child_ready_graduate_count, "field 'readyGraduateCnt'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.index = null;
    target.floorNum = null;
    target.floorRoomNum = null;
    target.floorRoomAllBed = null;
    target.readyGraduateCnt = null;
  }
}
