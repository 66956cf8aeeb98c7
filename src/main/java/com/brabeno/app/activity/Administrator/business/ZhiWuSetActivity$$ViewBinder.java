/*
 * Binds the activity's two swipe-menu lists and two text views from the inflated layout by
 * resource id, and clears them again. The caller runs bind once after the content view is set;
 * unbind nulls the same four fields so the activity no longer holds its views.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class ZhiWuSetActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.business.ZhiWuSetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and cast to the field's type, so a missing id or wrong view
   * type fails here, before the activity's own setup code reads the fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvLeft, "field 'lvLeft'");
    target.lvLeft = (XSwipeMenuListView) finder.castView(view, R.id.lvLeft, "field 'lvLeft'");
    view = finder.findRequiredView(source, R.id.lvRight, "field 'lvRight'");
    target.lvRight = (XSwipeMenuListView) finder.castView(view, R.id.lvRight, "field 'lvRight'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = (TextView) finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.tv_right2, "field 'tv_right2'");
    target.tv_right2 = (TextView) finder.castView(view, R.id.tv_right2, "field 'tv_right2'");
  }

  /**
   * Resets exactly the four fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.lvLeft = null;
    target.lvRight = null;
    target.tv_right = null;
    target.tv_right2 = null;
  }
}
