/*
 * Fills a ChildViewHolder from one inflated child row. Each of the five text views is found by id
 * in the source view, cast and stored in the matching holder field, and unbind sets them back to
 * null. The holder's constructor triggers bind, so a recycled row keeps the holder it got at
 * inflation.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AdminFaceRecognizeWithRoomInfoActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends AdminFaceRecognizeWithRoomInfoActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run against the row view passed as source, not the activity, so the ids only need to
   * exist within the child row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted text naming the field, so the child
    // row layout must hold all five views.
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
   * Clears the same five fields that bind set, so any holder reference kept after this sees null
   * views.
   */
  @Override public void unbind(T target) {
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildRoomCnt = null;
    target.houseManageItemChildBedCnt = null;
    target.houseManageItemChildReadyGraduateCnt = null;
  }
}
