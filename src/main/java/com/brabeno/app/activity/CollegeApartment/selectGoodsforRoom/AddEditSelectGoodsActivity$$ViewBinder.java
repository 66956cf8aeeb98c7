/*
 * Connects the activity's layout to its fields and click handling. bind looks up each required
 * view by id in source, casts it to the type of the matching field and stores it on target. For
 * six views (the left button, right text, add_beixuan, bind_phone and the two layout areas) it
 * also forwards clicks to target.onClick, which then tells them apart by view id. unbind clears
 * the fields that bind set, so the activity no longer holds those views.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.NoScrollListView;

public class AddEditSelectGoodsActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.AddEditSelectGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes bind fail instead of
   * leaving a null field. The one local view variable is reused for each lookup, and its listener
   * is attached before the variable is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string is only used in the error raised when the view is absent. It names both
    // the field and the click method tied to left_button.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // ButterKnife's debouncing listener drops clicks that come in quick succession and passes the
    // rest to doClick. All wired views end in the same onClick switch on the activity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    // The title view's id comes from the io.rong.imkit R class, the two title buttons use the
    // sxsfdx R class, and the form fields use com.brabeno.app.R. Whichever package defines an id,
    // it must exist in the inflated layout.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_name_tip, "field 'goodsNameTip'");
    target.goodsNameTip = finder.castView(view, com.brabeno.app.R.id.goods_name_tip, "field 'goodsNameTip'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_name, "field 'goodsName'");
    target.goodsName = finder.castView(view, com.brabeno.app.R.id.goods_name, "field 'goodsName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_gongyingshang_name, "field 'goodsGongyingshangName'");
    target.goodsGongyingshangName = finder.castView(view, com.brabeno.app.R.id.goods_gongyingshang_name, "field 'goodsGongyingshangName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'");
    target.goodsDesc = finder.castView(view, com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_beixuan, "field 'addBeixuan' and method 'onClick'");
    target.addBeixuan = finder.castView(view, com.brabeno.app.R.id.add_beixuan, "field 'addBeixuan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    // castView returns the type the field declares. The activity declares addListView as
    // NoScrollListView, so the layout must use that view for the cast to succeed.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_list_view, "field 'addListView'");
    target.addListView = finder.castView(view, com.brabeno.app.R.id.add_list_view, "field 'addListView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_gongyingshang_phone, "field 'goodsGongyingshangPhone'");
    target.goodsGongyingshangPhone = finder.castView(view, com.brabeno.app.R.id.goods_gongyingshang_phone, "field 'goodsGongyingshangPhone'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.bind_phone, "field 'bindPhone' and method 'onClick'");
    target.bindPhone = finder.castView(view, com.brabeno.app.R.id.bind_phone, "field 'bindPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_weixin_count_name, "field 'goodsWeixinCountName'");
    target.goodsWeixinCountName = finder.castView(view, com.brabeno.app.R.id.goods_weixin_count_name, "field 'goodsWeixinCountName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_gongyingshang_weixin, "field 'goodsGongyingshangWeixin'");
    target.goodsGongyingshangWeixin = finder.castView(view, com.brabeno.app.R.id.goods_gongyingshang_weixin, "field 'goodsGongyingshangWeixin'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_alipay_count_name, "field 'goodsAlipayCountName'");
    target.goodsAlipayCountName = finder.castView(view, com.brabeno.app.R.id.goods_alipay_count_name, "field 'goodsAlipayCountName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_gongyingshang_alipay, "field 'goodsGongyingshangAlipay'");
    target.goodsGongyingshangAlipay = finder.castView(view, com.brabeno.app.R.id.goods_gongyingshang_alipay, "field 'goodsGongyingshangAlipay'");
    // goods_gongyingshang_layout and goods_desc_layout only get a click listener; no field stores
    // them.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_gongyingshang_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_desc_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the fields set in bind are nulled; the listeners already attached stay on their views.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.goodsNameTip = null;
    target.goodsName = null;
    target.goodsGongyingshangName = null;
    target.goodsDesc = null;
    target.addBeixuan = null;
    target.addListView = null;
    target.goodsGongyingshangPhone = null;
    target.bindPhone = null;
    target.goodsWeixinCountName = null;
    target.goodsGongyingshangWeixin = null;
    target.goodsAlipayCountName = null;
    target.goodsGongyingshangAlipay = null;
  }
}
