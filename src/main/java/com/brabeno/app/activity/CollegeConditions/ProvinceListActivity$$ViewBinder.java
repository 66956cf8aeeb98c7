/*
 * Binds the list view of ProvinceListActivity: bind looks up the required view by id and casts it
 * into the target's listview field, and unbind sets that field back to null.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ProvinceListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeConditions.ProvinceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
  }
}
