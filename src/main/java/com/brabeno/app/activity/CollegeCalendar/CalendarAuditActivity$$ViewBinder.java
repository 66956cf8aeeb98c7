/*
 * Binds the views of the calendar review screen to fields of a CalendarAuditActivity: thirteen
 * display views plus the pass and refuse buttons. Only those two buttons get debounced click
 * listeners, both forwarding to target.onViewClicked, which switches on the view id. unbind clears
 * each field that bind assigned.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class CalendarAuditActivity$$ViewBinder<T extends CalendarAuditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same View variable holds each lookup in turn; a button's click listener is attached
    // before the variable is reused.
    View view;
    // A missing id, or a view whose type does not match the field, fails binding with the quoted
    // description in the error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_cal_title, "field 'tvCalTitle'");
    target.tvCalTitle = finder.castView(view, R.id.tv_cal_title, "field 'tvCalTitle'");
    view = finder.findRequiredView(source, R.id.tv_type_name, "field 'tvTypeName'");
    target.tvTypeName = finder.castView(view, R.id.tv_type_name, "field 'tvTypeName'");
    view = finder.findRequiredView(source, R.id.circle, "field 'circleBg'");
    target.circleBg = finder.castView(view, R.id.circle, "field 'circleBg'");
    view = finder.findRequiredView(source, R.id.circle_text, "field 'circleText'");
    target.circleText = finder.castView(view, R.id.circle_text, "field 'circleText'");
    view = finder.findRequiredView(source, R.id.creator_name, "field 'tvCreatorName'");
    target.tvCreatorName = finder.castView(view, R.id.creator_name, "field 'tvCreatorName'");
    view = finder.findRequiredView(source, R.id.circle_lay, "field 'circleLay'");
    target.circleLay = finder.castView(view, R.id.circle_lay, "field 'circleLay'");
    view = finder.findRequiredView(source, R.id.tv_cal_date_or_period, "field 'tvCalDateOrPeriod'");
    target.tvCalDateOrPeriod = finder.castView(view, R.id.tv_cal_date_or_period, "field 'tvCalDateOrPeriod'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.pic_layout, "field 'picLayout'");
    target.picLayout = finder.castView(view, R.id.pic_layout, "field 'picLayout'");
    // This field is cast to the activity's own CalendarView type, so the layout element with this
    // id must be that class.
    view = finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
    target.calendar = finder.castView(view, R.id.calendar, "field 'calendar'");
    view = finder.findRequiredView(source, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    target.mgrBtnLay = finder.castView(view, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    // The pass button is declared as a TextView in the activity, so castView only requires a
    // TextView here.
    view = finder.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onViewClicked'");
    target.btnPass = finder.castView(view, R.id.btn_pass, "field 'btnPass'");
    // Debouncing keeps a double tap from sending two approval requests through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refuse button shares the handler with pass; the handler's switch on the view id picks
    // the action.
    view = finder.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onViewClicked'");
    target.btnRefuse = finder.castView(view, R.id.btn_refuse, "field 'btnRefuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears all fourteen bound fields; the listeners on the two buttons stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvCalTitle = null;
    target.tvTypeName = null;
    target.circleBg = null;
    target.circleText = null;
    target.tvCreatorName = null;
    target.circleLay = null;
    target.tvCalDateOrPeriod = null;
    target.tvRemark = null;
    target.picLayout = null;
    target.calendar = null;
    target.mgrBtnLay = null;
    target.btnPass = null;
    target.btnRefuse = null;
  }
}
