/*
 * Binds the group row's name and borrow-count TextViews into a ViewHolder by id and clears both in
 * unbind. It runs when ViewHolder's constructor calls ButterKnife.bind, so the holder is filled
 * before getGroupView reads it.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class KeyBorrowAreaPremisesActivity$MyAdapter$ViewHolder$$ViewBinder<T extends KeyBorrowAreaPremisesActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_manage_item_name, "field 'houseManageItemName'");
    target.houseManageItemName = finder.<TextView>castView(view, R.id.house_manage_item_name, "field 'houseManageItemName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_borrow_count, "field 'houseManageItemBorrowCnt'");
    target.houseManageItemBorrowCnt = finder.<TextView>castView(view, R.id.house_manage_item_borrow_count, "field 'houseManageItemBorrowCnt'");
  }

  @Override
  public void unbind(T target) {
    target.houseManageItemName = null;
    target.houseManageItemBorrowCnt = null;
  }
}
