/*
 * Fills a list-row holder's eight fields from the inflated row view. Each id is looked up as a
 * required view and cast to the field's type, so a missing id or a mismatched widget type fails
 * the bind instead of leaving a null field. Unbind sets the same eight fields back to null.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PickCommonAddressListActivity$DeliveryAddressAdapter$ViewHolder$$ViewBinder<T extends PickCommonAddressListActivity.DeliveryAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when the holder's constructor calls ButterKnife.bind with the row view as source; each
   * field is independent, so the lookup order has no effect.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvTel, "field 'tvTel'");
    target.tvTel = finder.castView(view, R.id.tvTel, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.ivUpdate, "field 'ivUpdate'");
    target.ivUpdate = finder.castView(view, R.id.ivUpdate, "field 'ivUpdate'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    target.bottom_layout = finder.castView(view, R.id.bottom_layout, "field 'bottom_layout'");
    view = finder.findRequiredView(source, R.id.to_express, "field 'to_express'");
    target.to_express = finder.castView(view, R.id.to_express, "field 'to_express'");
    view = finder.findRequiredView(source, R.id.edit_tv, "field 'edit_tv'");
    target.edit_tv = finder.castView(view, R.id.edit_tv, "field 'edit_tv'");
    view = finder.findRequiredView(source, R.id.default_address, "field 'default_address'");
    target.default_address = finder.castView(view, R.id.default_address, "field 'default_address'");
  }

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
