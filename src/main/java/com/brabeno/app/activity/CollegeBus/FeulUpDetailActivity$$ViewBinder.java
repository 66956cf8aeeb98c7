/*
 * Wires the fuel-up detail screen's eleven TextView fields to views found by id in a source
 * object, and clears them again. ButterKnife.bind on the activity reaches bind here, so the layout
 * must already be set for every id to resolve. unbind reverses the wiring field by field.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class FeulUpDetailActivity$$ViewBinder<T extends FeulUpDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which fails rather than returning null when the
   * view is absent, and the quoted field description feeds that failure message. castView then
   * turns the View into the TextView type each field expects. The one local is reused across all
   * eleven lookups.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
    target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view = finder.findRequiredView(source, R.id.tv_last_read, "field 'tvLastRead'");
    target.tvLastRead = finder.castView(view, R.id.tv_last_read, "field 'tvLastRead'");
    view = finder.findRequiredView(source, R.id.tv_petrol_type, "field 'tvPetrolType'");
    target.tvPetrolType = finder.castView(view, R.id.tv_petrol_type, "field 'tvPetrolType'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_reading, "field 'tvReading'");
    target.tvReading = finder.castView(view, R.id.tv_reading, "field 'tvReading'");
    view = finder.findRequiredView(source, R.id.tv_runningKm, "field 'tvRunningKm'");
    target.tvRunningKm = finder.castView(view, R.id.tv_runningKm, "field 'tvRunningKm'");
    view = finder.findRequiredView(source, R.id.tv_perHundred, "field 'tvPerHundred'");
    target.tvPerHundred = finder.castView(view, R.id.tv_perHundred, "field 'tvPerHundred'");
    view = finder.findRequiredView(source, R.id.tv_gasoline_station_name, "field 'tvGasolineStationName'");
    target.tvGasolineStationName = finder.castView(view, R.id.tv_gasoline_station_name, "field 'tvGasolineStationName'");
    view = finder.findRequiredView(source, R.id.tv_gasoline_station_position, "field 'tvGasolineStationPosition'");
    target.tvGasolineStationPosition = finder.castView(view, R.id.tv_gasoline_station_position, "field 'tvGasolineStationPosition'");
  }

  /**
   * Nulls the same eleven fields that bind set, so the target no longer holds references to the
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvCarNum = null;
    target.tvDriver = null;
    target.tvLastRead = null;
    target.tvPetrolType = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.tvReading = null;
    target.tvRunningKm = null;
    target.tvPerHundred = null;
    target.tvGasolineStationName = null;
    target.tvGasolineStationPosition = null;
  }
}
