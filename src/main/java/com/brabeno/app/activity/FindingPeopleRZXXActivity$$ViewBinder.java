/*
 * ButterKnife binder for FindingPeopleRZXXActivity: bind looks up the back button, title and list
 * view by id, casts each to its field's type and stores it in the target, and unbind sets all
 * three fields back to null.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class FindingPeopleRZXXActivity$$ViewBinder<T extends FindingPeopleRZXXActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails when an id is missing from the source, and the quoted field description
   * appears in its error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rzxx_layout_back, "field 'rzxxLayoutBack'");
    target.rzxxLayoutBack = finder.castView(view, R.id.rzxx_layout_back, "field 'rzxxLayoutBack'");
    view = finder.findRequiredView(source, R.id.rzxx_layout_title, "field 'rzxxLayoutTitle'");
    target.rzxxLayoutTitle = finder.castView(view, R.id.rzxx_layout_title, "field 'rzxxLayoutTitle'");
    view = finder.findRequiredView(source, R.id.rzxx_layout_listview, "field 'rzxxLayoutListview'");
    target.rzxxLayoutListview = finder.castView(view, R.id.rzxx_layout_listview, "field 'rzxxLayoutListview'");
  }

  @Override public void unbind(T target) {
    target.rzxxLayoutBack = null;
    target.rzxxLayoutTitle = null;
    target.rzxxLayoutListview = null;
  }
}
