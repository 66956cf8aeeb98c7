/*
 * Wires DicCheckActivity to its layout once the content view is set. bind looks up four required
 * views by id and casts each into the activity's matching field. It gives the empty-state text and
 * its container click listeners that both forward to the activity's onClick. unbind sets the same
 * four fields back to null so the activity stops holding the views.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class DicCheckActivity$$ViewBinder<T extends com.brabeno.app.activity.SchoolDictionary.DicCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (XSwipeMenuListView) finder.castView(view, R.id.listview, "field 'listview'");
    // The description names both the field and the method because this view is stored and also
    // gets a click listener; findRequiredView uses the description in its error if the id is not
    // found.
    view = finder.findRequiredView(source, R.id.tvNoDataTxt, "field 'tvNoDataTxt' and method 'onClick'");
    target.tvNoDataTxt = (TextView) finder.castView(view, R.id.tvNoDataTxt, "field 'tvNoDataTxt'");
    // DebouncingOnClickListener ignores a click that arrives while the previous one is still being
    // handled, so rapid taps on the empty state do not queue several refreshes.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llNoData, "field 'llNoData' and method 'onClick'");
    target.llNoData = (LinearLayout) finder.castView(view, R.id.llNoData, "field 'llNoData'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llTitle, "field 'llTitle'");
    target.llTitle = (LinearLayout) finder.castView(view, R.id.llTitle, "field 'llTitle'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.listview = null;
    target.tvNoDataTxt = null;
    target.llNoData = null;
    target.llTitle = null;
  }
}
