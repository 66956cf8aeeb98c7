/*
 * Binds the overtime request screen's views to its activity. bind looks up each required view by
 * id in the source and stores it, cast to the field's declared type, in the matching field of the
 * target. unbind sets the same nine fields back to null, so the activity no longer holds the
 * views.
 */
package com.brabeno.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class SignOverTimeWorkActivity$$ViewBinder<T extends com.brabeno.app.activity.SignOverTimeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the source. The quoted field description is what
    // its error names, so each description has to stay in step with the field it fills.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // This id comes from the imkit library's R class, not the app's, so the screen's layout must
    // contain a view with that library id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
    target.tv_reason = finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_starttime, "field 'tv_starttime'");
    target.tv_starttime = finder.castView(view, com.brabeno.app.R.id.tv_starttime, "field 'tv_starttime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_endtime, "field 'tv_endtime'");
    target.tv_endtime = finder.castView(view, com.brabeno.app.R.id.tv_endtime, "field 'tv_endtime'");
    view = finder.findRequiredView(source, R.id.tv_time_long, "field 'tv_time_long'");
    target.tv_time_long = finder.castView(view, R.id.tv_time_long, "field 'tv_time_long'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, com.brabeno.app.R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_commit, "field 'tv_commit'");
    target.tv_commit = finder.castView(view, com.brabeno.app.R.id.tv_commit, "field 'tv_commit'");
  }

  @Override
  public void unbind(T target) {
    // This clears exactly the fields that bind filled. Any field added to bind also needs a line
    // here.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.tv_reason = null;
    target.tv_starttime = null;
    target.tv_endtime = null;
    target.tv_time_long = null;
    target.tv_address = null;
    target.tv_commit = null;
  }
}
