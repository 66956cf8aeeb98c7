/*
 * Binds the three views of the finished-task screen into the activity's fields, and clears them
 * again on unbind. ButterKnife.bind in onCreate reaches this bind after the content view is set,
 * so each id can be found.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;

import com.brabeno.app.sxsfdx.R;

public class ApproveOverNextActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveOverNextActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The three ids come from three different R classes and must match the ones in the activity's
    // Bind annotations.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.over_list, "field 'overList'");
    target.overList = finder.castView(view, com.brabeno.app.R.id.over_list, "field 'overList'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.overList = null;
  }
}
