/*
 * Binds the ten views of one list row to a SelectGoodsDetial.MyAdapter.ViewHolder. The holder's
 * constructor triggers this, with source being the inflated row, so each row view is looked up
 * once and then reused through the row's tag. No click listeners are attached here; the adapter
 * sets them again on every getView. unbind clears all ten fields.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SelectGoodsDetial$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectGoodsDetial.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id in this row comes from com.brabeno.app.R, matching the holder's @Bind annotations;
    // a missing id makes findRequiredView fail with the field description.
    view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
    target.itemImg = finder.castView(view, R.id.item_img, "field 'itemImg'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.guige, "field 'guige'");
    target.guige = finder.castView(view, R.id.guige, "field 'guige'");
    view = finder.findRequiredView(source, R.id.item_guige, "field 'itemGuige'");
    target.itemGuige = finder.castView(view, R.id.item_guige, "field 'itemGuige'");
    // itemBianjiJian, itemBianjiCount and itemBianjiAdd are the views the adapter uses for
    // decrementing, showing and incrementing a standard's chosen count.
    view = finder.findRequiredView(source, R.id.item_bianji_jian, "field 'itemBianjiJian'");
    target.itemBianjiJian = finder.castView(view, R.id.item_bianji_jian, "field 'itemBianjiJian'");
    view = finder.findRequiredView(source, R.id.item_bianji_count, "field 'itemBianjiCount'");
    target.itemBianjiCount = finder.castView(view, R.id.item_bianji_count, "field 'itemBianjiCount'");
    view = finder.findRequiredView(source, R.id.item_bianji_add, "field 'itemBianjiAdd'");
    target.itemBianjiAdd = finder.castView(view, R.id.item_bianji_add, "field 'itemBianjiAdd'");
    view = finder.findRequiredView(source, R.id.item_bianji_layout, "field 'itemBianjiLayout'");
    target.itemBianjiLayout = finder.castView(view, R.id.item_bianji_layout, "field 'itemBianjiLayout'");
    view = finder.findRequiredView(source, R.id.item_price, "field 'itemPrice'");
    target.itemPrice = finder.castView(view, R.id.item_price, "field 'itemPrice'");
    view = finder.findRequiredView(source, R.id.item_kucun, "field 'itemKucun'");
    target.itemKucun = finder.castView(view, R.id.item_kucun, "field 'itemKucun'");
  }

  @Override
  public void unbind(T target) {
    // All ten fields are cleared in the same order they were bound.
    target.itemImg = null;
    target.itemName = null;
    target.guige = null;
    target.itemGuige = null;
    target.itemBianjiJian = null;
    target.itemBianjiCount = null;
    target.itemBianjiAdd = null;
    target.itemBianjiLayout = null;
    target.itemPrice = null;
    target.itemKucun = null;
  }
}
