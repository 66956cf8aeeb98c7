/*
 * ButterKnife view binder that fills the seven view fields of MySendExpressAdapter.ViewHolder from
 * a row view and clears them again. bind must run before the holder's fields are used. unbind
 * undoes it.
 */
package com.brabeno.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class MySendExpressAdapter$ViewHolder$$ViewBinder<T extends MySendExpressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from the
    // row layout.
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    // castView casts the found view to the field's declared type, here TextView.
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvState, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tvState, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tvDeliveryName, "field 'tvDeliveryName'");
    target.tvDeliveryName = finder.castView(view, R.id.tvDeliveryName, "field 'tvDeliveryName'");
    view = finder.findRequiredView(source, R.id.tvDeliveryNum, "field 'tvDeliveryNum'");
    target.tvDeliveryNum = finder.castView(view, R.id.tvDeliveryNum, "field 'tvDeliveryNum'");
    view = finder.findRequiredView(source, R.id.tvDeliveryPerson, "field 'tvDeliveryPerson'");
    target.tvDeliveryPerson = finder.castView(view, R.id.tvDeliveryPerson, "field 'tvDeliveryPerson'");
    view = finder.findRequiredView(source, R.id.tvDeliveryCost, "field 'tvDeliveryCost'");
    target.tvDeliveryCost = finder.castView(view, R.id.tvDeliveryCost, "field 'tvDeliveryCost'");
  }

  /**
   * Setting all seven fields to null drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvState = null;
    target.ivIcon = null;
    target.tvDeliveryName = null;
    target.tvDeliveryNum = null;
    target.tvDeliveryPerson = null;
    target.tvDeliveryCost = null;
  }
}
