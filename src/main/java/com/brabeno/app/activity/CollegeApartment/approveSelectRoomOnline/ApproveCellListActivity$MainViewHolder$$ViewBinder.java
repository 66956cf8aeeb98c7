/*
 * Fills the group row holder's name, supplier and total TextViews from one inflated group row and
 * clears them on unbind. The holder's constructor calls bind once per inflated row, and a missing
 * or wrongly typed view fails at that call.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ApproveCellListActivity$MainViewHolder$$ViewBinder<T extends ApproveCellListActivity.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = (TextView) finder.castView(view, R.id.item_name, "field 'itemName'");
    view = (View) finder.findRequiredView(source, R.id.item_surplus, "field 'itemSurplus'");
    target.itemSurplus = (TextView) finder.castView(view, R.id.item_surplus, "field 'itemSurplus'");
    view = (View) finder.findRequiredView(source, R.id.item_price_all_money, "field 'itemPriceAllMoney'");
    target.itemPriceAllMoney = (TextView) finder.castView(view, R.id.item_price_all_money, "field 'itemPriceAllMoney'");
  }

  /**
   * Clears exactly the three fields bind set.
   */
  @Override public void unbind(T target) {
    target.itemName = null;
    target.itemSurplus = null;
    target.itemPriceAllMoney = null;
  }
}
