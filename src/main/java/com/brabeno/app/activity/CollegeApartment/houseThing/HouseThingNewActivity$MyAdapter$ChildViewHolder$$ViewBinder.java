/*
 * Binds the six TextViews of one child row in the activity's expandable list to a ChildViewHolder,
 * and releases them. ChildViewHolder's constructor calls ButterKnife.bind on each newly inflated
 * child row, which runs this bind against that row's view. Each id is looked up with
 * findRequiredView, which fails with the quoted field name if it is missing, and the result is
 * cast to TextView. unbind sets the same six fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseThingNewActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends HouseThingNewActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This field receives the row's 1-based position written by getChildView, not a value taken
    // from the data bean.
    view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildId = finder.<TextView>castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildName = finder.<TextView>castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_sushenumber, "field 'houseManageItemChildSushenumber'");
    target.houseManageItemChildSushenumber = finder.<TextView>castView(view, R.id.house_manage_item_child_sushenumber, "field 'houseManageItemChildSushenumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_chuangnumber, "field 'houseManageItemChildChuangnumber'");
    target.houseManageItemChildChuangnumber = finder.<TextView>castView(view, R.id.house_manage_item_child_chuangnumber, "field 'houseManageItemChildChuangnumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_ruzhunumber, "field 'houseManageItemChildRuzhunumber'");
    target.houseManageItemChildRuzhunumber = finder.<TextView>castView(view, R.id.house_manage_item_child_ruzhunumber, "field 'houseManageItemChildRuzhunumber'");
    // castView fails if the view at this id is not a TextView, so the child row layout must keep
    // that widget type for every bound id.
    view = finder.findRequiredView(source, R.id.house_manage_item_child_ruzhurate, "field 'houseManageItemChildRuzhurate'");
    target.houseManageItemChildRuzhurate = finder.<TextView>castView(view, R.id.house_manage_item_child_ruzhurate, "field 'houseManageItemChildRuzhurate'");
  }

  @Override public void unbind(T target) {
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildSushenumber = null;
    target.houseManageItemChildChuangnumber = null;
    target.houseManageItemChildRuzhunumber = null;
    target.houseManageItemChildRuzhurate = null;
  }
}
