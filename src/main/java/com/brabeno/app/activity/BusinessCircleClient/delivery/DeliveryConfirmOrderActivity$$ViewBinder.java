/*
 * Connects the order-confirmation layout to the fields and click handler of
 * DeliveryConfirmOrderActivity through ButterKnife's Finder. bind looks up each id as a required
 * view and casts it into the matching target field. For the two discount rows and the QR-code view
 * it also attaches a debouncing listener that forwards to target.onClick. unbind later clears the
 * same ten fields.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter lets this binder also serve subclasses of the activity, since it only touches
 * fields and onClick declared there.
 */
public class DeliveryConfirmOrderActivity$$ViewBinder<T extends DeliveryConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so every id used
    // here must exist in the layout the activity set before it called ButterKnife.bind.
    view = finder.findRequiredView(source, R.id.tvOrderNum, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tvOrderNum, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.llOrderNum, "field 'llOrderNum'");
    target.llOrderNum = finder.castView(view, R.id.llOrderNum, "field 'llOrderNum'");
    view = finder.findRequiredView(source, R.id.tvPackFee, "field 'tvPackFee'");
    target.tvPackFee = finder.castView(view, R.id.tvPackFee, "field 'tvPackFee'");
    view = finder.findRequiredView(source, R.id.tvDiscountNum, "field 'tvDiscountNum'");
    target.tvDiscountNum = finder.castView(view, R.id.tvDiscountNum, "field 'tvDiscountNum'");
    view = finder.findRequiredView(source, R.id.tvCouponNum, "field 'tvCouponNum'");
    target.tvCouponNum = finder.castView(view, R.id.tvCouponNum, "field 'tvCouponNum'");
    view = finder.findRequiredView(source, R.id.tvPostageFee, "field 'tvPostageFee'");
    target.tvPostageFee = finder.castView(view, R.id.tvPostageFee, "field 'tvPostageFee'");
    view = finder.findRequiredView(source, R.id.rlDiscountCart, "field 'rlDiscountCart' and method 'onClick'");
    target.rlDiscountCart = finder.castView(view, R.id.rlDiscountCart, "field 'rlDiscountCart'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not launch
    // the child screen twice. All three listeners call the same target.onClick, which tells the
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlCoupon, "field 'rlCoupon' and method 'onClick'");
    target.rlCoupon = finder.castView(view, R.id.rlCoupon, "field 'rlCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yuyue_layout, "field 'yuyue_layout'");
    target.yuyue_layout = finder.castView(view, R.id.yuyue_layout, "field 'yuyue_layout'");
    view = finder.findRequiredView(source, R.id.tvYuYueTime, "field 'tvYuYueTime'");
    target.tvYuYueTime = finder.castView(view, R.id.tvYuYueTime, "field 'tvYuYueTime'");
    // tvCheckQRcode gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvCheckQRcode, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are set to null here; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvOrderNum = null;
    target.llOrderNum = null;
    target.tvPackFee = null;
    target.tvDiscountNum = null;
    target.tvCouponNum = null;
    target.tvPostageFee = null;
    target.rlDiscountCart = null;
    target.rlCoupon = null;
    target.yuyue_layout = null;
    target.tvYuYueTime = null;
  }
}
