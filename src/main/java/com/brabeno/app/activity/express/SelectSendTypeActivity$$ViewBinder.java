/*
 * Binds SelectSendTypeActivity's listview and llNoData fields to the views with those ids in the
 * given source, and sets both back to null on unbind. Each lookup is required, so a layout that
 * lacks either id makes bind fail instead of leaving a field null.
 */
package com.brabeno.app.activity.express;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SelectSendTypeActivity$$ViewBinder<T extends com.brabeno.app.activity.express.SelectSendTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (XSwipeMenuListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.llNoData, "field 'llNoData'");
    target.llNoData = (LinearLayout) finder.castView(view, R.id.llNoData, "field 'llNoData'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.llNoData = null;
  }
}
