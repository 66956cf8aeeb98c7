/*
 * Connects DataAccountingActivity's view fields to its inflated layout and routes clicks on six of
 * them to onViewClicked, using ButterKnife's Finder. bind looks up each required view, casts it
 * into the matching field and, for the clickable ones, attaches a listener. unbind clears the same
 * ten fields.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * T may be the activity or a subclass of it; the fields are written directly, so this binder must
 * stay in the activity's package.
 */
public class DataAccountingActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.DataAccountingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; each listener closes over target, not over this
    // variable.
    View view;
    // findRequiredView throws when no view has this id, and the description string names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.btn_bus, "field 'btnBus' and method 'onViewClicked'");
    target.btnBus = finder.castView(view, R.id.btn_bus, "field 'btnBus'");
    // DebouncingOnClickListener drops a click that follows too soon after one it has handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_driver, "field 'btnDriver' and method 'onViewClicked'");
    target.btnDriver = finder.castView(view, R.id.btn_driver, "field 'btnDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_time1, "field 'tvStartTime1' and method 'onViewClicked'");
    target.tvStartTime1 = finder.castView(view, R.id.tv_start_time1, "field 'tvStartTime1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time1, "field 'tvEndTime1' and method 'onViewClicked'");
    target.tvEndTime1 = finder.castView(view, R.id.tv_end_time1, "field 'tvEndTime1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lists and layouts get no listener here; the activity sets its own in initViews.
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.layout1, "field 'layout1'");
    target.layout1 = finder.castView(view, R.id.layout1, "field 'layout1'");
    // These two ids come from com.brabeno.app.sxsfdx.R, the same class the activity's switch uses,
    // so both places must change together.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_start_time2, "field 'tvStartTime2' and method 'onViewClicked'");
    target.tvStartTime2 = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_start_time2, "field 'tvStartTime2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_end_time2, "field 'tvEndTime2' and method 'onViewClicked'");
    target.tvEndTime2 = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_end_time2, "field 'tvEndTime2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, R.id.layout2, "field 'layout2'");
    target.layout2 = finder.castView(view, R.id.layout2, "field 'layout2'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind; the click listeners stay attached to the views themselves.
    target.btnBus = null;
    target.btnDriver = null;
    target.tvStartTime1 = null;
    target.tvEndTime1 = null;
    target.listView1 = null;
    target.layout1 = null;
    target.tvStartTime2 = null;
    target.tvEndTime2 = null;
    target.listView2 = null;
    target.layout2 = null;
  }
}
