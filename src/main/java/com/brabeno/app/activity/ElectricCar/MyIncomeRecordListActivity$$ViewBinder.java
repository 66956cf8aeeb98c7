/*
 * Wires MyIncomeRecordListActivity to its layout. bind finds ten views in the source by id and
 * casts each into the matching field of the target. For the two date labels and the three radio
 * buttons it also attaches a debouncing click listener that forwards to target.onViewClicked.
 * unbind nulls the same ten fields so the activity stops holding its views, but it leaves the
 * click listeners in place.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * T is bounded by the activity type so the binder can reach the target's fields and onViewClicked
 * directly, which requires those fields to be non-private.
 */
public class MyIncomeRecordListActivity$$ViewBinder<T extends com.brabeno.app.activity.ElectricCar.MyIncomeRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source; the quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    // The debouncing listener drops a click that arrives before the main thread re-enables clicks
    // after the previous one, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The radio buttons forward their clicks too, but onViewClicked has no case for these ids and
    // ends in its default branch.
    view = finder.findRequiredView(source, R.id.rb_year, "field 'rbYear' and method 'onViewClicked'");
    target.rbYear = finder.castView(view, R.id.rb_year, "field 'rbYear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_month, "field 'rbMonth' and method 'onViewClicked'");
    target.rbMonth = finder.castView(view, R.id.rb_month, "field 'rbMonth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_today, "field 'rbToday' and method 'onViewClicked'");
    target.rbToday = finder.castView(view, R.id.rb_today, "field 'rbToday'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pay_cnt, "field 'tvPayCnt'");
    target.tvPayCnt = finder.castView(view, R.id.tv_pay_cnt, "field 'tvPayCnt'");
    view = finder.findRequiredView(source, R.id.tv_total_income, "field 'tvTotalIncome'");
    target.tvTotalIncome = finder.castView(view, R.id.tv_total_income, "field 'tvTotalIncome'");
    // This id is taken from the com.brabeno.app.sxsfdx R class, matching the activity's @Bind on
    // listView, while the other ids use com.brabeno.app.R.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
  }

  /**
   * After this runs, any code that touches these fields will throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.titleLayout = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.rbYear = null;
    target.rbMonth = null;
    target.rbToday = null;
    target.tvPayCnt = null;
    target.tvTotalIncome = null;
    target.listView = null;
  }
}
