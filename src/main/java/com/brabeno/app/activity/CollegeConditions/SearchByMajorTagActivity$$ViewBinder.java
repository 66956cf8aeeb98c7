/*
 * Assigns SearchByMajorTagActivity's etSearch and tagview fields from views found by id in the
 * source, and sets them back to null on unbind. Each lookup is required, so the layout must
 * contain both ids. The fields are package-visible so this class can assign them.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SearchByMajorTagActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeConditions.SearchByMajorTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tagview, "field 'tagview'");
    target.tagview = finder.castView(view, R.id.tagview, "field 'tagview'");
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.tagview = null;
  }
}
