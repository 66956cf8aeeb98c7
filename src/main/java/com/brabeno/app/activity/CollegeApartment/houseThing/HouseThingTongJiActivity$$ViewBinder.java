/*
 * Binds the activity's five view fields: each view is looked up by id in the source, cast to the
 * field's type and stored on the target. The print button also gets a click listener that calls
 * the target's onViewClicked, and unbind clears the same fields again.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.brabeno.app.sxsfdx.R;

public class HouseThingTongJiActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingTongJiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the description string, when the id is absent from the
    // source, so every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.bottom_title, "field 'bottomTitle'");
    target.bottomTitle = (TextView) finder.castView(view, com.brabeno.app.R.id.bottom_title, "field 'bottomTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.print_report, "field 'btnPrintReport' and method 'onViewClicked'");
    target.btnPrintReport = (TextView) finder.castView(view, com.brabeno.app.R.id.print_report, "field 'btnPrintReport'");
    // The debouncing listener drops repeat taps that arrive in quick succession, so one burst of
    // taps runs the print handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tabs, "field 'tabs'");
    target.tabs = (PagerSlidingTabStrip) finder.castView(view, com.brabeno.app.R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, com.brabeno.app.R.id.view_pager, "field 'viewPager'");
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays attached to the print
   * button view.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.bottomTitle = null;
    target.btnPrintReport = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
