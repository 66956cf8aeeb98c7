/*
 * Assigns SearchByRankActivity's tabs, pager and tvTitlebarTitle from views found by id in the
 * source, and sets them back to null on unbind. Each lookup is required, so the layout must
 * contain all three ids before the activity's init uses them.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SearchByRankActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeConditions.SearchByRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    target.tvTitlebarTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
  }

  @Override public void unbind(T target) {
    target.tabs = null;
    target.pager = null;
    target.tvTitlebarTitle = null;
  }
}
