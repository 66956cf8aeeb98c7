/*
 * Binds seven view fields of ScoreSetListActivity: bind() looks up each id in the source view
 * hierarchy and casts it to the field's declared type, and unbind() clears the same fields. Each
 * bound id and its resource class must match the @Bind annotation on the activity field of the
 * same name.
 */
package com.brabeno.app.activity.Administrator.AccumulateScoreAdmin;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class ScoreSetListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.ScoreSetListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the field description, when the id is absent from the
    // layout, so every one of these views must exist in score_set_list_layout.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.score_module_list, "field 'score_module_list'");
    target.score_module_list = finder.castView(view, com.brabeno.app.R.id.score_module_list, "field 'score_module_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.module_spinner, "field 'module_spinner'");
    target.module_spinner = finder.castView(view, com.brabeno.app.R.id.module_spinner, "field 'module_spinner'");
  }

  /**
   * Nulling the fields stops the activity from holding on to its views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.score_module_list = null;
    target.add_btn = null;
    target.mIvSearch = null;
    target.module_spinner = null;
  }
}
