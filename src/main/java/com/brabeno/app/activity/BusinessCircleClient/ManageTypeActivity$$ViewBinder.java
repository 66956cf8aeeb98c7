package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Fills lvLeft and lvRight. findRequiredView throws if the inflated layout lacks either id.
 */
public class ManageTypeActivity$$ViewBinder<T extends com.brabeno.app.activity.BusinessCircleClient.ManageTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvLeft, "field 'lvLeft'");
    target.lvLeft = finder.castView(view, R.id.lvLeft, "field 'lvLeft'");
    view = finder.findRequiredView(source, R.id.lvRight, "field 'lvRight'");
    target.lvRight = finder.castView(view, R.id.lvRight, "field 'lvRight'");
  }

  /**
   * Nulls both list fields set by bind.
   */
  @Override
  public void unbind(T target) {
    target.lvLeft = null;
    target.lvRight = null;
  }
}
