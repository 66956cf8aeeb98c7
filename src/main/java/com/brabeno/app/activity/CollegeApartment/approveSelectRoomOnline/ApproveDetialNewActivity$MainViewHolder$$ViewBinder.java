/*
 * Binds the order time and total fee views of one order header row into a MainViewHolder and
 * clears both on unbind; an id missing from the row layout makes bind fail.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ApproveDetialNewActivity$MainViewHolder$$ViewBinder<T extends ApproveDetialNewActivity.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_time, "field 'itemTime'");
    target.itemTime = finder.castView(view, R.id.item_time, "field 'itemTime'");
    // The same item_fee id is also bound by the line-item holder, in a different row layout.
    view = finder.findRequiredView(source, R.id.item_fee, "field 'itemFee'");
    target.itemFee = finder.castView(view, R.id.item_fee, "field 'itemFee'");
  }

  @Override public void unbind(T target) {
    target.itemTime = null;
    target.itemFee = null;
  }
}
