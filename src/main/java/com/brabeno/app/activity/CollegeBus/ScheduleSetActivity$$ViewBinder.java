/*
 * Binds the schedule-editing screen's views and click handlers onto a ScheduleSetActivity instance
 * and releases those field references later. bind runs once per target, after the layout has been
 * set, because it looks each id up in the inflated hierarchy. It stores each found view in the
 * matching package-visible field of the target and attaches click handlers to eight of the views.
 * unbind reverses only the field assignments. Its name and id strings must stay in step with the
 * @Bind and @OnClick annotations on the activity.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ScheduleSetActivity$$ViewBinder<T extends ScheduleSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. findRequiredView throws, naming the field
    // in its message, if an id is absent from the inflated layout, so a missing view fails at bind
    // time and not later as a null field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap on save does not submit twice. Each clickable view forwards
    // to the single onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
    target.llType = finder.castView(view, R.id.ll_type, "field 'llType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.ll_starttime, "field 'llStarttime' and method 'onViewClicked'");
    target.llStarttime = finder.castView(view, R.id.ll_starttime, "field 'llStarttime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_duration, "field 'etDuration'");
    target.etDuration = finder.castView(view, R.id.et_duration, "field 'etDuration'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    // ll_endtime is bound as a field but gets no click listener, unlike the other ll_ rows,
    // because it is not listed in the activity's @OnClick set.
    view = finder.findRequiredView(source, R.id.ll_endtime, "field 'llEndtime'");
    target.llEndtime = finder.castView(view, R.id.ll_endtime, "field 'llEndtime'");
    view = finder.findRequiredView(source, R.id.stop_tv_1, "field 'stopTv1' and method 'onViewClicked'");
    target.stopTv1 = finder.castView(view, R.id.stop_tv_1, "field 'stopTv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stop_tv_2, "field 'stopTv2' and method 'onViewClicked'");
    target.stopTv2 = finder.castView(view, R.id.stop_tv_2, "field 'stopTv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stop_container, "field 'newStopContainer'");
    target.newStopContainer = finder.castView(view, R.id.stop_container, "field 'newStopContainer'");
    view = finder.findRequiredView(source, R.id.add_stop_lay, "field 'addStopLay' and method 'onViewClicked'");
    target.addStopLay = finder.castView(view, R.id.add_stop_lay, "field 'addStopLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.tv_go_campus, "field 'tvGoCampus'");
    target.tvGoCampus = finder.castView(view, R.id.tv_go_campus, "field 'tvGoCampus'");
    view = finder.findRequiredView(source, R.id.ll_go_campus, "field 'llGoCampus' and method 'onViewClicked'");
    target.llGoCampus = finder.castView(view, R.id.ll_go_campus, "field 'llGoCampus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back_campus, "field 'tvBackCampus'");
    target.tvBackCampus = finder.castView(view, R.id.tv_back_campus, "field 'tvBackCampus'");
    view = finder.findRequiredView(source, R.id.ll_back_campus, "field 'llBackCampus' and method 'onViewClicked'");
    target.llBackCampus = finder.castView(view, R.id.ll_back_campus, "field 'llBackCampus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.btnSave = null;
    target.tvType = null;
    target.llType = null;
    target.tvStartTime = null;
    target.llStarttime = null;
    target.etDuration = null;
    target.tvEndTime = null;
    target.llEndtime = null;
    target.stopTv1 = null;
    target.stopTv2 = null;
    target.newStopContainer = null;
    target.addStopLay = null;
    target.childLayout = null;
    target.scrollview = null;
    target.tvGoCampus = null;
    target.llGoCampus = null;
    target.tvBackCampus = null;
    target.llBackCampus = null;
  }
}
