/*
 * Looks up the eight views of one address row inside the inflated row view and stores them in a
 * ViewHolder, casting each one to the widget type its field declares. The adapter's ViewHolder
 * constructor runs this through ButterKnife.bind once per inflated row, so recycled rows reuse the
 * stored references. Every lookup is required: a row layout without any of these ids makes binding
 * fail rather than leave a null field.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DeliveryAddressListActivity$DeliveryAddressAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryAddressListActivity.DeliveryAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = (View) finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tvTel, "field 'tvTel'");
    target.tvTel = (TextView) finder.castView(view, R.id.tvTel, "field 'tvTel'");
    view = (View) finder.findRequiredView(source, R.id.ivUpdate, "field 'ivUpdate'");
    target.ivUpdate = (ImageView) finder.castView(view, R.id.ivUpdate, "field 'ivUpdate'");
    view = (View) finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    // bottom_layout is cast to RelativeLayout, so the layout element with this id must be of that
    // type or castView fails.
    target.bottom_layout = (RelativeLayout) finder.castView(view, R.id.bottom_layout, "field 'bottom_layout'");
    view = (View) finder.findRequiredView(source, R.id.to_express, "field 'to_express'");
    target.to_express = (TextView) finder.castView(view, R.id.to_express, "field 'to_express'");
    view = (View) finder.findRequiredView(source, R.id.edit_tv, "field 'edit_tv'");
    target.edit_tv = (TextView) finder.castView(view, R.id.edit_tv, "field 'edit_tv'");
    view = (View) finder.findRequiredView(source, R.id.default_address, "field 'default_address'");
    target.default_address = (TextView) finder.castView(view, R.id.default_address, "field 'default_address'");
  }

  /**
   * Clears every field that bind set, in the same order, so the holder no longer refers to the
   * row's views.
   */
  @Override
  public void unbind(T target) {
    target.tvAddress = null;
    target.tvName = null;
    target.tvTel = null;
    target.ivUpdate = null;
    target.bottom_layout = null;
    target.to_express = null;
    target.edit_tv = null;
    target.default_address = null;
  }
}
