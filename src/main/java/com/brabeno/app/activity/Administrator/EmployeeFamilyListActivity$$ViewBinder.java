/*
 * Binds the activity's title text, swipe list and add-family button from the given source, and
 * routes clicks on the add button through a debouncing listener to the activity's onViewClicked.
 * unbind nulls the same three fields.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class EmployeeFamilyListActivity$$ViewBinder<T extends EmployeeFamilyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    // The one found view is both cast into the btnAddFamily field and given the click listener, so
    // the field and the click target are the same view.
    view = finder.findRequiredView(source, R.id.btn_add_family, "field 'btnAddFamily' and method 'onViewClicked'");
    target.btnAddFamily = finder.castView(view, R.id.btn_add_family, "field 'btnAddFamily'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleText = null;
    target.listView = null;
    target.btnAddFamily = null;
  }
}
