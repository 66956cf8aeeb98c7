/*
 * Connects an ArriveTargetActivity to the views of its layout. bind looks up each view by resource
 * id through the supplied Finder, casts it to the type of the matching field and stores it on the
 * target. The arrive button also gets a click listener that forwards to onViewClicked. unbind
 * clears the same twenty-one fields, so the activity holds no view references after it runs. bind
 * must run before any code that reads these fields, which is why ArriveTargetActivity binds before
 * filling them in setData.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ArriveTargetActivity$$ViewBinder<T extends ArriveTargetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched and then cast, reusing the single local variable. The quoted description
   * only names the field in the error the Finder raises when the id is absent from source or the
   * view has the wrong type. target is final so the anonymous listener below can capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_running_num, "field 'tvRunningNum'");
    target.tvRunningNum = finder.castView(view, R.id.tv_running_num, "field 'tvRunningNum'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
    target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand = finder.castView(view, R.id.tv_brand, "field 'tvBrand'");
    view = finder.findRequiredView(source, R.id.tv_color, "field 'tvColor'");
    target.tvColor = finder.castView(view, R.id.tv_color, "field 'tvColor'");
    view = finder.findRequiredView(source, R.id.tv_start_stop, "field 'tvStartStop'");
    target.tvStartStop = finder.castView(view, R.id.tv_start_stop, "field 'tvStartStop'");
    view = finder.findRequiredView(source, R.id.tv_end_stop, "field 'tvEndStop'");
    target.tvEndStop = finder.castView(view, R.id.tv_end_stop, "field 'tvEndStop'");
    view = finder.findRequiredView(source, R.id.tv_real_start_time, "field 'tvRealStartTime'");
    target.tvRealStartTime = finder.castView(view, R.id.tv_real_start_time, "field 'tvRealStartTime'");
    view = finder.findRequiredView(source, R.id.tv_arrive_time, "field 'tvArriveTime'");
    target.tvArriveTime = finder.castView(view, R.id.tv_arrive_time, "field 'tvArriveTime'");
    view = finder.findRequiredView(source, R.id.tv_book_way, "field 'tvBookWay'");
    target.tvBookWay = finder.castView(view, R.id.tv_book_way, "field 'tvBookWay'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher'");
    target.tvTeacher = finder.castView(view, R.id.tv_teacher, "field 'tvTeacher'");
    view = finder.findRequiredView(source, R.id.tv_before_time, "field 'tvBeforeTime'");
    target.tvBeforeTime = finder.castView(view, R.id.tv_before_time, "field 'tvBeforeTime'");
    view = finder.findRequiredView(source, R.id.tv_all_seat_count, "field 'tvAllSeatCount'");
    target.tvAllSeatCount = finder.castView(view, R.id.tv_all_seat_count, "field 'tvAllSeatCount'");
    view = finder.findRequiredView(source, R.id.tv_booked_count, "field 'tvBookedCount'");
    target.tvBookedCount = finder.castView(view, R.id.tv_booked_count, "field 'tvBookedCount'");
    view = finder.findRequiredView(source, R.id.via_station, "field 'viaStation'");
    target.viaStation = finder.castView(view, R.id.via_station, "field 'viaStation'");
    view = finder.findRequiredView(source, R.id.et_passenger_cnt, "field 'etPassengerCnt'");
    target.etPassengerCnt = finder.castView(view, R.id.et_passenger_cnt, "field 'etPassengerCnt'");
    view = finder.findRequiredView(source, R.id.et_income, "field 'etIncome'");
    target.etIncome = finder.castView(view, R.id.et_income, "field 'etIncome'");
    view = finder.findRequiredView(source, R.id.tv_start_reading, "field 'tvStartReading'");
    target.tvStartReading = finder.castView(view, R.id.tv_start_reading, "field 'tvStartReading'");
    view = finder.findRequiredView(source, R.id.et_end_reading, "field 'etEndReading'");
    target.etEndReading = finder.castView(view, R.id.et_end_reading, "field 'etEndReading'");
    // This description names the method as well, because a missing button would break both the
    // field and the click binding.
    view = finder.findRequiredView(source, R.id.btn_arrive, "field 'btnArrive' and method 'onViewClicked'");
    target.btnArrive = finder.castView(view, R.id.btn_arrive, "field 'btnArrive'");
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once. The clicked view argument is not used.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Sets every field assigned in bind back to null, in the same order.
   */
  @Override public void unbind(T target) {
    target.ivPic = null;
    target.tvRunningNum = null;
    target.tvCarNum = null;
    target.tvDriver = null;
    target.tvBrand = null;
    target.tvColor = null;
    target.tvStartStop = null;
    target.tvEndStop = null;
    target.tvRealStartTime = null;
    target.tvArriveTime = null;
    target.tvBookWay = null;
    target.tvTeacher = null;
    target.tvBeforeTime = null;
    target.tvAllSeatCount = null;
    target.tvBookedCount = null;
    target.viaStation = null;
    target.etPassengerCnt = null;
    target.etIncome = null;
    target.tvStartReading = null;
    target.etEndReading = null;
    target.btnArrive = null;
  }
}
