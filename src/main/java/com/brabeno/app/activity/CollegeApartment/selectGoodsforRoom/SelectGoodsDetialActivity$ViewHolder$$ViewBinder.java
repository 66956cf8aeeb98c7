/*
 * Binds one list row for SelectGoodsDetialActivity: nine row views are looked up by id and written
 * into a ViewHolder. The adapter stores that holder as the row's tag, so a recycled row skips
 * these lookups. No listeners are attached here; the adapter sets click handling on the delete and
 * edit views itself.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SelectGoodsDetialActivity$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.SelectGoodsDetialActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the row view handed to the ViewHolder constructor, so each id is searched within
    // that row, not the whole activity.
    view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
    target.itemImg = finder.castView(view, R.id.item_img, "field 'itemImg'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_guige, "field 'itemGuige'");
    target.itemGuige = finder.castView(view, R.id.item_guige, "field 'itemGuige'");
    view = finder.findRequiredView(source, R.id.item_kucun, "field 'itemKucun'");
    target.itemKucun = finder.castView(view, R.id.item_kucun, "field 'itemKucun'");
    view = finder.findRequiredView(source, R.id.item_price, "field 'itemPrice'");
    target.itemPrice = finder.castView(view, R.id.item_price, "field 'itemPrice'");
    view = finder.findRequiredView(source, R.id.item_remark, "field 'itemRemark'");
    target.itemRemark = finder.castView(view, R.id.item_remark, "field 'itemRemark'");
    view = finder.findRequiredView(source, R.id.item_delete, "field 'itemDelete'");
    target.itemDelete = finder.castView(view, R.id.item_delete, "field 'itemDelete'");
    view = finder.findRequiredView(source, R.id.item_edit, "field 'itemEdit'");
    target.itemEdit = finder.castView(view, R.id.item_edit, "field 'itemEdit'");
    view = finder.findRequiredView(source, R.id.item_edit_layout, "field 'itemEditLayout'");
    target.itemEditLayout = finder.castView(view, R.id.item_edit_layout, "field 'itemEditLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears all nine holder fields bound above.
    target.itemImg = null;
    target.itemName = null;
    target.itemGuige = null;
    target.itemKucun = null;
    target.itemPrice = null;
    target.itemRemark = null;
    target.itemDelete = null;
    target.itemEdit = null;
    target.itemEditLayout = null;
  }
}
