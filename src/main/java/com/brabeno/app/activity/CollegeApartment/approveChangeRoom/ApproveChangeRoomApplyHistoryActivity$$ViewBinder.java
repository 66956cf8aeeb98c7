package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.brabeno.app.sxsfdx.R;

// Generated code from Butter Knife. Do not modify!
public class ApproveChangeRoomApplyHistoryActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveChangeRoom.ApproveChangeRoomApplyHistoryActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // left_button is looked up in the com.brabeno.app.sxsfdx R class, which this file imports.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // history_list uses the fully qualified com.brabeno.app.R, because the import points to the
    // other R.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.history_list, "field 'historyList'");
    target.historyList = finder.castView(view, com.brabeno.app.R.id.history_list, "field 'historyList'");
  }

  /**
   * Clears the view references so the activity does not keep detached views.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.historyList = null;
  }
}
