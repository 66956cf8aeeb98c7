/*
 * Attaches ShopInfosActivity's annotated fields to the views in its inflated layout and sends
 * seven of those views' clicks to the activity's onClick. bind runs once per binding: for each
 * field it finds the view by id, casts it to the field's type and assigns it, then adds a
 * debouncing listener where a click handler is declared. unbind later clears all 19 view fields so
 * the activity stops referencing its views. The activity replaces the listeners on btnShowMore and
 * faq_us_layout after its data loads.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.TagListView;

public class ShopInfosActivity$$ViewBinder<T extends ShopInfosActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is fetched before its cast, and the same local 'view' is reused. Click
   * listeners are attached right after the matching field is assigned, so a missing id aborts
   * binding partway through.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source. The quoted description names
    // the field in that error, so a layout edit that drops an id fails loudly during bind instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.shop_image, "field 'shopImage'");
    target.shopImage = (ImageView) finder.castView(view, R.id.shop_image, "field 'shopImage'");
    // The description mentions both the field and 'onClick' because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.shop_photos, "field 'shopPhotos' and method 'onClick'");
    target.shopPhotos = (TextView) finder.castView(view, R.id.shop_photos, "field 'shopPhotos'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener suppresses rapid repeat taps. The single accepted click is
        // forwarded to the activity, whose switch on the view id picks the action.
        @Override public void doClick(View p0) {
          target.onClick(p0 );
        }
      });
    view = finder.findRequiredView(source, R.id.busi_name, "field 'shopName'");
    target.shopName = (TextView) finder.castView(view, R.id.busi_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.btn_i_want_reserve, "field 'btnIWantReserve' and method 'onClick'");
    target.btnIWantReserve = (TextView) finder.castView(view, R.id.btn_i_want_reserve, "field 'btnIWantReserve'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0 );
        }
      });
    view = finder.findRequiredView(source, R.id.shop_taglist, "field 'shopTaglist'");
    target.shopTaglist = (TagListView) finder.castView(view, R.id.shop_taglist, "field 'shopTaglist'");
    view = finder.findRequiredView(source, R.id.shop_distance, "field 'shopDistance'");
    target.shopDistance = (TextView) finder.castView(view, R.id.shop_distance, "field 'shopDistance'");
    view = finder.findRequiredView(source, R.id.shop_tel, "field 'shopTel' and method 'onClick'");
    target.shopTel = (TextView) finder.castView(view, R.id.shop_tel, "field 'shopTel'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0 );
        }
      });
    view = finder.findRequiredView(source, R.id.shop_address, "field 'shopAddress' and method 'onClick'");
    target.shopAddress = (TextView) finder.castView(view, R.id.shop_address, "field 'shopAddress'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0 );
        }
      });
    view = finder.findRequiredView(source, R.id.shop_time, "field 'shopTime'");
    target.shopTime = (TextView) finder.castView(view, R.id.shop_time, "field 'shopTime'");
    view = finder.findRequiredView(source, R.id.shop_announcement_title, "field 'shopAnnouncementTitle'");
    target.shopAnnouncementTitle = (TextView) finder.castView(view, R.id.shop_announcement_title, "field 'shopAnnouncementTitle'");
    view = finder.findRequiredView(source, R.id.shop_announcement_text, "field 'shopAnnouncementText'");
    target.shopAnnouncementText = (TextView) finder.castView(view, R.id.shop_announcement_text, "field 'shopAnnouncementText'");
    view = finder.findRequiredView(source, R.id.shop_introduce, "field 'shopIntroduce'");
    target.shopIntroduce = (TextView) finder.castView(view, R.id.shop_introduce, "field 'shopIntroduce'");
    view = finder.findRequiredView(source, R.id.btn_add_concern, "field 'btnAddConcern' and method 'onClick'");
    target.btnAddConcern = (TextView) finder.castView(view, R.id.btn_add_concern, "field 'btnAddConcern'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0 );
        }
      });
    view = finder.findRequiredView(source, R.id.shop_card_layout, "field 'shopCardLayout'");
    target.shopCardLayout = (LinearLayout) finder.castView(view, R.id.shop_card_layout, "field 'shopCardLayout'");
    view = finder.findRequiredView(source, R.id.shop_coupon_layout, "field 'shopCouponLayout'");
    target.shopCouponLayout = (LinearLayout) finder.castView(view, R.id.shop_coupon_layout, "field 'shopCouponLayout'");
    // This listener holds only until showCardsAndCoupons runs; that method sets the activity
    // itself as the listener or removes the listener entirely.
    view = finder.findRequiredView(source, R.id.btn_show_more, "field 'btnShowMore' and method 'onClick'");
    target.btnShowMore = (TextView) finder.castView(view, R.id.btn_show_more, "field 'btnShowMore'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0 );
        }
      });
    view = finder.findRequiredView(source, R.id.ll_annoncement, "field 'llAnnoncement'");
    target.llAnnoncement = (LinearLayout) finder.castView(view, R.id.ll_annoncement, "field 'llAnnoncement'");
    // showDetailInfo later replaces this debounced listener with the activity itself, so the
    // debouncing lasts only until the first successful load.
    view = finder.findRequiredView(source, R.id.faq_us_layout, "field 'faq_us_layout' and method 'onClick'");
    target.faq_us_layout = (RelativeLayout) finder.castView(view, R.id.faq_us_layout, "field 'faq_us_layout'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0 );
        }
      });
    view = finder.findRequiredView(source, R.id.count_tv, "field 'count_tv'");
    target.count_tv = (TextView) finder.castView(view, R.id.count_tv, "field 'count_tv'");
  }

  /**
   * Clears exactly the fields bind assigned. The click listeners stay on the views themselves, and
   * anything that reads these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.shopImage = null;
    target.shopPhotos = null;
    target.shopName = null;
    target.btnIWantReserve = null;
    target.shopTaglist = null;
    target.shopDistance = null;
    target.shopTel = null;
    target.shopAddress = null;
    target.shopTime = null;
    target.shopAnnouncementTitle = null;
    target.shopAnnouncementText = null;
    target.shopIntroduce = null;
    target.btnAddConcern = null;
    target.shopCardLayout = null;
    target.shopCouponLayout = null;
    target.btnShowMore = null;
    target.llAnnoncement = null;
    target.faq_us_layout = null;
    target.count_tv = null;
  }
}
