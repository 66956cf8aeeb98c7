/*
 * Binds the score list screen's views into the fields of ScoreRescoureListActivity and releases
 * them again, following the ButterKnife.ViewBinder contract. bind looks up each view by id on the
 * given source through the finder, then casts it to the field's declared type. unbind sets the
 * same fields back to null. The ids come from three different R classes, so each id and field type
 * must match the layout that the activity inflates.
 */
package com.brabeno.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class ScoreRescoureListActivity$$ViewBinder<T extends com.brabeno.app.activity.ScoreRescoureListActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_history_score, "field 'tv_history_score'");
    target.tv_history_score = finder.castView(view, com.brabeno.app.R.id.tv_history_score, "field 'tv_history_score'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_surplus_score, "field 'tv_surplus_score'");
    target.tv_surplus_score = finder.castView(view, com.brabeno.app.R.id.tv_surplus_score, "field 'tv_surplus_score'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_use_time, "field 'tv_use_time'");
    target.tv_use_time = finder.castView(view, com.brabeno.app.R.id.tv_use_time, "field 'tv_use_time'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_used_score, "field 'tv_used_score'");
    target.tv_used_score = finder.castView(view, com.brabeno.app.R.id.tv_used_score, "field 'tv_used_score'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_1, "field 'tv_tab_1'");
    target.tv_tab_1 = finder.castView(view, com.brabeno.app.R.id.tv_tab_1, "field 'tv_tab_1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_2, "field 'tv_tab_2'");
    target.tv_tab_2 = finder.castView(view, com.brabeno.app.R.id.tv_tab_2, "field 'tv_tab_2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, com.brabeno.app.R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom_layout, "field 'title_bottom_layout'");
    target.title_bottom_layout = finder.castView(view, com.brabeno.app.R.id.title_bottom_layout, "field 'title_bottom_layout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.score_from_list1, "field 'score_module_list1'");
    target.score_module_list1 = finder.castView(view, com.brabeno.app.R.id.score_from_list1, "field 'score_module_list1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.score_from_list2, "field 'score_module_list2'");
    target.score_module_list2 = finder.castView(view, com.brabeno.app.R.id.score_from_list2, "field 'score_module_list2'");
  }

  /**
   * Clears every field that bind set, so the activity stops holding the views. The fields must be
   * bound again before anything reads them.
   */
  @Override 
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.mIvSearch = null;
    target.tv_history_score = null;
    target.tv_surplus_score = null;
    target.tv_use_time = null;
    target.tv_used_score = null;
    target.tv_tab_1 = null;
    target.tv_tab_2 = null;
    target.radiogroup = null;
    target.title_bottom_layout = null;
    target.score_module_list1 = null;
    target.score_module_list2 = null;
  }
}
