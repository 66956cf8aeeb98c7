/*
 * Binds SelectTypeActivity's listview field to the required R.id.listview view, failing if the
 * layout lacks it, and clears that field again on unbind.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SelectTypeActivity$$ViewBinder<T extends SelectTypeActivity> implements ButterKnife.ViewBinder<T> {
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
