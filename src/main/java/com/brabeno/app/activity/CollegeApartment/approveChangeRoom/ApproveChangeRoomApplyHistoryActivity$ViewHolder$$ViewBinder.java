/*
 * Binds the six TextViews of one history row onto a ViewHolder and clears them again. bind looks
 * up each id in the given source view and assigns the cast result to the holder's matching field.
 * unbind sets the same six fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import android.view.View;
import android.widget.TextView;

import com.brabeno.app.R;

// Generated code from Butter Knife. Do not modify!
public class ApproveChangeRoomApplyHistoryActivity$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveChangeRoom.ApproveChangeRoomApplyHistoryActivity.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if the row layout lacks that id, so every id bound here must
   * exist in the inflated row. castView then casts the found view to the field's declared TextView
   * type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These ids come from com.brabeno.app.R, unlike the activity binder's left_button.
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
   * Drops the six references so the holder no longer points at the row's views.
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
