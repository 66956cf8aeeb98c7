/*
 * Connects the seat setup screen to its layout. bind looks up twelve views by id and stores each
 * one in the matching field of the activity. Seven of those views also get a listener that passes
 * every click to the activity's single onClick, which then switches on the view id. unbind sets
 * the same twelve fields back to null.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class CarSeatSetActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.CarSeatSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the
    // layout, so a layout change without a matching binder change breaks at bind time and not on
    // first use.
    view = finder.findRequiredView(source, R.id.et_row_num, "field 'etRowNum'");
    // castView converts the found view to the field's declared type, here EditText, and reports
    // the same description if the view is of another type.
    target.etRowNum = finder.castView(view, R.id.et_row_num, "field 'etRowNum'");
    view = finder.findRequiredView(source, R.id.et_column_num, "field 'etColumnNum'");
    target.etColumnNum = finder.castView(view, R.id.et_column_num, "field 'etColumnNum'");
    view = finder.findRequiredView(source, R.id.et_default_price, "field 'etDefaultPrice'");
    target.etDefaultPrice = finder.castView(view, R.id.et_default_price, "field 'etDefaultPrice'");
    view = finder.findRequiredView(source, R.id.seat_grid, "field 'seatGrid'");
    target.seatGrid = finder.castView(view, R.id.seat_grid, "field 'seatGrid'");
    // The description names both the field and the method because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.btn_driver, "field 'btnDriver' and method 'onClick'");
    target.btnDriver = finder.castView(view, R.id.btn_driver, "field 'btnDriver'");
    // DebouncingOnClickListener ignores a click that arrives too soon after another, which keeps a
    // double tap from running onClick twice, for example building the grid or submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_seat, "field 'btnSeat' and method 'onClick'");
    target.btnSeat = finder.castView(view, R.id.btn_seat, "field 'btnSeat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'btnEmpty' and method 'onClick'");
    target.btnEmpty = finder.castView(view, R.id.btn_empty, "field 'btnEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // menuLayout is bound without a listener; the activity only toggles its visibility.
    view = finder.findRequiredView(source, R.id.menu_layout, "field 'menuLayout'");
    target.menuLayout = finder.castView(view, R.id.menu_layout, "field 'menuLayout'");
    view = finder.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onClick'");
    target.btnCreate = finder.castView(view, R.id.btn_create, "field 'btnCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_door, "field 'btnDoor' and method 'onClick'");
    target.btnDoor = finder.castView(view, R.id.btn_door, "field 'btnDoor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_auto_num, "field 'btnAutoNum' and method 'onClick'");
    target.btnAutoNum = finder.castView(view, R.id.btn_auto_num, "field 'btnAutoNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.etRowNum = null;
    target.etColumnNum = null;
    target.etDefaultPrice = null;
    target.seatGrid = null;
    target.btnDriver = null;
    target.btnSeat = null;
    target.btnEmpty = null;
    target.menuLayout = null;
    target.btnCreate = null;
    target.btnSubmit = null;
    target.btnDoor = null;
    target.btnAutoNum = null;
  }
}
