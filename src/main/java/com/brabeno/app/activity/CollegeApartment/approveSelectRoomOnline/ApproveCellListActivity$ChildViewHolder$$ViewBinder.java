/*
 * Fills a child row holder's six TextViews from one inflated row and clears them on unbind. The
 * holder's constructor calls bind with that row as source, so each lookup runs once per inflated
 * row rather than on every redraw.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ApproveCellListActivity$ChildViewHolder$$ViewBinder<T extends ApproveCellListActivity.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The group holder also uses item_name, item_surplus and item_price_all_money, but each lookup
   * searches only the given row, so the two row layouts never take each other's views.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_no, "field 'itemNo'");
    target.itemNo = (TextView) finder.castView(view, R.id.item_no, "field 'itemNo'");
    view = (View) finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = (TextView) finder.castView(view, R.id.item_name, "field 'itemName'");
    view = (View) finder.findRequiredView(source, R.id.item_guige, "field 'itemGuige'");
    target.itemGuige = (TextView) finder.castView(view, R.id.item_guige, "field 'itemGuige'");
    view = (View) finder.findRequiredView(source, R.id.item_cell_count, "field 'itemCellCount'");
    target.itemCellCount = (TextView) finder.castView(view, R.id.item_cell_count, "field 'itemCellCount'");
    view = (View) finder.findRequiredView(source, R.id.item_surplus, "field 'itemSurplus'");
    target.itemSurplus = (TextView) finder.castView(view, R.id.item_surplus, "field 'itemSurplus'");
    view = (View) finder.findRequiredView(source, R.id.item_price_all_money, "field 'itemPriceAllMoney'");
    target.itemPriceAllMoney = (TextView) finder.castView(view, R.id.item_price_all_money, "field 'itemPriceAllMoney'");
  }

  /**
   * Clears the same six fields bind set, so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.itemNo = null;
    target.itemName = null;
    target.itemGuige = null;
    target.itemCellCount = null;
    target.itemSurplus = null;
    target.itemPriceAllMoney = null;
  }
}
