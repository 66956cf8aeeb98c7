/*
 * Binds the views of a goods-detail screen to fields of the target activity. bind looks up each
 * view in the source by resource id, casts it and stores it in the matching field, and gives six
 * of them a click listener that forwards to the target's single onClick handler. unbind sets all
 * eleven of those fields back to null. bind must run before the activity touches these fields, and
 * unbind leaves them null afterwards.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class ShowGoodsBeiXuanActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.ShowGoodsBeiXuanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached right after its own
    // lookup and before the next reassignment.
    View view;
    // findRequiredView fails with an exception naming the description string if the layout lacks
    // the id, so a missing view is reported at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // does not reach onClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This id comes from the io.rong.imkit resource class rather than the app's own, so the title
    // view must come from a layout that carries that library's id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on, ids are taken from com.brabeno.app.R, while the earlier buttons use the sxsfdx
    // R import.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_name, "field 'goodsName'");
    target.goodsName = finder.castView(view, com.brabeno.app.R.id.goods_name, "field 'goodsName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_guige, "field 'goodsGuige' and method 'onClick'");
    target.goodsGuige = finder.castView(view, com.brabeno.app.R.id.goods_guige, "field 'goodsGuige'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'");
    target.goodsDesc = finder.castView(view, com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_price, "field 'goodsPrice' and method 'onClick'");
    target.goodsPrice = finder.castView(view, com.brabeno.app.R.id.goods_price, "field 'goodsPrice'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, com.brabeno.app.R.id.grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_ku_cun, "field 'goodsKuCun' and method 'onClick'");
    target.goodsKuCun = finder.castView(view, com.brabeno.app.R.id.goods_ku_cun, "field 'goodsKuCun'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The text field and the grid view get no listener; only the six views whose description names
    // onClick do.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.content_edit_text, "field 'contentEditText'");
    target.contentEditText = finder.castView(view, com.brabeno.app.R.id.content_edit_text, "field 'contentEditText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_addpic, "field 'btnAddpic' and method 'onClick'");
    target.btnAddpic = finder.castView(view, com.brabeno.app.R.id.btn_addpic, "field 'btnAddpic'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and still hold the target
   * until the views are released.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.goodsName = null;
    target.goodsGuige = null;
    target.goodsDesc = null;
    target.goodsPrice = null;
    target.gridView = null;
    target.goodsKuCun = null;
    target.contentEditText = null;
    target.btnAddpic = null;
  }
}
