/*
 * Binds DeliveryAddressListActivity's swipe list and empty-state text to the views with ids xsmlv
 * and tvNoData, and sends clicks on the title bar's right view to the activity's onClick.
 * findRequiredView fails outright if the layout lacks any of the three ids. unbind clears the two
 * fields but leaves the click listener attached.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class DeliveryAddressListActivity$$ViewBinder<T extends com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryAddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.xsmlv, "field 'xsmlv'");
    target.xsmlv = (XSwipeMenuListView) finder.castView(view, R.id.xsmlv, "field 'xsmlv'");
    view = (View) finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = (TextView) finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    view = (View) finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens the add screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
