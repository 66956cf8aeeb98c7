/*
 * Connects the bus index activity to its layout: each of ten widget fields is looked up by id,
 * cast to the field's declared type and assigned, and eight of them also get a click listener.
 * Every listener forwards to the activity's single onViewClicked handler, which switches on the
 * view id. The top menu grid and the status list are only assigned. unbind sets the same ten
 * fields back to null once the views are released.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * T is bounded by the activity type, so this binder can assign the activity's package-visible
 * fields directly and also serve a subclass of it.
 */
public class CollegeBusIndexActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.CollegeBusIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local reference is reused for every lookup, so each find, cast and setOnClickListener
    // group must run in this order before the next id is looked up.
    View view;
    // findRequiredView fails with the quoted description when the layout has no such id, so
    // renaming an id in the layout breaks binding here as soon as the screen opens.
    view = finder.findRequiredView(source, R.id.start_stop, "field 'startStop' and method 'onViewClicked'");
    target.startStop = finder.castView(view, R.id.start_stop, "field 'startStop'");
    // The debouncing listener collapses rapid repeat taps before calling doClick, so one quick
    // double tap does not open two dialogs or start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = finder.castView(view, R.id.iv_switch, "field 'ivSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.end_stop, "field 'endStop' and method 'onViewClicked'");
    target.endStop = finder.castView(view, R.id.end_stop, "field 'endStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mgr_btn, "field 'mgrBtn' and method 'onViewClicked'");
    target.mgrBtn = finder.castView(view, R.id.mgr_btn, "field 'mgrBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The grid and the list get no click listener here; their taps are handled by the adapters the
    // activity installs on them.
    view = finder.findRequiredView(source, R.id.top_menu_list, "field 'topMenuListView'");
    target.topMenuListView = finder.castView(view, R.id.top_menu_list, "field 'topMenuListView'");
    view = finder.findRequiredView(source, R.id.lines_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.lines_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onViewClicked'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum' and method 'onViewClicked'");
    target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver' and method 'onViewClicked'");
    target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners attached in bind stay on the views and keep a
   * reference to the target.
   */
  @Override
  public void unbind(T target) {
    target.startStop = null;
    target.ivSwitch = null;
    target.endStop = null;
    target.mgrBtn = null;
    target.topMenuListView = null;
    target.listView = null;
    target.tvDate = null;
    target.tvStatus = null;
    target.tvCarNum = null;
    target.tvDriver = null;
  }
}
