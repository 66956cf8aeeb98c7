/*
 * Binds the four text views of a group row to its holder's fields with ButterKnife and sets them
 * back to null on unbind, keeping the same field order in both methods.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class GraduateStudentAccountingActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.GraduateStudentAccountingActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a wrong view type makes findRequiredView or castView fail with the quoted
    // field name, so the group row layout must hold all four ids.
    view = (View) finder.findRequiredView(source, R.id.house_manage_item_name, "field 'houseManageItemName'");
    target.houseManageItemName = (TextView) finder.castView(view, R.id.house_manage_item_name, "field 'houseManageItemName'");
    view = (View) finder.findRequiredView(source, R.id.house_manage_item_roomcount, "field 'houseManageItemRoomCnt'");
    target.houseManageItemRoomCnt = (TextView) finder.castView(view, R.id.house_manage_item_roomcount, "field 'houseManageItemRoomCnt'");
    view = (View) finder.findRequiredView(source, R.id.house_manage_item_bedcount, "field 'houseManageItemBedCnt'");
    target.houseManageItemBedCnt = (TextView) finder.castView(view, R.id.house_manage_item_bedcount, "field 'houseManageItemBedCnt'");
    // This count field is the one the adapter turns into a link when its number is not zero.
    view = (View) finder.findRequiredView(source, R.id.house_manage_item_ready_graduate_count, "field 'houseManageItemReadyGraduateCnt'");
    target.houseManageItemReadyGraduateCnt = (TextView) finder.castView(view, R.id.house_manage_item_ready_graduate_count, "field 'houseManageItemReadyGraduateCnt'");
  }

  @Override
  public void unbind(T target) {
    target.houseManageItemName = null;
    target.houseManageItemRoomCnt = null;
    target.houseManageItemBedCnt = null;
    target.houseManageItemReadyGraduateCnt = null;
  }
}
