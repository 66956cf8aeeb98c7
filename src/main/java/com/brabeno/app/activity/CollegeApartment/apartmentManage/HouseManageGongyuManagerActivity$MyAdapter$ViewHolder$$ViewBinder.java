/*
 * Fills a manager row's four TextViews from the row view passed to the ViewHolder constructor.
 * bind finds each id, throwing if one is missing, and casts it to TextView. unbind nulls the same
 * four fields. The holder's two TextWatcher fields are not touched here, because the adapter sets
 * them itself on every bind.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseManageGongyuManagerActivity$MyAdapter$ViewHolder$$ViewBinder<T extends HouseManageGongyuManagerActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_manager_item_id, "field 'houseManagerItemId'");
    target.houseManagerItemId = finder.castView(view, R.id.house_manager_item_id, "field 'houseManagerItemId'");
    view = finder.findRequiredView(source, R.id.house_manager_item_name, "field 'houseManagerItemName'");
    target.houseManagerItemName = finder.castView(view, R.id.house_manager_item_name, "field 'houseManagerItemName'");
    view = finder.findRequiredView(source, R.id.house_manager_item_time, "field 'houseManagerItemTime'");
    target.houseManagerItemTime = finder.castView(view, R.id.house_manager_item_time, "field 'houseManagerItemTime'");
    view = finder.findRequiredView(source, R.id.house_manager_item_zhiwei, "field 'houseManagerItemZhiwei'");
    target.houseManagerItemZhiwei = finder.castView(view, R.id.house_manager_item_zhiwei, "field 'houseManagerItemZhiwei'");
  }

  /**
   * Clears only the four view fields set in bind and leaves both watchers as they are.
   */
  @Override
  public void unbind(T target) {
    target.houseManagerItemId = null;
    target.houseManagerItemName = null;
    target.houseManagerItemTime = null;
    target.houseManagerItemZhiwei = null;
  }
}
