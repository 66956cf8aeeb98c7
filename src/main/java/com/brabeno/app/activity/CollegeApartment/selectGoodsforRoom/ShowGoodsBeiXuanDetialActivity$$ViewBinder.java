/*
 * Connects the activity's view fields to views looked up by id in the given source, and wires four
 * of them (the back button, the right text, the top image and the add button) to the activity's
 * single onClick through debouncing listeners. bind must run after the layout is inflated, because
 * each required lookup fails with the quoted description if its view is absent. unbind then clears
 * the same twelve fields.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.PictureAndTextEditorView;

public class ShowGoodsBeiXuanDetialActivity$$ViewBinder<T extends ShowGoodsBeiXuanDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for each lookup, so a listener has to be attached right after
   * its own lookup and cast, before the next id overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
    // Every listener forwards to the same target.onClick, which tells the four views apart by id;
    // the debouncing base class drops a repeated click that arrives before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here the title and the detail text views are bound as fields only, with no click
    // handling.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, com.brabeno.app.sxsfdx.R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detial_top_img, "field 'detialTopImg' and method 'onClick'");
    target.detialTopImg = finder.castView(view, R.id.detial_top_img, "field 'detialTopImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_name, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.goods_name, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.detial_guige, "field 'detialGuige'");
    target.detialGuige = finder.castView(view, R.id.detial_guige, "field 'detialGuige'");
    view = finder.findRequiredView(source, R.id.detial_bianhao, "field 'detialBianhao'");
    target.detialBianhao = finder.castView(view, R.id.detial_bianhao, "field 'detialBianhao'");
    view = finder.findRequiredView(source, R.id.detial_kucun, "field 'detialKucun'");
    target.detialKucun = finder.castView(view, R.id.detial_kucun, "field 'detialKucun'");
    view = finder.findRequiredView(source, R.id.detial_jiage, "field 'detialJiage'");
    target.detialJiage = finder.castView(view, R.id.detial_jiage, "field 'detialJiage'");
    view = finder.findRequiredView(source, R.id.content_edit_text, "field 'contentEditText'");
    target.contentEditText = finder.castView(view, R.id.content_edit_text, "field 'contentEditText'");
    view = finder.findRequiredView(source, R.id.add_to_car, "field 'addToCar' and method 'onClick'");
    target.addToCar = finder.castView(view, R.id.add_to_car, "field 'addToCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_to_car_layout, "field 'addToCarLayout'");
    target.addToCarLayout = finder.castView(view, R.id.add_to_car_layout, "field 'addToCarLayout'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views, and any use of a
   * cleared field before bind runs again would find null.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.detialTopImg = null;
    target.goodsName = null;
    target.detialGuige = null;
    target.detialBianhao = null;
    target.detialKucun = null;
    target.detialJiage = null;
    target.contentEditText = null;
    target.addToCar = null;
    target.addToCarLayout = null;
  }
}
