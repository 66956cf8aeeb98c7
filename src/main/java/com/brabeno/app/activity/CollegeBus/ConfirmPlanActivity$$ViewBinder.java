/*
 * Looks up every view the confirm-plan screen uses in the given source by resource id, casts each
 * one to its field's type and stores it on the target activity. Three of those views also get a
 * click listener that forwards to the target's single onViewClicked handler, which tells them
 * apart by view id. bind must run after the layout has been inflated, because findRequiredView
 * throws when an id is not found rather than returning null. unbind sets to null each field that
 * bind filled, so the target stops holding its views.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * T is bounded by ConfirmPlanActivity so the package-private fields and onViewClicked of that
 * activity can be assigned and called directly.
 */
public class ConfirmPlanActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.ConfirmPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the handler, so a missing btn_seat view is reported
    // with both of its uses in the exception message.
    view = finder.findRequiredView(source, R.id.btn_seat, "field 'btnSeat' and method 'onViewClicked'");
    // The seat view is a plain TextView, yet it still gets a click listener below, on the same
    // view object that was just cast.
    target.btnSeat = (TextView) finder.castView(view, R.id.btn_seat, "field 'btnSeat'");
    // A debouncing listener ignores a click that follows right after another one, so a quick
    // double tap does not open two screens or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged because the handler switches on its id.
        target.onViewClicked(p0);
      }
    });
    // The lookups from here until btn_cancel only fill fields; none of these views gets a listener
    // here.
    view = finder.findRequiredView(source, R.id.tv_running_num, "field 'tvRunningNum'");
    target.tvRunningNum = (TextView) finder.castView(view, R.id.tv_running_num, "field 'tvRunningNum'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = (TextView) finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
    target.tvDriver = (TextView) finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand = (TextView) finder.castView(view, R.id.tv_brand, "field 'tvBrand'");
    view = finder.findRequiredView(source, R.id.tv_color, "field 'tvColor'");
    target.tvColor = (TextView) finder.castView(view, R.id.tv_color, "field 'tvColor'");
    view = finder.findRequiredView(source, R.id.tv_start_stop, "field 'tvStartStop'");
    target.tvStartStop = (TextView) finder.castView(view, R.id.tv_start_stop, "field 'tvStartStop'");
    view = finder.findRequiredView(source, R.id.tv_end_stop, "field 'tvEndStop'");
    target.tvEndStop = (TextView) finder.castView(view, R.id.tv_end_stop, "field 'tvEndStop'");
    view = finder.findRequiredView(source, R.id.tv_all_stops, "field 'tvAllStops'");
    target.tvAllStops = (TextView) finder.castView(view, R.id.tv_all_stops, "field 'tvAllStops'");
    view = finder.findRequiredView(source, R.id.tv_real_start_time, "field 'tvRealStartTime'");
    target.tvRealStartTime = (TextView) finder.castView(view, R.id.tv_real_start_time, "field 'tvRealStartTime'");
    view = finder.findRequiredView(source, R.id.tv_arrive_time, "field 'tvArriveTime'");
    target.tvArriveTime = (TextView) finder.castView(view, R.id.tv_arrive_time, "field 'tvArriveTime'");
    view = finder.findRequiredView(source, R.id.tv_seat_count, "field 'tvSeatCount'");
    target.tvSeatCount = (TextView) finder.castView(view, R.id.tv_seat_count, "field 'tvSeatCount'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = (TextView) finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.rb_can_not, "field 'rbCanNot'");
    target.rbCanNot = (RadioButton) finder.castView(view, R.id.rb_can_not, "field 'rbCanNot'");
    view = finder.findRequiredView(source, R.id.rb_right_now, "field 'rbRightNow'");
    target.rbRightNow = (RadioButton) finder.castView(view, R.id.rb_right_now, "field 'rbRightNow'");
    view = finder.findRequiredView(source, R.id.rb_before_hours, "field 'rbBeforeHours'");
    target.rbBeforeHours = (RadioButton) finder.castView(view, R.id.rb_before_hours, "field 'rbBeforeHours'");
    // Only the group itself is bound here; the activity attaches its own checked-change listener
    // after binding.
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = (RadioGroup) finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.et_pre_hour, "field 'etPreHour'");
    target.etPreHour = (EditText) finder.castView(view, R.id.et_pre_hour, "field 'etPreHour'");
    view = finder.findRequiredView(source, R.id.teacher_layout, "field 'teacherLayout'");
    target.teacherLayout = (LinearLayout) finder.castView(view, R.id.teacher_layout, "field 'teacherLayout'");
    view = finder.findRequiredView(source, R.id.oper_btn_lay, "field 'operBtnLayout'");
    target.operBtnLayout = (LinearLayout) finder.castView(view, R.id.oper_btn_lay, "field 'operBtnLayout'");
    // Cancel and save reuse the same handler as the seat view, each with its own listener
    // instance.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = (Button) finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btnSeat = null;
    target.tvRunningNum = null;
    target.tvCarNum = null;
    target.tvDriver = null;
    target.tvBrand = null;
    target.tvColor = null;
    target.tvStartStop = null;
    target.tvEndStop = null;
    target.tvAllStops = null;
    target.tvRealStartTime = null;
    target.tvArriveTime = null;
    target.tvSeatCount = null;
    target.tvRemark = null;
    target.rbCanNot = null;
    target.rbRightNow = null;
    target.rbBeforeHours = null;
    target.rg = null;
    target.etPreHour = null;
    target.teacherLayout = null;
    target.operBtnLayout = null;
    target.btnCancel = null;
    target.btnSave = null;
  }
}
