/*
 * Binds the five child views of one rule grid cell onto a RuleAdapter.ViewHolder, and clears them
 * again in unbind. Here source is the inflated cell view that the holder constructor passes in. No
 * click listeners are set here; the adapter attaches them in getView each time a cell is bound.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AutoDistributeRoomActivity$RuleAdapter$ViewHolder$$ViewBinder<T extends AutoDistributeRoomActivity.RuleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if the cell layout lacks the id, so the grid item layout must contain all
   * five views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_value, "field 'itemValue'");
    target.itemValue = finder.castView(view, R.id.item_value, "field 'itemValue'");
    view = finder.findRequiredView(source, R.id.item_guding, "field 'itemGuding'");
    target.itemGuding = finder.castView(view, R.id.item_guding, "field 'itemGuding'");
    view = finder.findRequiredView(source, R.id.item_bg_layout, "field 'itemBgLayout'");
    target.itemBgLayout = finder.castView(view, R.id.item_bg_layout, "field 'itemBgLayout'");
    view = finder.findRequiredView(source, R.id.item_delete, "field 'itemDelete'");
    target.itemDelete = finder.castView(view, R.id.item_delete, "field 'itemDelete'");
    view = finder.findRequiredView(source, R.id.item_zhidingzhi, "field 'itemZhidingzhi'");
    target.itemZhidingzhi = finder.castView(view, R.id.item_zhidingzhi, "field 'itemZhidingzhi'");
  }

  /**
   * Nulls only the holder's fields; the cell view itself stays with the grid for recycling.
   */
  @Override public void unbind(T target) {
    target.itemValue = null;
    target.itemGuding = null;
    target.itemBgLayout = null;
    target.itemDelete = null;
    target.itemZhidingzhi = null;
  }
}
