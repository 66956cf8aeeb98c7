/*
 * Connects AllIncomeMgrActivity to its layout. bind looks up each annotated view in the source,
 * casts it to the field's type and stores it on the target. It also attaches click forwarding to
 * the two date fields and the two tab buttons. unbind later clears the same twelve fields, so bind
 * must run before any of them is used.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Works for the activity type or any subclass; because it writes the fields directly from another
 * class, those fields must stay non-private in the activity.
 */
public class AllIncomeMgrActivity$$ViewBinder<T extends com.brabeno.app.activity.ElectricCar.AllIncomeMgrActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout missing any of these ids fails here
   * with the quoted field description instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    // The debouncing listener forwards to onViewClicked but collapses clicks arriving in quick
    // succession, so a double tap opens one picker; the same listener type is used for the end
    // date and both tabs.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_year, "field 'rbYear'");
    target.rbYear = finder.castView(view, R.id.rb_year, "field 'rbYear'");
    view = finder.findRequiredView(source, R.id.rb_month, "field 'rbMonth'");
    target.rbMonth = finder.castView(view, R.id.rb_month, "field 'rbMonth'");
    view = finder.findRequiredView(source, R.id.rb_today, "field 'rbToday'");
    target.rbToday = finder.castView(view, R.id.rb_today, "field 'rbToday'");
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1' and method 'onViewClicked'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2' and method 'onViewClicked'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_income, "field 'tvTotalIncome'");
    target.tvTotalIncome = finder.castView(view, R.id.tv_total_income, "field 'tvTotalIncome'");
    view = finder.findRequiredView(source, R.id.carListView, "field 'carListView'");
    target.carListView = finder.castView(view, R.id.carListView, "field 'carListView'");
    view = finder.findRequiredView(source, R.id.driverListView, "field 'driverListView'");
    target.driverListView = finder.castView(view, R.id.driverListView, "field 'driverListView'");
  }

  /**
   * Only the view references are cleared; the click listeners set in bind remain attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.titleLayout = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.rbYear = null;
    target.rbMonth = null;
    target.rbToday = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTotalIncome = null;
    target.carListView = null;
    target.driverListView = null;
  }
}
