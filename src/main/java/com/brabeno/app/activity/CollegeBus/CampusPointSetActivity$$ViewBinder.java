/*
 * Binds the activity's list, title and add-button views through ButterKnife's Finder, failing at
 * bind time if any required id is missing, and sends add-button clicks to onViewClicked through a
 * debouncing listener. unbind clears the same three fields.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class CampusPointSetActivity$$ViewBinder<T extends CampusPointSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (XSwipeMenuListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_title, "field 'tvTitle'");
    // The same view backs both the tvAddPoint field and the click handler, which is why the
    // description names both.
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_add_point, "field 'tvAddPoint' and method 'onViewClicked'");
    target.tvAddPoint = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_add_point, "field 'tvAddPoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.tvTitle = null;
    target.tvAddPoint = null;
  }
}
