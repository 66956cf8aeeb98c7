/*
 * Connects the seat-status activity's annotated fields to the views in its layout, with one
 * generic binder for any SeatStatusActivity subtype. bind looks up each view by its resource ID in
 * source and casts it into the matching field on target. unbind clears the same eleven fields. The
 * fields must not be private, because this class assigns them directly from outside the activity.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SeatStatusActivity$$ViewBinder<T extends SeatStatusActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up the view with findRequiredView, which throws if the ID is absent,
   * and then casts it to the field's declared type. The quoted field name is only used in the
   * error message.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bus_pic, "field 'busPic'");
    target.busPic = finder.castView(view, R.id.bus_pic, "field 'busPic'");
    view = finder.findRequiredView(source, R.id.tv_running_num, "field 'tvRunningNum'");
    target.tvRunningNum = finder.castView(view, R.id.tv_running_num, "field 'tvRunningNum'");
    view = finder.findRequiredView(source, R.id.start_stop, "field 'startStop'");
    target.startStop = finder.castView(view, R.id.start_stop, "field 'startStop'");
    view = finder.findRequiredView(source, R.id.end_stop, "field 'endStop'");
    target.endStop = finder.castView(view, R.id.end_stop, "field 'endStop'");
    view = finder.findRequiredView(source, R.id.car_num, "field 'carNum'");
    target.carNum = finder.castView(view, R.id.car_num, "field 'carNum'");
    view = finder.findRequiredView(source, R.id.driver, "field 'driver'");
    target.driver = finder.castView(view, R.id.driver, "field 'driver'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.via_station, "field 'viaStation'");
    target.viaStation = finder.castView(view, R.id.via_station, "field 'viaStation'");
    view = finder.findRequiredView(source, R.id.saled_cnt, "field 'saledCnt'");
    target.saledCnt = finder.castView(view, R.id.saled_cnt, "field 'saledCnt'");
    view = finder.findRequiredView(source, R.id.un_saled_cnt, "field 'unSaledCnt'");
    target.unSaledCnt = finder.castView(view, R.id.un_saled_cnt, "field 'unSaledCnt'");
    view = finder.findRequiredView(source, R.id.seat_grid, "field 'seatGrid'");
    target.seatGrid = finder.castView(view, R.id.seat_grid, "field 'seatGrid'");
  }

  /**
   * Nulls every field that bind set, so the target no longer holds references to its views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.busPic = null;
    target.tvRunningNum = null;
    target.startStop = null;
    target.endStop = null;
    target.carNum = null;
    target.driver = null;
    target.startTime = null;
    target.viaStation = null;
    target.saledCnt = null;
    target.unSaledCnt = null;
    target.seatGrid = null;
  }
}
