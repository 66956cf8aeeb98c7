/*
 * Connects the goods-detail screen's views to its activity fields once the layout is set. Each
 * view is looked up by id in the given source, cast to the field's type and stored on the target.
 * Five of the views also get a debouncing click listener, and every listener forwards to the
 * activity's single onClick handler. unbind clears the same eleven fields, so the activity holds
 * no view references afterwards.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.NoScrollListView;

public class ShowCanSelectGoodsActivity$$ViewBinder<T extends ShowCanSelectGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is not in the source, so a layout
    // that drops any of these views breaks binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The title id comes from a different resource class than the other ids, matching the @Bind
    // annotation on the activity's titleTxt field.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // These ids are qualified with com.brabeno.app.R because this file imports the other R class.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_name_tip, "field 'goodsNameTip'");
    target.goodsNameTip = finder.castView(view, com.brabeno.app.R.id.goods_name_tip, "field 'goodsNameTip'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_name, "field 'goodsName'");
    target.goodsName = finder.castView(view, com.brabeno.app.R.id.goods_name, "field 'goodsName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_gongyingshang_name, "field 'goodsGongyingshangName'");
    target.goodsGongyingshangName = finder.castView(view, com.brabeno.app.R.id.goods_gongyingshang_name, "field 'goodsGongyingshangName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_gongyingshang_layout, "field 'goodsGongyingshangLayout' and method 'onClick'");
    target.goodsGongyingshangLayout = finder.castView(view, com.brabeno.app.R.id.goods_gongyingshang_layout, "field 'goodsGongyingshangLayout'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'");
    target.goodsDesc = finder.castView(view, com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_desc_layout, "field 'goodsDescLayout' and method 'onClick'");
    target.goodsDescLayout = finder.castView(view, com.brabeno.app.R.id.goods_desc_layout, "field 'goodsDescLayout'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_beixuan, "field 'addBeixuan' and method 'onClick'");
    target.addBeixuan = finder.castView(view, com.brabeno.app.R.id.add_beixuan, "field 'addBeixuan'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The list view gets no listener here, because the activity's adapter sets click handling on
    // each row.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_list_view, "field 'addListView'");
    target.addListView = finder.castView(view, com.brabeno.app.R.id.add_list_view, "field 'addListView'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.goodsNameTip = null;
    target.goodsName = null;
    target.goodsGongyingshangName = null;
    target.goodsGongyingshangLayout = null;
    target.goodsDesc = null;
    target.goodsDescLayout = null;
    target.addBeixuan = null;
    target.addListView = null;
  }
}
