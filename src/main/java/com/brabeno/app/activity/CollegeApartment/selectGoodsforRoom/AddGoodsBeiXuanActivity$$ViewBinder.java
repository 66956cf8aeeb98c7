/*
 * Binds the add-goods screen's views into the target activity's fields and routes clicks from six
 * of them to the single target.onClick method, which tells them apart by view id. bind must run
 * once the activity's layout is set, because every lookup is required. unbind later clears the
 * eleven references so the target no longer holds the views.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.LineEditText;
import com.brabeno.app.view.PictureAndTextEditorView;
import com.brabeno.app.view.WarpGridView;

public class AddGoodsBeiXuanActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.AddGoodsBeiXuanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description in its message when the id is absent from
    // source, so a layout missing left_button fails here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    // castView casts to the field's declared type; a view of another type under this id fails here
    // with the quoted description instead of failing later at first use.
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title id is read from the io.rong.imkit R class while the others come from the app's own
    // R classes, so it must match whichever id the inflated layout actually uses.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_name, "field 'goodsName'");
    target.goodsName = finder.castView(view, com.brabeno.app.R.id.goods_name, "field 'goodsName'");
    // goodsGuige, goodsPrice and goodsKuCun are both bound and made clickable, so the target's
    // onClick has to handle their ids as well.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_guige, "field 'goodsGuige' and method 'onClick'");
    target.goodsGuige = finder.castView(view, com.brabeno.app.R.id.goods_guige, "field 'goodsGuige'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'");
    target.goodsDesc = finder.castView(view, com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_price, "field 'goodsPrice' and method 'onClick'");
    target.goodsPrice = finder.castView(view, com.brabeno.app.R.id.goods_price, "field 'goodsPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, com.brabeno.app.R.id.grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_ku_cun, "field 'goodsKuCun' and method 'onClick'");
    target.goodsKuCun = finder.castView(view, com.brabeno.app.R.id.goods_ku_cun, "field 'goodsKuCun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.content_edit_text, "field 'contentEditText'");
    target.contentEditText = finder.castView(view, com.brabeno.app.R.id.content_edit_text, "field 'contentEditText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_addpic, "field 'btnAddpic' and method 'onClick'");
    target.btnAddpic = finder.castView(view, com.brabeno.app.R.id.btn_addpic, "field 'btnAddpic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only nulls the fields; the click listeners set in bind stay attached to the views and still
   * point at the target.
   */
  @Override
  public void unbind(T target) {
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
