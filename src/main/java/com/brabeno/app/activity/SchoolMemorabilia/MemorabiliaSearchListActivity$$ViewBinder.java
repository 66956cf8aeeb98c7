/*
 * Assigns MemorabiliaSearchListActivity's search field and list from the given source, failing if
 * either id is absent or of the wrong type, and sets both back to null in unbind. No listeners are
 * attached here; the activity wires them after binding.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class MemorabiliaSearchListActivity$$ViewBinder<T extends MemorabiliaSearchListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = (EditText) finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (XSwipeMenuListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.searchEdit = null;
    target.listView = null;
  }
}
