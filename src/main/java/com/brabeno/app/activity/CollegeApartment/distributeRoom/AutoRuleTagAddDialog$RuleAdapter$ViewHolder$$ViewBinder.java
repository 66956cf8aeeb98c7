/*
 * Fills a grid cell's ViewHolder: bind finds the item text view and its background layout in the
 * inflated cell and casts them to the field types, and unbind clears both. ButterKnife.bind in the
 * holder's constructor reaches this once for each newly inflated cell.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AutoRuleTagAddDialog$RuleAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.distributeRoom.AutoRuleTagAddDialog.RuleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_value, "field 'itemValue'");
    target.itemValue = finder.castView(view, R.id.item_value, "field 'itemValue'");
    view = finder.findRequiredView(source, R.id.item_bg_layout, "field 'itemBgLayout'");
    target.itemBgLayout = finder.castView(view, R.id.item_bg_layout, "field 'itemBgLayout'");
  }

  @Override
  public void unbind(T target) {
    target.itemValue = null;
    target.itemBgLayout = null;
  }
}
