package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.brabeno.app.sxsfdx.R;

// Generated code from Butter Knife. Do not modify!
public class ApproveApplyHistoryActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveApplyHistoryActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Uses the imported com.brabeno.app.sxsfdx R for left_button.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // Qualified com.brabeno.app.R is needed because the import refers to the other R class.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.history_list, "field 'historyList'");
    target.historyList = finder.castView(view, com.brabeno.app.R.id.history_list, "field 'historyList'");
  }

  /**
   * Releases the activity's view references.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.historyList = null;
  }
}
