/*
 * Looks up, casts and stores the four text views of an area group row on its holder, and nulls
 * them in unbind. A missing id makes findRequiredView throw when getGroupView inflates a new row.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class GraduateRetreatActivity$MyAdapter$ViewHolder$$ViewBinder<T extends GraduateRetreatActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_manage_item_name, "field 'houseManageItemName'");
    target.houseManageItemName = finder.castView(view, R.id.house_manage_item_name, "field 'houseManageItemName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_roomcount, "field 'houseManageItemRoomCnt'");
    target.houseManageItemRoomCnt = finder.castView(view, R.id.house_manage_item_roomcount, "field 'houseManageItemRoomCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_bedcount, "field 'houseManageItemBedCnt'");
    target.houseManageItemBedCnt = finder.castView(view, R.id.house_manage_item_bedcount, "field 'houseManageItemBedCnt'");
    // When the area's graduate number is nonzero, the adapter makes this view a clickable,
    // underlined count.
    view = finder.findRequiredView(source, R.id.house_manage_item_ready_graduate_count, "field 'houseManageItemReadyGraduateCnt'");
    target.houseManageItemReadyGraduateCnt = finder.castView(view, R.id.house_manage_item_ready_graduate_count, "field 'houseManageItemReadyGraduateCnt'");
  }

  @Override
  public void unbind(T target) {
    target.houseManageItemName = null;
    target.houseManageItemRoomCnt = null;
    target.houseManageItemBedCnt = null;
    target.houseManageItemReadyGraduateCnt = null;
  }
}
