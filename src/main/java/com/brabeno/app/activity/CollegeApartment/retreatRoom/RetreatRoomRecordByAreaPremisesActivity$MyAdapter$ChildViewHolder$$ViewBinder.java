/*
 * Fills a ChildViewHolder from one inflated premises child row: each of its four TextViews is
 * found by id, cast and stored on the holder, and unbind sets them back to null. No listeners are
 * attached here; getChildView in the adapter sets text and click handlers on these fields after
 * the holder is built.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatRoomRecordByAreaPremisesActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomRecordByAreaPremisesActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails if the child row layout lacks this id, so all four ids must exist in
    // the layout the adapter inflates for children.
    view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildId = finder.castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildName = finder.castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_graduate_retreat, "field 'houseManageItemChildGraduateRetreat'");
    target.houseManageItemChildGraduateRetreat = finder.castView(view, R.id.house_manage_item_child_graduate_retreat, "field 'houseManageItemChildGraduateRetreat'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_reset, "field 'houseManageItemChildReset'");
    target.houseManageItemChildReset = finder.castView(view, R.id.house_manage_item_child_reset, "field 'houseManageItemChildReset'");
  }

  /**
   * Nulling the fields releases the row views held by the holder.
   */
  @Override public void unbind(T target) {
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildGraduateRetreat = null;
    target.houseManageItemChildReset = null;
  }
}
