/*
 * Wires the activity's views from its layout. The list and the empty-state view are looked up by
 * id and stored in the target's fields. A debounced click handler on the title bar's right view
 * calls the activity's onClick. Unbind clears the two fields again.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class PickCommonAddressListActivity$$ViewBinder<T extends PickCommonAddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xsmlv, "field 'xsmlv'");
    target.xsmlv = finder.castView(view, R.id.xsmlv, "field 'xsmlv'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    // The right title-bar view is looked up only to receive the listener, and no field keeps it,
    // so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.xsmlv = null;
    target.tvNoData = null;
  }
}
