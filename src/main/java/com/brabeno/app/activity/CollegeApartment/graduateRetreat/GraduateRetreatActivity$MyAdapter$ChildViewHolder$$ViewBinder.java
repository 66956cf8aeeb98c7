/*
 * Fills the five text fields of a building row holder from an inflated child row and clears them
 * again in unbind. The holder's constructor in the activity passes itself as the target and the
 * row view as the source, so every id here must exist in the child row layout or findRequiredView
 * throws while the row is inflated. No listeners are attached here, because the adapter sets them
 * on each getChildView call.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class GraduateRetreatActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends GraduateRetreatActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // This field is filled by the adapter with a 1-based row number, not with a server id.
    view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildId = finder.castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildName = finder.castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_roomcount, "field 'houseManageItemChildRoomCnt'");
    target.houseManageItemChildRoomCnt = finder.castView(view, R.id.house_manage_item_child_roomcount, "field 'houseManageItemChildRoomCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_bedcount, "field 'houseManageItemChildBedCnt'");
    target.houseManageItemChildBedCnt = finder.castView(view, R.id.house_manage_item_child_bedcount, "field 'houseManageItemChildBedCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_ready_graduate_count, "field 'houseManageItemChildReadyGraduateCnt'");
    target.houseManageItemChildReadyGraduateCnt = finder.castView(view, R.id.house_manage_item_child_ready_graduate_count, "field 'houseManageItemChildReadyGraduateCnt'");
  }

  /**
   * Nulls exactly the five fields that bind assigned.
   */
  @Override
  public void unbind(T target) {
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildRoomCnt = null;
    target.houseManageItemChildBedCnt = null;
    target.houseManageItemChildReadyGraduateCnt = null;
  }
}
