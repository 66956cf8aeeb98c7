/*
 * Fills one list row's holder with its six child views, looked up under the row view passed as
 * source. None of them gets a listener here, because the adapter sets those on each getView call.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class CanSelectGoodsActivity$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.CanSelectGoodsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required, so the row layout must contain all six ids or bind throws with the
    // quoted description.
    view = finder.findRequiredView(source, R.id.item_id, "field 'itemId'");
    target.itemId = finder.castView(view, R.id.item_id, "field 'itemId'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_can_select_count, "field 'itemCanSelectCount'");
    target.itemCanSelectCount = finder.castView(view, R.id.item_can_select_count, "field 'itemCanSelectCount'");
    view = finder.findRequiredView(source, R.id.item_switch, "field 'itemSwitch'");
    target.itemSwitch = finder.castView(view, R.id.item_switch, "field 'itemSwitch'");
    view = finder.findRequiredView(source, R.id.item_left, "field 'itemLeft'");
    target.itemLeft = finder.castView(view, R.id.item_left, "field 'itemLeft'");
    view = finder.findRequiredView(source, R.id.item_standard, "field 'itemStandard'");
    target.itemStandard = finder.castView(view, R.id.item_standard, "field 'itemStandard'");
  }

  /**
   * Once the fields are nulled, the holder cannot be used until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.itemId = null;
    target.itemName = null;
    target.itemCanSelectCount = null;
    target.itemSwitch = null;
    target.itemLeft = null;
    target.itemStandard = null;
  }
}
