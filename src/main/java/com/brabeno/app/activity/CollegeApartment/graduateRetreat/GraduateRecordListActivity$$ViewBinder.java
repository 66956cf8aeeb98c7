/*
 * Connects the graduate record screen's fields to the views in its layout and removes those
 * references again when the screen unbinds. The back button and the right-hand text both get a
 * click listener that forwards to the activity's single click handler, which tells them apart by
 * view id.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class GraduateRecordListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduateRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing, so the layout must
    // contain all four ids.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing listener drops rapid repeat taps, so one tap cannot finish the screen or open
    // the filter screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from a different R class than the others, matching the field's binding in the
    // activity.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, com.brabeno.app.R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.leftButton = null;
    target.mRightText = null;
    target.titleName = null;
    target.listView = null;
  }
}
