/*
 * Looks up every widget of one row of the borrow-step list inside the row view and stores each in
 * the matching ViewHolder field, then nulls those same fields on unbind. The ViewHolder
 * constructor triggers bind once for each newly inflated row. getView later shows or hides the
 * step layouts and fills the text views found here. Every lookup is required, so the row layout
 * must contain all these ids even though only one step section is shown at a time.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.view.View;

import com.brabeno.app.R;

public class KeyBorrowSimpleDetailActivity$ProcessAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.keyBorrow.KeyBorrowSimpleDetailActivity.ProcessAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls reuses the local view. findRequiredView fails with the given description
   * when the id is absent from source, and castView fails with it when the view cannot be cast to
   * the field's declared type. A layout that does not match therefore fails at bind time rather
   * than later in getView.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // img carries the timeline connector, whose drawable getView picks from the row position.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_return_time, "field 'tvReturnTime'");
    target.tvReturnTime = finder.castView(view, R.id.tv_return_time, "field 'tvReturnTime'");
    view = finder.findRequiredView(source, R.id.tv_return_borrow_time, "field 'tvReturnBorrowTime'");
    target.tvReturnBorrowTime = finder.castView(view, R.id.tv_return_borrow_time, "field 'tvReturnBorrowTime'");
    view = finder.findRequiredView(source, R.id.tv_return_operator, "field 'tvReturnOperator'");
    target.tvReturnOperator = finder.castView(view, R.id.tv_return_operator, "field 'tvReturnOperator'");
    // The step_*_layout containers are the section roots that getView hides or shows by status;
    // the text views bound around each one belong to that section.
    view = finder.findRequiredView(source, R.id.step_return_layout, "field 'stepReturnLayout'");
    target.stepReturnLayout = finder.castView(view, R.id.step_return_layout, "field 'stepReturnLayout'");
    view = finder.findRequiredView(source, R.id.tv_refuse_time, "field 'tvRefuseTime'");
    target.tvRefuseTime = finder.castView(view, R.id.tv_refuse_time, "field 'tvRefuseTime'");
    view = finder.findRequiredView(source, R.id.tv_refuse_reason, "field 'tvRefuseReason'");
    target.tvRefuseReason = finder.castView(view, R.id.tv_refuse_reason, "field 'tvRefuseReason'");
    view = finder.findRequiredView(source, R.id.tv_refuse_operator, "field 'tvRefuseOperator'");
    target.tvRefuseOperator = finder.castView(view, R.id.tv_refuse_operator, "field 'tvRefuseOperator'");
    view = finder.findRequiredView(source, R.id.step_refuse_layout, "field 'stepRefuseLayout'");
    target.stepRefuseLayout = finder.castView(view, R.id.step_refuse_layout, "field 'stepRefuseLayout'");
    view = finder.findRequiredView(source, R.id.tv_pass_paper, "field 'tvPassPaper'");
    target.tvPassPaper = finder.castView(view, R.id.tv_pass_paper, "field 'tvPassPaper'");
    view = finder.findRequiredView(source, R.id.paper_pic, "field 'paperPic'");
    target.paperPic = finder.castView(view, R.id.paper_pic, "field 'paperPic'");
    view = finder.findRequiredView(source, R.id.tv_pass_time, "field 'tvPassTime'");
    target.tvPassTime = finder.castView(view, R.id.tv_pass_time, "field 'tvPassTime'");
    view = finder.findRequiredView(source, R.id.tv_pass_operator, "field 'tvPassOperator'");
    target.tvPassOperator = finder.castView(view, R.id.tv_pass_operator, "field 'tvPassOperator'");
    view = finder.findRequiredView(source, R.id.step_pass_layout, "field 'stepPassLayout'");
    target.stepPassLayout = finder.castView(view, R.id.step_pass_layout, "field 'stepPassLayout'");
    view = finder.findRequiredView(source, R.id.tv_apply_name, "field 'tvApplyName'");
    target.tvApplyName = finder.castView(view, R.id.tv_apply_name, "field 'tvApplyName'");
    // tv_apply_time is resolved through com.brabeno.app.sxsfdx.R, like top_layout in the activity
    // binder; the row layout must carry that package's id for the bind to succeed.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_apply_time, "field 'tvApplyTime'");
    target.tvApplyTime = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_apply_time, "field 'tvApplyTime'");
    view = finder.findRequiredView(source, R.id.tv_apply_reason, "field 'tvApplyReason'");
    target.tvApplyReason = finder.castView(view, R.id.tv_apply_reason, "field 'tvApplyReason'");
    view = finder.findRequiredView(source, R.id.step_apply_layout, "field 'stepApplyLayout'");
    target.stepApplyLayout = finder.castView(view, R.id.step_apply_layout, "field 'stepApplyLayout'");
    // Only the container of the wait-audit section is bound; getView shows it without writing any
    // text into it.
    view = finder.findRequiredView(source, R.id.step_wait_audit_layout, "field 'stepWaitAuditLayout'");
    target.stepWaitAuditLayout = finder.castView(view, R.id.step_wait_audit_layout, "field 'stepWaitAuditLayout'");
    // tvWaitBorrowTime sits in the wait-return section, while tvReturnBorrowTime above belongs to
    // the return section; getView fills both from borrowStartTime.
    view = finder.findRequiredView(source, R.id.tv_wait_borrow_time, "field 'tvWaitBorrowTime'");
    target.tvWaitBorrowTime = finder.castView(view, R.id.tv_wait_borrow_time, "field 'tvWaitBorrowTime'");
    view = finder.findRequiredView(source, R.id.step_wait_return_layout, "field 'stepWaitReturnLayout'");
    target.stepWaitReturnLayout = finder.castView(view, R.id.step_wait_return_layout, "field 'stepWaitReturnLayout'");
    view = finder.findRequiredView(source, R.id.step_cancel_layout, "field 'stepCancelLayout'");
    target.stepCancelLayout = finder.castView(view, R.id.step_cancel_layout, "field 'stepCancelLayout'");
    // The id tv_cancel_time is stored in the field named tvCancelBorrowTime, the only text view of
    // the cancel section.
    view = finder.findRequiredView(source, R.id.tv_cancel_time, "field 'tvCancelBorrowTime'");
    target.tvCancelBorrowTime = finder.castView(view, R.id.tv_cancel_time, "field 'tvCancelBorrowTime'");
  }

  /**
   * Clears the same fields that bind filled, in the same order; it does not remove listeners that
   * getView attached to these views, such as the one on paperPic.
   */
  @Override public void unbind(T target) {
    target.line = null;
    target.tvTitle = null;
    target.img = null;
    target.tvReturnTime = null;
    target.tvReturnBorrowTime = null;
    target.tvReturnOperator = null;
    target.stepReturnLayout = null;
    target.tvRefuseTime = null;
    target.tvRefuseReason = null;
    target.tvRefuseOperator = null;
    target.stepRefuseLayout = null;
    target.tvPassPaper = null;
    target.paperPic = null;
    target.tvPassTime = null;
    target.tvPassOperator = null;
    target.stepPassLayout = null;
    target.tvApplyName = null;
    target.tvApplyTime = null;
    target.tvApplyReason = null;
    target.stepApplyLayout = null;
    target.stepWaitAuditLayout = null;
    target.tvWaitBorrowTime = null;
    target.stepWaitReturnLayout = null;
    target.stepCancelLayout = null;
    target.tvCancelBorrowTime = null;
  }
}
