/*
 * Binds the activity's two swipe-menu lists and two add buttons to their views in the layout, and
 * sends clicks on both buttons to the activity's onClick. bind runs when the activity calls
 * ButterKnife.bind, and unbind clears the same four fields.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class MemorabiliaConfigActivity$$ViewBinder<T extends MemorabiliaConfigActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the given description text if its id is not in the layout, so
   * binding stops at the first view that is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.range_listView, "field 'rangeListView'");
    target.rangeListView = finder.castView(view, R.id.range_listView, "field 'rangeListView'");
    view = finder.findRequiredView(source, R.id.btn_add_range, "field 'btnAddRange' and method 'onClick'");
    target.btnAddRange = finder.castView(view, R.id.btn_add_range, "field 'btnAddRange'");
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap opens only one add dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.type_listView, "field 'typeListView'");
    target.typeListView = finder.castView(view, R.id.type_listView, "field 'typeListView'");
    view = finder.findRequiredView(source, R.id.btn_add_type, "field 'btnAddType' and method 'onClick'");
    target.btnAddType = finder.castView(view, R.id.btn_add_type, "field 'btnAddType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here, while the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.rangeListView = null;
    target.btnAddRange = null;
    target.typeListView = null;
    target.btnAddType = null;
  }
}
