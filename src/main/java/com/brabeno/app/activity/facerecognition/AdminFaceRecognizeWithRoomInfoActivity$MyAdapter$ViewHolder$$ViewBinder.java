/*
 * Fills a group-row ViewHolder: the row's four text views are found by id in the source view, cast
 * and stored in the holder, and unbind nulls them again. Unlike the child binder, it has no
 * position-number view.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AdminFaceRecognizeWithRoomInfoActivity$MyAdapter$ViewHolder$$ViewBinder<T extends AdminFaceRecognizeWithRoomInfoActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id stops binding with the quoted field description, so the group row layout must
   * contain all four views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_manage_item_name, "field 'houseManageItemName'");
    target.houseManageItemName = finder.castView(view, R.id.house_manage_item_name, "field 'houseManageItemName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_roomcount, "field 'houseManageItemRoomCnt'");
    target.houseManageItemRoomCnt = finder.castView(view, R.id.house_manage_item_roomcount, "field 'houseManageItemRoomCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_bedcount, "field 'houseManageItemBedCnt'");
    target.houseManageItemBedCnt = finder.castView(view, R.id.house_manage_item_bedcount, "field 'houseManageItemBedCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_ready_graduate_count, "field 'houseManageItemReadyGraduateCnt'");
    target.houseManageItemReadyGraduateCnt = finder.castView(view, R.id.house_manage_item_ready_graduate_count, "field 'houseManageItemReadyGraduateCnt'");
  }

  @Override public void unbind(T target) {
    target.houseManageItemName = null;
    target.houseManageItemRoomCnt = null;
    target.houseManageItemBedCnt = null;
    target.houseManageItemReadyGraduateCnt = null;
  }
}
