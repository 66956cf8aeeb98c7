/*
 * Connects DeliveryDetailActivity's annotated view fields to the views in its inflated layout, and
 * later releases them. bind() goes through the fields in a fixed order. For each one it asks the
 * ButterKnife Finder for the id inside source and casts the result to the field's declared type,
 * so every listed view must exist or binding stops with an error that names the field. unbind()
 * clears the same twenty-two fields, so the activity must not read them after that call.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.view.NoScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded to DeliveryDetailActivity and the binder sits in the same package, which is what
 * lets it assign the activity's package-private view fields directly.
 */
public class DeliveryDetailActivity$$ViewBinder<T extends DeliveryDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views; each string argument only describes the field in the
   * error raised when an id is missing or the cast does not fit.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id instead of returning null, so a layout without
    // title_status breaks binding here rather than later, when showUI writes to the field.
    view = finder.findRequiredView(source, R.id.title_status, "field 'titleStatus'");
    target.titleStatus = finder.castView(view, R.id.title_status, "field 'titleStatus'");
    view = finder.findRequiredView(source, R.id.delivery_man_lay, "field 'delivery_man_lay'");
    target.delivery_man_lay = finder.castView(view, R.id.delivery_man_lay, "field 'delivery_man_lay'");
    view = finder.findRequiredView(source, R.id.delivery_man_name_tv, "field 'delivery_man_name_tv'");
    target.delivery_man_name_tv = finder.castView(view, R.id.delivery_man_name_tv, "field 'delivery_man_name_tv'");
    view = finder.findRequiredView(source, R.id.delivery_man_phone_tv, "field 'delivery_man_phone_tv'");
    target.delivery_man_phone_tv = finder.castView(view, R.id.delivery_man_phone_tv, "field 'delivery_man_phone_tv'");
    // photo_iv's id comes from the com.brabeno.app.sxsfdx R class rather than com.brabeno.app.R,
    // matching the @Bind annotation on the field; both places must name the same id or the lookup
    // fails.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.photo_iv, "field 'photo_iv'");
    target.photo_iv = finder.castView(view, com.brabeno.app.sxsfdx.R.id.photo_iv, "field 'photo_iv'");
    view = finder.findRequiredView(source, R.id.order_number_tv, "field 'order_number_tv'");
    target.order_number_tv = finder.castView(view, R.id.order_number_tv, "field 'order_number_tv'");
    view = finder.findRequiredView(source, R.id.scan_erweima_tv, "field 'scan_erweima_tv'");
    target.scan_erweima_tv = finder.castView(view, R.id.scan_erweima_tv, "field 'scan_erweima_tv'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvNameAndTel, "field 'tvNameAndTel'");
    target.tvNameAndTel = finder.castView(view, R.id.tvNameAndTel, "field 'tvNameAndTel'");
    view = finder.findRequiredView(source, R.id.busi_name_tv, "field 'busi_name_tv'");
    target.busi_name_tv = finder.castView(view, R.id.busi_name_tv, "field 'busi_name_tv'");
    view = finder.findRequiredView(source, R.id.product_list, "field 'product_list'");
    target.product_list = finder.castView(view, R.id.product_list, "field 'product_list'");
    view = finder.findRequiredView(source, R.id.order_desc_et, "field 'order_desc_et'");
    target.order_desc_et = finder.castView(view, R.id.order_desc_et, "field 'order_desc_et'");
    view = finder.findRequiredView(source, R.id.tvDiscountNum, "field 'tvDiscountNum'");
    target.tvDiscountNum = finder.castView(view, R.id.tvDiscountNum, "field 'tvDiscountNum'");
    view = finder.findRequiredView(source, R.id.tvCouponNum, "field 'tvCouponNum'");
    target.tvCouponNum = finder.castView(view, R.id.tvCouponNum, "field 'tvCouponNum'");
    view = finder.findRequiredView(source, R.id.tvPackFee, "field 'tvPackFee'");
    target.tvPackFee = finder.castView(view, R.id.tvPackFee, "field 'tvPackFee'");
    view = finder.findRequiredView(source, R.id.tvPostageFee, "field 'tvPostageFee'");
    target.tvPostageFee = finder.castView(view, R.id.tvPostageFee, "field 'tvPostageFee'");
    view = finder.findRequiredView(source, R.id.pay_type_tv, "field 'pay_type_tv'");
    target.pay_type_tv = finder.castView(view, R.id.pay_type_tv, "field 'pay_type_tv'");
    view = finder.findRequiredView(source, R.id.order_price_tv, "field 'order_price_tv'");
    target.order_price_tv = finder.castView(view, R.id.order_price_tv, "field 'order_price_tv'");
    view = finder.findRequiredView(source, R.id.order_comment_layout, "field 'order_comment_layout'");
    target.order_comment_layout = finder.castView(view, R.id.order_comment_layout, "field 'order_comment_layout'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.yuyue_layout, "field 'yuyue_layout'");
    target.yuyue_layout = finder.castView(view, R.id.yuyue_layout, "field 'yuyue_layout'");
    view = finder.findRequiredView(source, R.id.yuyue_time_tv, "field 'yuyue_time_tv'");
    target.yuyue_time_tv = finder.castView(view, R.id.yuyue_time_tv, "field 'yuyue_time_tv'");
  }

  /**
   * Nulls every field that bind assigns, so the views are no longer reachable through the target;
   * a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.titleStatus = null;
    target.delivery_man_lay = null;
    target.delivery_man_name_tv = null;
    target.delivery_man_phone_tv = null;
    target.photo_iv = null;
    target.order_number_tv = null;
    target.scan_erweima_tv = null;
    target.tvAddress = null;
    target.tvNameAndTel = null;
    target.busi_name_tv = null;
    target.product_list = null;
    target.order_desc_et = null;
    target.tvDiscountNum = null;
    target.tvCouponNum = null;
    target.tvPackFee = null;
    target.tvPostageFee = null;
    target.pay_type_tv = null;
    target.order_price_tv = null;
    target.order_comment_layout = null;
    target.bottomLayout = null;
    target.yuyue_layout = null;
    target.yuyue_time_tv = null;
  }
}
