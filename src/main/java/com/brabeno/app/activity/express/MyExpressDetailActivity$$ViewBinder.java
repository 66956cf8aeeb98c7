/*
 * Binds the express detail screen's views to fields of MyExpressDetailActivity by resource ID,
 * wires the tvTake view's clicks to the activity's onClick, and clears those fields again on
 * unbind. ButterKnife.bind calls bind once, after the layout is set. For each field, bind looks up
 * a required view in source, casts it to the field's type and assigns it. unbind nulls the same
 * fields in the same order.
 */
package com.brabeno.app.activity.express;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type bound lets this binder write the package-private fields of MyExpressDetailActivity, or
 * of a subclass, directly. Those fields therefore can't be private.
 */
public class MyExpressDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.express.MyExpressDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how views are found in source. The last argument of each lookup is the
   * description used in the error message when that view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the ID is not in the inflated layout. A layout missing any of
    // these IDs therefore fails here, at bind time, rather than later with a null field.
    view = finder.findRequiredView(source, R.id.tvState, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tvState, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.civIcon, "field 'civIcon'");
    target.civIcon = finder.castView(view, R.id.civIcon, "field 'civIcon'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvMobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tvMobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.ivExpressIcon, "field 'ivExpressIcon'");
    target.ivExpressIcon = finder.castView(view, R.id.ivExpressIcon, "field 'ivExpressIcon'");
    view = finder.findRequiredView(source, R.id.tvExpressName, "field 'tvExpressName'");
    target.tvExpressName = finder.castView(view, R.id.tvExpressName, "field 'tvExpressName'");
    view = finder.findRequiredView(source, R.id.tvExpressArea, "field 'tvExpressArea'");
    target.tvExpressArea = finder.castView(view, R.id.tvExpressArea, "field 'tvExpressArea'");
    view = finder.findRequiredView(source, R.id.tvExpressNum, "field 'tvExpressNum'");
    target.tvExpressNum = finder.castView(view, R.id.tvExpressNum, "field 'tvExpressNum'");
    view = finder.findRequiredView(source, R.id.tvDeliveryNum, "field 'tvDeliveryNum'");
    target.tvDeliveryNum = finder.castView(view, R.id.tvDeliveryNum, "field 'tvDeliveryNum'");
    view = finder.findRequiredView(source, R.id.tvArriveTime, "field 'tvArriveTime'");
    target.tvArriveTime = finder.castView(view, R.id.tvArriveTime, "field 'tvArriveTime'");
    // One lookup serves both the tvTake field and its click listener, which is why this
    // description names both.
    view = finder.findRequiredView(source, R.id.tvTake, "field 'tvTake' and method 'onClick'");
    target.tvTake = finder.castView(view, R.id.tvTake, "field 'tvTake'");
    // DebouncingOnClickListener drops clicks that come in rapid succession, so a quick double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view p0 is ignored because the activity's onClick takes no argument.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvSendTime, "field 'tvSendTime'");
    target.tvSendTime = finder.castView(view, R.id.tvSendTime, "field 'tvSendTime'");
    view = finder.findRequiredView(source, R.id.tvSendContent, "field 'tvSendContent'");
    target.tvSendContent = finder.castView(view, R.id.tvSendContent, "field 'tvSendContent'");
    view = finder.findRequiredView(source, R.id.llPaiJian, "field 'llPaiJian'");
    target.llPaiJian = finder.castView(view, R.id.llPaiJian, "field 'llPaiJian'");
  }

  /**
   * Only the fields are cleared here. The click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.tvState = null;
    target.civIcon = null;
    target.tvName = null;
    target.tvMobile = null;
    target.ivExpressIcon = null;
    target.tvExpressName = null;
    target.tvExpressArea = null;
    target.tvExpressNum = null;
    target.tvDeliveryNum = null;
    target.tvArriveTime = null;
    target.tvTake = null;
    target.tvSendTime = null;
    target.tvSendContent = null;
    target.llPaiJian = null;
  }
}
