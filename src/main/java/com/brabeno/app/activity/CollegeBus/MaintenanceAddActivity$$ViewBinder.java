/*
 * Wires the maintenance form's layout views into the activity's fields and connects three of them
 * to its click handler. bind looks up each required view by id in source through the Finder, casts
 * it to the field's type and stores it on the target. The save button, the car row and the
 * next-date text also get a DebouncingOnClickListener that forwards to onViewClicked. unbind
 * clears the same eleven fields, so the activity keeps no view references after unbinding.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * T is bounded by MaintenanceAddActivity, so every field assigned here must exist on that class
 * with a view type that fits the cast.
 */
public class MaintenanceAddActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.MaintenanceAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails using this description text when R.id.btn_save is absent from source,
    // so a layout missing any of these ids breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous one
    // has been handled, which limits double taps on save.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    // The listener goes on the whole llCar row rather than on tvCarNum, so a tap anywhere in the
    // row opens the car picker.
    view = finder.findRequiredView(source, R.id.ll_car, "field 'llCar' and method 'onViewClicked'");
    target.llCar = finder.castView(view, R.id.ll_car, "field 'llCar'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
    target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view = finder.findRequiredView(source, R.id.tv_last_read, "field 'tvLastRead'");
    target.tvLastRead = finder.castView(view, R.id.tv_last_read, "field 'tvLastRead'");
    view = finder.findRequiredView(source, R.id.tv_last_date, "field 'tvLastDate'");
    target.tvLastDate = finder.castView(view, R.id.tv_last_date, "field 'tvLastDate'");
    view = finder.findRequiredView(source, R.id.et_maintain_km, "field 'etMaintainKm'");
    target.etMaintainKm = finder.castView(view, R.id.et_maintain_km, "field 'etMaintainKm'");
    // tvNextDate is both a bound field and a click target; clicking it opens the date picker in
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_next_date, "field 'tvNextDate' and method 'onViewClicked'");
    target.tvNextDate = finder.castView(view, R.id.tv_next_date, "field 'tvNextDate'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_fee, "field 'etFee'");
    target.etFee = finder.castView(view, R.id.et_fee, "field 'etFee'");
    view = finder.findRequiredView(source, R.id.et_reading, "field 'etReading'");
    target.etReading = finder.castView(view, R.id.et_reading, "field 'etReading'");
    view = finder.findRequiredView(source, R.id.et_des, "field 'etDes'");
    target.etDes = finder.castView(view, R.id.et_des, "field 'etDes'");
  }

  /**
   * Nulls exactly the fields set in bind; the click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.btnSave = null;
    target.tvCarNum = null;
    target.llCar = null;
    target.tvDriver = null;
    target.tvLastRead = null;
    target.tvLastDate = null;
    target.etMaintainKm = null;
    target.tvNextDate = null;
    target.etFee = null;
    target.etReading = null;
    target.etDes = null;
  }
}
