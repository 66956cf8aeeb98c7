/*
 * Connects the nine views of one list row to a ViewHolder. Each id is looked up in the row view
 * passed as source, cast to the holder field's type and stored there, and unbind nulls the same
 * nine fields. No listeners are attached here; the activity's adapter sets the image and row click
 * handlers itself after binding. Because findRequiredView fails on a missing id, the row layout
 * has to contain all nine views.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ShowCanSelectGoodsActivity$ViewHolder$$ViewBinder<T extends ShowCanSelectGoodsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source is the inflated row view, which the ViewHolder constructor passes through
    // ButterKnife.bind(this, view).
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

  /**
   * Clears only the holder's fields. The row view and its tag are untouched, so a recycled row
   * still carries this holder.
   */
  @Override
  public void unbind(T target) {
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
