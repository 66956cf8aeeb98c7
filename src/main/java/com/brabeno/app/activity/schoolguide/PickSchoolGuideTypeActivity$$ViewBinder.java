/*
 * ButterKnife binder that fills the two swipe list views and two title-bar TextViews of
 * PickSchoolGuideTypeActivity from their layout ids during ButterKnife.bind, and clears them on
 * unbind.
 */
package com.brabeno.app.activity.schoolguide;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class PickSchoolGuideTypeActivity$$ViewBinder<T extends PickSchoolGuideTypeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the field if an id is missing from the
   * inflated layout, so the activity's fields are never silently left null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvLeft, "field 'lvLeft'");
    target.lvLeft = finder.castView(view, R.id.lvLeft, "field 'lvLeft'");
    view = finder.findRequiredView(source, R.id.lvRight, "field 'lvRight'");
    target.lvRight = finder.castView(view, R.id.lvRight, "field 'lvRight'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.tv_right2, "field 'tv_right2'");
    target.tv_right2 = finder.castView(view, R.id.tv_right2, "field 'tv_right2'");
  }

  /**
   * Nulls every bound field so the target no longer holds on to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.lvLeft = null;
    target.lvRight = null;
    target.tv_right = null;
    target.tv_right2 = null;
  }
}
