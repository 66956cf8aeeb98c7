/*
 * Generated ButterKnife binder for the row holder of the floor list. When the holder's constructor
 * calls ButterKnife.bind(this, view), bind finds the six row text views inside that row by id,
 * casts each to TextView and stores it on the holder; unbind nulls them again. Every id uses
 * com.brabeno.app.R and must match the row layout. A missing id, or a view at one of these ids
 * that is not a TextView, throws while the row is being created.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseManagePremiseDetialActivity$MyAdapter$ViewHolder$$ViewBinder<T extends HouseManagePremiseDetialActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the row view handed to the holder, so lookups search only that row and never
   * the whole activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_floor_no, "field 'itemFloorNo'");
    target.itemFloorNo = (TextView) finder.castView(view, R.id.item_floor_no, "field 'itemFloorNo'");
    view = (View) finder.findRequiredView(source, R.id.item_sushe_count, "field 'itemSusheCount'");
    target.itemSusheCount = (TextView) finder.castView(view, R.id.item_sushe_count, "field 'itemSusheCount'");
    view = (View) finder.findRequiredView(source, R.id.item_chuangwei_count, "field 'itemChuangweiCount'");
    target.itemChuangweiCount = (TextView) finder.castView(view, R.id.item_chuangwei_count, "field 'itemChuangweiCount'");
    view = (View) finder.findRequiredView(source, R.id.item_ruzhu_count, "field 'itemRuzhuCount'");
    target.itemRuzhuCount = (TextView) finder.castView(view, R.id.item_ruzhu_count, "field 'itemRuzhuCount'");
    view = (View) finder.findRequiredView(source, R.id.item_empty_count, "field 'itemEmptyCount'");
    target.itemEmptyCount = (TextView) finder.castView(view, R.id.item_empty_count, "field 'itemEmptyCount'");
    view = (View) finder.findRequiredView(source, R.id.item_ruzhu_rate, "field 'itemRuzhuRate'");
    target.itemRuzhuRate = (TextView) finder.castView(view, R.id.item_ruzhu_rate, "field 'itemRuzhuRate'");
  }

  @Override public void unbind(T target) {
    target.itemFloorNo = null;
    target.itemSusheCount = null;
    target.itemChuangweiCount = null;
    target.itemRuzhuCount = null;
    target.itemEmptyCount = null;
    target.itemRuzhuRate = null;
  }
}
