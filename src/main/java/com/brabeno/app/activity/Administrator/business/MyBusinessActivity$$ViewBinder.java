/*
 * Binds and unbinds the four views of MyBusinessActivity for ButterKnife. bind looks up each
 * required view by resource id in source and casts it into the matching field of target. The
 * string passed with each lookup names the field and is used in the error ButterKnife raises when
 * that view is missing. unbind sets the same four fields back to null.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;

import butterknife.ButterKnife;

public class MyBusinessActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.business.MyBusinessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.lvLeft, "field 'lvLeft'");
    target.lvLeft = finder.castView(view, com.brabeno.app.R.id.lvLeft, "field 'lvLeft'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.lvRight, "field 'lvRight'");
    target.lvRight = finder.castView(view, com.brabeno.app.R.id.lvRight, "field 'lvRight'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, com.brabeno.app.R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_right2, "field 'tv_right2'");
    target.tv_right2 = finder.castView(view, com.brabeno.app.R.id.tv_right2, "field 'tv_right2'");
  }

  /**
   * Clears exactly the fields that bind set, so the target holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.lvLeft = null;
    target.lvRight = null;
    target.tv_right = null;
    target.tv_right2 = null;
  }
}
