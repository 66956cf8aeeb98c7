/*
 * Wires RunningStatusActivity's annotated view fields to views in its layout and sends their
 * clicks to one handler. bind looks up each required view by id and casts it into the matching
 * field. For eight of those views it also attaches a debouncing listener that passes the clicked
 * view to onViewClicked. The list view is bound as a field only. unbind nulls every field that
 * bind set, so the activity keeps no view references after unbinding.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * The type bound lets this binder serve RunningStatusActivity and any subclass, with fields
 * reached through target.
 */
public class RunningStatusActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.RunningStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent from source, so every id
    // listed here must exist in the activity's layout; the text names both the field and the click
    // method for that error.
    view = finder.findRequiredView(source, R.id.schedule_table, "field 'btnScheduleTable' and method 'onViewClicked'");
    target.btnScheduleTable = finder.castView(view, R.id.schedule_table, "field 'btnScheduleTable'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap runs onViewClicked once; the view is passed on so the handler can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_stop, "field 'startStop' and method 'onViewClicked'");
    target.startStop = finder.castView(view, R.id.start_stop, "field 'startStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = finder.castView(view, R.id.iv_switch, "field 'ivSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.end_stop, "field 'endStop' and method 'onViewClicked'");
    target.endStop = finder.castView(view, R.id.end_stop, "field 'endStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onViewClicked'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum' and method 'onViewClicked'");
    target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver' and method 'onViewClicked'");
    target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from a different package's R class, and the view gets no click listener here.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
  }

  /**
   * Clears exactly the nine fields that bind assigns; a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.btnScheduleTable = null;
    target.startStop = null;
    target.ivSwitch = null;
    target.endStop = null;
    target.tvDate = null;
    target.tvStatus = null;
    target.tvCarNum = null;
    target.tvDriver = null;
    target.listView = null;
  }
}
