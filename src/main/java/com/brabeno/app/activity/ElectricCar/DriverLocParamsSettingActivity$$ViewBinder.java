/*
 * Connects the settings screen's three value labels and three tappable rows to fields of the
 * target activity. Taps on each row go through a debouncing listener to the target's single
 * onViewClicked handler. bind must run before those fields are used, and unbind clears all six
 * references so the views can be released when the screen goes away.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DriverLocParamsSettingActivity$$ViewBinder<T extends com.brabeno.app.activity.ElectricCar.DriverLocParamsSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up in source by id. A missing id makes findRequiredView fail with
   * the quoted description, and castView converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_locate_interval, "field 'tvLocateInterval'");
    target.tvLocateInterval = finder.castView(view, R.id.tv_locate_interval, "field 'tvLocateInterval'");
    view = finder.findRequiredView(source, R.id.locate_interval_btn, "field 'locateIntervalBtn' and method 'onViewClicked'");
    target.locateIntervalBtn = finder.castView(view, R.id.locate_interval_btn, "field 'locateIntervalBtn'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // opens one dialog. All three rows share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_valid_distance, "field 'tvValidDistance'");
    target.tvValidDistance = finder.castView(view, R.id.tv_valid_distance, "field 'tvValidDistance'");
    view = finder.findRequiredView(source, R.id.valid_distance_btn, "field 'validDistanceBtn' and method 'onViewClicked'");
    target.validDistanceBtn = finder.castView(view, R.id.valid_distance_btn, "field 'validDistanceBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_station_range_radius, "field 'tvStationRangeRadius'");
    target.tvStationRangeRadius = finder.castView(view, R.id.tv_station_range_radius, "field 'tvStationRangeRadius'");
    view = finder.findRequiredView(source, R.id.station_range_radius_btn, "field 'stationRangeRadiusBtn' and method 'onViewClicked'");
    target.stationRangeRadiusBtn = finder.castView(view, R.id.station_range_radius_btn, "field 'stationRangeRadiusBtn'");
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
   * Only the bound view references are cleared here; the click listeners stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvLocateInterval = null;
    target.locateIntervalBtn = null;
    target.tvValidDistance = null;
    target.validDistanceBtn = null;
    target.tvStationRangeRadius = null;
    target.stationRangeRadiusBtn = null;
  }
}
