/*
 * Binds the activity's view fields to the inflated layout and releases them again. bind looks up
 * each view in source by id, casts it to the field's declared type and assigns it to target, so
 * the fields can be used once bind returns. unbind clears the same nine fields.
 */
package com.brabeno.app.activity.workflow;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class WorkFlowArchiveOperationActivity$$ViewBinder<T extends WorkFlowArchiveOperationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only long enough to be
    // cast and stored.
    View view;
    // A required view must exist in source; the quoted field description is what identifies the
    // missing view in the failure.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, com.brabeno.app.R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_number, "field 'et_number'");
    target.et_number = finder.castView(view, com.brabeno.app.R.id.et_number, "field 'et_number'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_type, "field 'et_type'");
    target.et_type = finder.castView(view, com.brabeno.app.R.id.et_type, "field 'et_type'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name4, "field 'll_name4'");
    target.ll_name4 = finder.castView(view, com.brabeno.app.R.id.ll_name4, "field 'll_name4'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.postil_tv, "field 'postil_tv'");
    target.postil_tv = finder.castView(view, com.brabeno.app.R.id.postil_tv, "field 'postil_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.send_tv, "field 'send_tv'");
    target.send_tv = finder.castView(view, com.brabeno.app.R.id.send_tv, "field 'send_tv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the target's hold on the views, so they can't be used after unbind.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_title = null;
    target.et_number = null;
    target.et_type = null;
    target.ll_name4 = null;
    target.postil_tv = null;
    target.send_tv = null;
  }
}
