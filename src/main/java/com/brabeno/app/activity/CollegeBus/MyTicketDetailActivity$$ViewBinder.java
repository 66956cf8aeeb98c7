/*
 * Copies views from a layout into the ticket-detail activity's fields and later clears them. bind
 * looks up each of eighteen views by resource id in the given source and casts it to the declared
 * type of the matching field on the target. unbind sets those same fields back to null. bind must
 * run after the activity's layout is set, because every lookup is a required one; unbind releases
 * the view references when the screen is torn down.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class MyTicketDetailActivity$$ViewBinder<T extends MyTicketDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error that names the field if its id is absent from
   * source, so a layout missing any of these ids stops binding at that view. The description
   * string is used only in that error message. castView converts to the target field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bill_num, "field 'tvBillNum'");
    target.tvBillNum = finder.castView(view, R.id.tv_bill_num, "field 'tvBillNum'");
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'");
    target.tvFee = finder.castView(view, R.id.tv_fee, "field 'tvFee'");
    view = finder.findRequiredView(source, R.id.start_stop, "field 'startStop'");
    target.startStop = finder.castView(view, R.id.start_stop, "field 'startStop'");
    view = finder.findRequiredView(source, R.id.end_stop, "field 'endStop'");
    target.endStop = finder.castView(view, R.id.end_stop, "field 'endStop'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_running_num, "field 'tvRunningNum'");
    target.tvRunningNum = finder.castView(view, R.id.tv_running_num, "field 'tvRunningNum'");
    view = finder.findRequiredView(source, R.id.tv_seat_num, "field 'tvSeatNum'");
    target.tvSeatNum = finder.castView(view, R.id.tv_seat_num, "field 'tvSeatNum'");
    view = finder.findRequiredView(source, R.id.tv_reverse, "field 'tvReverse'");
    target.tvReverse = finder.castView(view, R.id.tv_reverse, "field 'tvReverse'");
    view = finder.findRequiredView(source, R.id.tv_digital_time, "field 'tvDigitalTime'");
    target.tvDigitalTime = finder.castView(view, R.id.tv_digital_time, "field 'tvDigitalTime'");
    view = finder.findRequiredView(source, R.id.iv_has_gone, "field 'ivHasGone'");
    target.ivHasGone = finder.castView(view, R.id.iv_has_gone, "field 'ivHasGone'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_org_title, "field 'tvOrgTitle'");
    target.tvOrgTitle = finder.castView(view, R.id.tv_org_title, "field 'tvOrgTitle'");
    view = finder.findRequiredView(source, R.id.tv_org_name, "field 'tvOrgName'");
    target.tvOrgName = finder.castView(view, R.id.tv_org_name, "field 'tvOrgName'");
    view = finder.findRequiredView(source, R.id.tv_start_date_time, "field 'tvStartDateTime'");
    target.tvStartDateTime = finder.castView(view, R.id.tv_start_date_time, "field 'tvStartDateTime'");
    view = finder.findRequiredView(source, R.id.user_head, "field 'userHead'");
    target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
    view = finder.findRequiredView(source, R.id.qr_code, "field 'qrCode'");
    target.qrCode = finder.castView(view, R.id.qr_code, "field 'qrCode'");
  }

  /**
   * Clears every field that bind assigns, in the same order, so the activity keeps no view
   * references after unbinding. Any field added to bind needs a matching null assignment here.
   */
  @Override public void unbind(T target) {
    target.tvBillNum = null;
    target.tvFee = null;
    target.startStop = null;
    target.endStop = null;
    target.tvCarNum = null;
    target.tvRunningNum = null;
    target.tvSeatNum = null;
    target.tvReverse = null;
    target.tvDigitalTime = null;
    target.ivHasGone = null;
    target.tvName = null;
    target.sex = null;
    target.tvType = null;
    target.tvOrgTitle = null;
    target.tvOrgName = null;
    target.tvStartDateTime = null;
    target.userHead = null;
    target.qrCode = null;
  }
}
