/*
 * Fills a group-row holder. bind finds check_box and item_name in source and casts them into the
 * holder's fields, and unbind nulls both; the ids come from com.brabeno.app.R, the same R class
 * the holder's annotations use.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

 public class SelectGoodsMyCar$MainViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectGoodsMyCar.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
  }

  @Override
  public void unbind(T target) {
    target.checkBox = null;
    target.itemName = null;
  }
}
