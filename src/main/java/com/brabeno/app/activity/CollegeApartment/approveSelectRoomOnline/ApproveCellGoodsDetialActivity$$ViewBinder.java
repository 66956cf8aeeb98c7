/*
 * Wires the goods-detail activity to its layout. bind looks up each required view in source
 * through the Finder, casts it to the field's widget type and stores it on the target. For the
 * left button, right text, goods image and simple layout it also attaches a click listener that
 * forwards to target.onClick. unbind clears every field that bind set, so the activity drops its
 * view references. bind can only succeed after the activity has set its content view, because
 * every lookup is required.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

/**
 * Parameterised on the activity type, so a subclass of the activity can reuse these bindings and
 * still receive its own onClick.
 */
public class ApproveCellGoodsDetialActivity$$ViewBinder<T extends ApproveCellGoodsDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * When the activity calls ButterKnife.bind(this), source and target are the same activity
   * object, and the Finder searches that activity's content view for each id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method, so that error says which binding failed. castView likewise reports a
    // view whose class does not match the field.
    view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    // A debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap on the back button calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // left_button and right_text come from the com.brabeno.app.sxsfdx R class, while the other ids
    // use com.brabeno.app.R. Each id must be taken from the same class the activity's annotation
    // uses.
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) finder.castView(view, com.brabeno.app.R.id.title_name, "field 'titleName'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    target.titleBottom = (TextView) finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    // This click also reaches onClick. There it matches no case and falls to the default branch,
    // so tapping it has no visible effect.
    view = (View) finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.goods_num, "field 'goodsNum'");
    target.goodsNum = (TextView) finder.castView(view, com.brabeno.app.R.id.goods_num, "field 'goodsNum'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.goods_price, "field 'goodsPrice'");
    target.goodsPrice = (TextView) finder.castView(view, com.brabeno.app.R.id.goods_price, "field 'goodsPrice'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.goods_cell, "field 'goodsCell'");
    target.goodsCell = (TextView) finder.castView(view, com.brabeno.app.R.id.goods_cell, "field 'goodsCell'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.goods_ku_cun, "field 'goodsKuCun'");
    target.goodsKuCun = (TextView) finder.castView(view, com.brabeno.app.R.id.goods_ku_cun, "field 'goodsKuCun'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.goods_guige, "field 'goodsGuige'");
    target.goodsGuige = (TextView) finder.castView(view, com.brabeno.app.R.id.goods_guige, "field 'goodsGuige'");
    // The goods image is bound both as a field, which setViews fills through the image loader, and
    // as a click source routed to the shared onClick.
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.goods_img, "field 'goodsImg' and method 'onClick'");
    target.goodsImg = (ImageView) finder.castView(view, com.brabeno.app.R.id.goods_img, "field 'goodsImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.goods_img_count, "field 'goodsImgCount'");
    target.goodsImgCount = (TextView) finder.castView(view, com.brabeno.app.R.id.goods_img_count, "field 'goodsImgCount'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.goods_detial_layout, "field 'goodsDetialLayout'");
    target.goodsDetialLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.goods_detial_layout, "field 'goodsDetialLayout'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.more_desc, "field 'moreDesc'");
    target.moreDesc = (TextView) finder.castView(view, com.brabeno.app.R.id.more_desc, "field 'moreDesc'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.goods_desc_layout, "field 'goodsDescLayout'");
    target.goodsDescLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.goods_desc_layout, "field 'goodsDescLayout'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.goods_line, "field 'goodsLine'");
    target.goodsLine = (TextView) finder.castView(view, com.brabeno.app.R.id.goods_line, "field 'goodsLine'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.buy_count, "field 'buyCount'");
    target.buyCount = (TextView) finder.castView(view, com.brabeno.app.R.id.buy_count, "field 'buyCount'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.cell_count, "field 'cellCount'");
    target.cellCount = (TextView) finder.castView(view, com.brabeno.app.R.id.cell_count, "field 'cellCount'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.get_money, "field 'getMoney'");
    target.getMoney = (TextView) finder.castView(view, com.brabeno.app.R.id.get_money, "field 'getMoney'");
    // The summary layout is clickable through the same shared onClick and debounce rule as the
    // other three click sources.
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.goods_simple_layout, "field 'goodsSimpleLayout' and method 'onClick'");
    target.goodsSimpleLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.goods_simple_layout, "field 'goodsSimpleLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the RecyclerView is stored here; the activity attaches its layout manager and adapter
    // afterwards in initViews, which therefore has to run after bind.
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.buy_listview, "field 'buyListview'");
    target.buyListview = (RecyclerView) finder.castView(view, com.brabeno.app.R.id.buy_listview, "field 'buyListview'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.goods_gongyingshang_name, "field 'goodsGongyingshangName'");
    target.goodsGongyingshangName = (TextView) finder.castView(view, com.brabeno.app.R.id.goods_gongyingshang_name, "field 'goodsGongyingshangName'");
  }

  /**
   * Sets each of the 21 bound fields back to null. The click listeners stay on the views, so any
   * view still alive can still call target.onClick.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleName = null;
    target.titleBottom = null;
    target.rightText = null;
    target.goodsNum = null;
    target.goodsPrice = null;
    target.goodsCell = null;
    target.goodsKuCun = null;
    target.goodsGuige = null;
    target.goodsImg = null;
    target.goodsImgCount = null;
    target.goodsDetialLayout = null;
    target.moreDesc = null;
    target.goodsDescLayout = null;
    target.goodsLine = null;
    target.buyCount = null;
    target.cellCount = null;
    target.getMoney = null;
    target.goodsSimpleLayout = null;
    target.buyListview = null;
    target.goodsGongyingshangName = null;
  }
}
