/*
 * Binds the product detail screen's views into the activity's fields and later releases them. bind
 * looks up each layout id through the Finder, casts the view to the field's declared type and
 * stores it on the target. shop_photos also gets a debouncing click listener that forwards to the
 * target's onClick. unbind nulls the same seventeen fields that bind filled, so bind must have run
 * first for the target to hold views at all.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

/**
 * Generic over T so the same bindings apply to ProductInfosActivity and to any subclass of it.
 */
public class ProductInfosActivity$$ViewBinder<T extends ProductInfosActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is only needed long enough to cast it and,
    // for shop_photos, attach a listener.
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the quoted
    // description names the field in that error.
    view = finder.findRequiredView(source, R.id.product_image, "field 'productImage'");
    // castView casts to the field's declared type, so a layout element of the wrong class fails
    // here with the same description.
    target.productImage = finder.castView(view, R.id.product_image, "field 'productImage'");
    view = finder.findRequiredView(source, R.id.shop_photos, "field 'shopPhotos' and method 'onClick'");
    target.shopPhotos = finder.castView(view, R.id.shop_photos, "field 'shopPhotos'");
    // The debouncing listener drops a second click that arrives before the first one's reset runs,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards to the activity's shared onClick, which then dispatches on the clicked view's
        // id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.product_name, "field 'productName'");
    target.productName = finder.castView(view, R.id.product_name, "field 'productName'");
    view = finder.findRequiredView(source, R.id.product_have_sold, "field 'productHaveSold'");
    target.productHaveSold = finder.castView(view, R.id.product_have_sold, "field 'productHaveSold'");
    view = finder.findRequiredView(source, R.id.product_price, "field 'productPrice'");
    target.productPrice = finder.castView(view, R.id.product_price, "field 'productPrice'");
    view = finder.findRequiredView(source, R.id.product_origin_price, "field 'productOriginPrice'");
    target.productOriginPrice = finder.castView(view, R.id.product_origin_price, "field 'productOriginPrice'");
    view = finder.findRequiredView(source, R.id.product_introduce, "field 'productIntroduce'");
    target.productIntroduce = finder.castView(view, R.id.product_introduce, "field 'productIntroduce'");
    view = finder.findRequiredView(source, R.id.caipinjiexi, "field 'caipinjiexi'");
    target.caipinjiexi = finder.castView(view, R.id.caipinjiexi, "field 'caipinjiexi'");
    view = finder.findRequiredView(source, R.id.score_tv, "field 'score_tv'");
    target.score_tv = finder.castView(view, R.id.score_tv, "field 'score_tv'");
    // The layout id is listview while the field is listview1; the two names differ, so a rename
    // must keep this pairing.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview1'");
    target.listview1 = finder.castView(view, R.id.listview, "field 'listview1'");
    view = finder.findRequiredView(source, R.id.look_more, "field 'look_more'");
    target.look_more = finder.castView(view, R.id.look_more, "field 'look_more'");
    view = finder.findRequiredView(source, R.id.guige_layout, "field 'guige_layout'");
    target.guige_layout = finder.castView(view, R.id.guige_layout, "field 'guige_layout'");
    view = finder.findRequiredView(source, R.id.gys_layout, "field 'gys_layout'");
    target.gys_layout = finder.castView(view, R.id.gys_layout, "field 'gys_layout'");
    view = finder.findRequiredView(source, R.id.product_spec, "field 'product_spec'");
    target.product_spec = finder.castView(view, R.id.product_spec, "field 'product_spec'");
    view = finder.findRequiredView(source, R.id.product_gys, "field 'product_gys'");
    target.product_gys = finder.castView(view, R.id.product_gys, "field 'product_gys'");
    view = finder.findRequiredView(source, R.id.xiadan_tv, "field 'xiadan_tv'");
    target.xiadan_tv = finder.castView(view, R.id.xiadan_tv, "field 'xiadan_tv'");
    view = finder.findRequiredView(source, R.id.waimai_tv, "field 'waimai_tv'");
    target.waimai_tv = finder.castView(view, R.id.waimai_tv, "field 'waimai_tv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views; the listener attached to
    // shop_photos is left on the view itself.
    target.productImage = null;
    target.shopPhotos = null;
    target.productName = null;
    target.productHaveSold = null;
    target.productPrice = null;
    target.productOriginPrice = null;
    target.productIntroduce = null;
    target.caipinjiexi = null;
    target.score_tv = null;
    target.listview1 = null;
    target.look_more = null;
    target.guige_layout = null;
    target.gys_layout = null;
    target.product_spec = null;
    target.product_gys = null;
    target.xiadan_tv = null;
    target.waimai_tv = null;
  }
}
