/*
 * Binds the three views that the search-and-select screen's annotated fields name. Each one is
 * looked up by id in the given source and cast to its field's type, and unbind clears the same
 * fields. bind has to run before any of those fields is read.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AllOrgMemberSearchForSelectActivity$$ViewBinder<T extends AllOrgMemberSearchForSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing one of these ids fails here rather than leaving
   * a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, com.brabeno.app.sxsfdx.R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.people_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.people_listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.searchEdit = null;
    target.listView = null;
  }
}
