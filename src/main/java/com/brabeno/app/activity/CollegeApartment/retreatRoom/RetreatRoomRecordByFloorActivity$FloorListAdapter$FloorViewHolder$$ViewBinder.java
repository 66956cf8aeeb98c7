/*
 * Looks up the four text views of one floor row inside a row view and stores them in a
 * FloorViewHolder. The adapter calls this once per newly inflated row, through the holder's
 * constructor, so every field is set before getView touches it. Each lookup fails if its id is
 * missing from the row layout. unbind sets all four fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatRoomRecordByFloorActivity$FloorListAdapter$FloorViewHolder$$ViewBinder<T extends RetreatRoomRecordByFloorActivity.FloorListAdapter.FloorViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id column is looked up like the rest, even though getView hides it for every row.
    view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildId = finder.castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildName = finder.castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    // The retreat-count and reset-count views become the clickable counters that getView fills in.
    view = finder.findRequiredView(source, R.id.house_manage_item_child_graduate_retreat, "field 'houseManageItemChildGraduateRetreat'");
    target.houseManageItemChildGraduateRetreat = finder.castView(view, R.id.house_manage_item_child_graduate_retreat, "field 'houseManageItemChildGraduateRetreat'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_reset, "field 'houseManageItemChildReset'");
    target.houseManageItemChildReset = finder.castView(view, R.id.house_manage_item_child_reset, "field 'houseManageItemChildReset'");
  }

  /**
   * Only the holder's references are cleared; the row views keep any click listeners and text set
   * on them.
   */
  @Override public void unbind(T target) {
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildGraduateRetreat = null;
    target.houseManageItemChildReset = null;
  }
}
