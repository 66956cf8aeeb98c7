/*
 * Looks up five views of the parcels screen by id and casts each into the matching field of the
 * activity: the list, the empty-state text and layout, the bottom title text and the menu icon.
 * unbind nulls the same five fields. findRequiredView throws if an id is absent, so the layout
 * must contain all five views.
 */
package com.brabeno.app.activity.express;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class MyExpressActivity$$ViewBinder<T extends com.brabeno.app.activity.express.MyExpressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tvNoDataTxt, "field 'tvNoDataTxt'");
    target.tvNoDataTxt = finder.castView(view, R.id.tvNoDataTxt, "field 'tvNoDataTxt'");
    // The field bottomTitle is bound to the id tv_titlebar_bottom; the field name and the id
    // differ.
    view = finder.findRequiredView(source, R.id.tv_titlebar_bottom, "field 'bottomTitle'");
    target.bottomTitle = finder.castView(view, R.id.tv_titlebar_bottom, "field 'bottomTitle'");
    view = finder.findRequiredView(source, R.id.llNoData, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.llNoData, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
    target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
  }

  @Override
  public void unbind(T target) {
    // Clears every reference set in bind, so the activity no longer holds views after unbinding.
    target.listview = null;
    target.tvNoDataTxt = null;
    target.bottomTitle = null;
    target.llNoData = null;
    target.ivMenu = null;
  }
}
