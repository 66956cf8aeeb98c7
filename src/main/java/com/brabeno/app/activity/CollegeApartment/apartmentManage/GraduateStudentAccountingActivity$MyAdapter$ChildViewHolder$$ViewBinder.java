/*
 * Fills a child row holder's five text fields from the row view through ButterKnife and clears
 * them on unbind. bind must run on an inflated child row before the adapter writes to the holder,
 * because each field is empty until then.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class GraduateStudentAccountingActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.GraduateStudentAccountingActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup goes through findRequiredView and then castView. A missing id, or a view that is
    // not a TextView, stops binding with an error naming the field.
    view = (View) finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildId = (TextView) finder.castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    view = (View) finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildName = (TextView) finder.castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    // The field names shorten count to Cnt while the ids spell roomcount, bedcount and
    // ready_graduate_count. A change to either side must keep the pairing here.
    view = (View) finder.findRequiredView(source, R.id.house_manage_item_child_roomcount, "field 'houseManageItemChildRoomCnt'");
    target.houseManageItemChildRoomCnt = (TextView) finder.castView(view, R.id.house_manage_item_child_roomcount, "field 'houseManageItemChildRoomCnt'");
    view = (View) finder.findRequiredView(source, R.id.house_manage_item_child_bedcount, "field 'houseManageItemChildBedCnt'");
    target.houseManageItemChildBedCnt = (TextView) finder.castView(view, R.id.house_manage_item_child_bedcount, "field 'houseManageItemChildBedCnt'");
    view = (View) finder.findRequiredView(source, R.id.house_manage_item_child_ready_graduate_count, "field 'houseManageItemChildReadyGraduateCnt'");
    target.houseManageItemChildReadyGraduateCnt = (TextView) finder.castView(view, R.id.house_manage_item_child_ready_graduate_count, "field 'houseManageItemChildReadyGraduateCnt'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the row's views; reading a field after unbind gives null.
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildRoomCnt = null;
    target.houseManageItemChildBedCnt = null;
    target.houseManageItemChildReadyGraduateCnt = null;
  }
}
