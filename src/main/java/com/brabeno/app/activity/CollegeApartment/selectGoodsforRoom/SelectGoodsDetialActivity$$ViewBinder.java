/*
 * Binds SelectGoodsDetialActivity's title bar, form fields, the add-alternative button and the
 * list of alternatives by id into the activity's fields. The back button, the confirm text, both
 * row layouts and the add button each get a debouncing listener that forwards to the activity's
 * one onClick, which tells them apart by view id. unbind resets every bound field to null.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class SelectGoodsDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.SelectGoodsDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // left_button and right_text come from com.brabeno.app.sxsfdx.R, titleTxt from io.rong.imkit.R,
    // and the rest from com.brabeno.app.R. All must be present in the same inflated layout.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // titleTxt gets no listener, so the title is display-only through this binder.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_name_tip, "field 'goodsNameTip'");
    target.goodsNameTip = finder.castView(view, com.brabeno.app.R.id.goods_name_tip, "field 'goodsNameTip'");
    // castView fails if the view at goods_name is not of the field's declared type, an EditText in
    // the activity.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_name, "field 'goodsName'");
    target.goodsName = finder.castView(view, com.brabeno.app.R.id.goods_name, "field 'goodsName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_gongyingshang_name, "field 'goodsGongyingshangName'");
    target.goodsGongyingshangName = finder.castView(view, com.brabeno.app.R.id.goods_gongyingshang_name, "field 'goodsGongyingshangName'");
    // Both row layouts share the same onClick as the title-bar buttons; what a tap does depends
    // entirely on the cases in the activity's switch.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_gongyingshang_layout, "field 'goodsGongyingshangLayout' and method 'onClick'");
    target.goodsGongyingshangLayout = finder.castView(view, com.brabeno.app.R.id.goods_gongyingshang_layout, "field 'goodsGongyingshangLayout'");
    view.setOnClickListener(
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
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // This listener is the path by which the activity opens the screen for adding an alternative.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_beixuan, "field 'addBeixuan' and method 'onClick'");
    target.addBeixuan = finder.castView(view, com.brabeno.app.R.id.add_beixuan, "field 'addBeixuan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Bound without a listener; the activity attaches its adapter later, in onResume.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_list_view, "field 'addListView'");
    target.addListView = finder.castView(view, com.brabeno.app.R.id.add_list_view, "field 'addListView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls all eleven fields assigned in bind; adding a binding means adding its reset here too.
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
