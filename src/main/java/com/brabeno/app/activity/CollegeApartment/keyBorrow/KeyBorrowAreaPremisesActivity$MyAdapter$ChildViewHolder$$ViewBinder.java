/*
 * Fills a ChildViewHolder with the three TextViews of one child row. bind finds each one by id in
 * the row view passed as source and casts it to TextView, and unbind nulls all three. The holder's
 * constructor calls ButterKnife.bind, so the fields are set as soon as the holder exists.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class KeyBorrowAreaPremisesActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends KeyBorrowAreaPremisesActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the row layout lacks any of these ids, findRequiredView throws while the holder is being
    // built, naming the field in its message.
    view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildId = finder.<TextView>castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildName = finder.<TextView>castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_borrow_count, "field 'houseManageItemChildBorrowCnt'");
    target.houseManageItemChildBorrowCnt = finder.<TextView>castView(view, R.id.house_manage_item_child_borrow_count, "field 'houseManageItemChildBorrowCnt'");
  }

  @Override
  public void unbind(T target) {
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildBorrowCnt = null;
  }
}
