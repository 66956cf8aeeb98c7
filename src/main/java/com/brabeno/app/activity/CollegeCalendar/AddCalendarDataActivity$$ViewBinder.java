/*
 * Wires the views of the calendar-entry screen to fields of an AddCalendarDataActivity when bind
 * runs against a view source. Six of those views (the two save buttons, the type row and the three
 * date pickers) also get debounced click listeners that forward to the single target.onViewClicked
 * method, which tells them apart by view id. unbind later clears every field that bind set, so
 * bind must run before any of those fields are read.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type bound T lets the fields be assigned directly on the activity; they must not be private,
 * or these assignments would not compile.
 */
public class AddCalendarDataActivity$$ViewBinder<T extends AddCalendarDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup, so each click listener has to be attached
    // right after its own findRequiredView, before the variable is reassigned.
    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the field and method in that error; castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.btn_save_top, "field 'btnSaveTop' and method 'onViewClicked'");
    target.btnSaveTop = finder.castView(view, R.id.btn_save_top, "field 'btnSaveTop'");
    // A debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap on save reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_cal_title, "field 'etCalTitle'");
    target.etCalTitle = finder.castView(view, R.id.et_cal_title, "field 'etCalTitle'");
    view = finder.findRequiredView(source, R.id.circle, "field 'circleBg'");
    target.circleBg = finder.castView(view, R.id.circle, "field 'circleBg'");
    view = finder.findRequiredView(source, R.id.circle_text, "field 'circleText'");
    target.circleText = finder.castView(view, R.id.circle_text, "field 'circleText'");
    view = finder.findRequiredView(source, R.id.circle_lay, "field 'circleLay'");
    target.circleLay = finder.castView(view, R.id.circle_lay, "field 'circleLay'");
    view = finder.findRequiredView(source, R.id.tv_type_name, "field 'tvTypeName'");
    target.tvTypeName = finder.castView(view, R.id.tv_type_name, "field 'tvTypeName'");
    // The type row forwards to the same handler as the save buttons, so onViewClicked must branch
    // on the view id to tell them apart.
    view = finder.findRequiredView(source, R.id.ll_cal_type, "field 'llCalType' and method 'onViewClicked'");
    target.llCalType = finder.castView(view, R.id.ll_cal_type, "field 'llCalType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group is bound together with both of its buttons (single date and period), which
    // lets the activity read either the checked id or each button.
    view = finder.findRequiredView(source, R.id.rg_single_or_period, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg_single_or_period, "field 'rg'");
    view = finder.findRequiredView(source, R.id.rb_single, "field 'rbSingle'");
    target.rbSingle = finder.castView(view, R.id.rb_single, "field 'rbSingle'");
    // The single date and the period start and end views are all clickable and share the same
    // handler.
    view = finder.findRequiredView(source, R.id.single_date, "field 'singleDate' and method 'onViewClicked'");
    target.singleDate = finder.castView(view, R.id.single_date, "field 'singleDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_year_repeat, "field 'cbYearRepeat'");
    target.cbYearRepeat = finder.castView(view, R.id.cb_year_repeat, "field 'cbYearRepeat'");
    view = finder.findRequiredView(source, R.id.rb_period, "field 'rbPeriod'");
    target.rbPeriod = finder.castView(view, R.id.rb_period, "field 'rbPeriod'");
    view = finder.findRequiredView(source, R.id.period_start, "field 'periodStart' and method 'onViewClicked'");
    target.periodStart = finder.castView(view, R.id.period_start, "field 'periodStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.period_end, "field 'periodEnd' and method 'onViewClicked'");
    target.periodEnd = finder.castView(view, R.id.period_end, "field 'periodEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_date, "field 'llDate'");
    target.llDate = finder.castView(view, R.id.ll_date, "field 'llDate'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
    target.photoGridview = finder.castView(view, R.id.photo_gridview, "field 'photoGridview'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls all eighteen fields assigned in bind so the activity no longer holds view references;
   * the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.btnSaveTop = null;
    target.etCalTitle = null;
    target.circleBg = null;
    target.circleText = null;
    target.circleLay = null;
    target.tvTypeName = null;
    target.llCalType = null;
    target.rg = null;
    target.rbSingle = null;
    target.singleDate = null;
    target.cbYearRepeat = null;
    target.rbPeriod = null;
    target.periodStart = null;
    target.periodEnd = null;
    target.llDate = null;
    target.etRemark = null;
    target.photoGridview = null;
    target.btnSave = null;
  }
}
