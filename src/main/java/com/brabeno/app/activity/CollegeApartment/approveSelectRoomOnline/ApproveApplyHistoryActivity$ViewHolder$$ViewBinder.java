/*
 * Binds the six TextViews of one history row onto a ViewHolder and nulls them again on unbind.
 * Each id is looked up in the source view, and the cast result is stored in the holder field of
 * the same name.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;
import android.widget.TextView;

import com.brabeno.app.R;

// Generated code from Butter Knife. Do not modify!
public class ApproveApplyHistoryActivity$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveApplyHistoryActivity.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the row layout has no view with the id, so each of these ids must
   * be present in the inflated row. castView casts the found view to TextView.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The row ids resolve against com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.item_tip, "field 'itemTip'");
    target.itemTip = finder.castView(view, R.id.item_tip, "field 'itemTip'");
    view = finder.findRequiredView(source, R.id.item_time, "field 'itemTime'");
    target.itemTime = finder.castView(view, R.id.item_time, "field 'itemTime'");
    view = finder.findRequiredView(source, R.id.item_address, "field 'itemAddress'");
    target.itemAddress = finder.castView(view, R.id.item_address, "field 'itemAddress'");
    view = finder.findRequiredView(source, R.id.item_approve_name, "field 'itemApproveName'");
    target.itemApproveName = finder.castView(view, R.id.item_approve_name, "field 'itemApproveName'");
    view = finder.findRequiredView(source, R.id.item_approve_result, "field 'itemApproveResult'");
    target.itemApproveResult = finder.castView(view, R.id.item_approve_result, "field 'itemApproveResult'");
    view = finder.findRequiredView(source, R.id.item_approve_reason, "field 'itemApproveReason'");
    target.itemApproveReason = finder.castView(view, R.id.item_approve_reason, "field 'itemApproveReason'");
  }

  /**
   * Clears the same six fields so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.itemTip = null;
    target.itemTime = null;
    target.itemAddress = null;
    target.itemApproveName = null;
    target.itemApproveResult = null;
    target.itemApproveReason = null;
  }
}
