/*
 * Connects the activity's annotated view fields to the inflated layout. bind looks up seventeen
 * views by resource id in the given source, casts each to its field's type and assigns it to the
 * target. unbind sets the same seventeen fields back to null. ButterKnife reaches this binder
 * through ButterKnife.bind on the activity, so bind can only run after the layout is set. Any
 * field added to the activity needs a matching pair of lines in bind and one line in unbind.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The type bound T is the activity itself, and its fields are written directly, so those fields
 * must stay visible to this class rather than private.
 */
public class SignReleaseNewChildActivity$$ViewBinder<T extends com.brabeno.app.activity.SignReleaseNewChildActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView throws if source has no view with that id, and
   * castView fails if the view is not of the field's type. The quoted text only names the field in
   * those error messages. The first failure stops binding, and later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'back_btn'");
    target.back_btn = finder.castView(view, R.id.back_btn, "field 'back_btn'");
    view = finder.findRequiredView(source, R.id.et_sign_release_title, "field 'et_sign_release_title'");
    target.et_sign_release_title = finder.castView(view, R.id.et_sign_release_title, "field 'et_sign_release_title'");
    view = finder.findRequiredView(source, R.id.am_state_tv, "field 'am_state_tv'");
    target.am_state_tv = finder.castView(view, R.id.am_state_tv, "field 'am_state_tv'");
    view = finder.findRequiredView(source, R.id.am_toggle, "field 'am_toggle'");
    target.am_toggle = finder.castView(view, R.id.am_toggle, "field 'am_toggle'");
    view = finder.findRequiredView(source, R.id.am_work_time_layout, "field 'am_work_time_layout'");
    target.am_work_time_layout = finder.castView(view, R.id.am_work_time_layout, "field 'am_work_time_layout'");
    view = finder.findRequiredView(source, R.id.am_work_time, "field 'am_work_time'");
    target.am_work_time = finder.castView(view, R.id.am_work_time, "field 'am_work_time'");
    view = finder.findRequiredView(source, R.id.am_check_time_layout, "field 'am_check_time_layout'");
    target.am_check_time_layout = finder.castView(view, R.id.am_check_time_layout, "field 'am_check_time_layout'");
    view = finder.findRequiredView(source, R.id.am_check_time, "field 'am_check_time'");
    target.am_check_time = finder.castView(view, R.id.am_check_time, "field 'am_check_time'");
    view = finder.findRequiredView(source, R.id.pm_state_tv, "field 'pm_state_tv'");
    target.pm_state_tv = finder.castView(view, R.id.pm_state_tv, "field 'pm_state_tv'");
    view = finder.findRequiredView(source, R.id.pm_toggle, "field 'pm_toggle'");
    target.pm_toggle = finder.castView(view, R.id.pm_toggle, "field 'pm_toggle'");
    view = finder.findRequiredView(source, R.id.pm_work_time_layout, "field 'pm_work_time_layout'");
    target.pm_work_time_layout = finder.castView(view, R.id.pm_work_time_layout, "field 'pm_work_time_layout'");
    view = finder.findRequiredView(source, R.id.pm_work_time, "field 'pm_work_time'");
    target.pm_work_time = finder.castView(view, R.id.pm_work_time, "field 'pm_work_time'");
    view = finder.findRequiredView(source, R.id.pm_check_time_layout, "field 'pm_check_time_layout'");
    target.pm_check_time_layout = finder.castView(view, R.id.pm_check_time_layout, "field 'pm_check_time_layout'");
    view = finder.findRequiredView(source, R.id.pm_check_time, "field 'pm_check_time'");
    target.pm_check_time = finder.castView(view, R.id.pm_check_time, "field 'pm_check_time'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    // Here the id and the field name differ: the view with id wordcount fills tv_wordCount, and
    // the message quotes the field name, not the id.
    view = finder.findRequiredView(source, R.id.wordcount, "field 'tv_wordCount'");
    target.tv_wordCount = finder.castView(view, R.id.wordcount, "field 'tv_wordCount'");
    view = finder.findRequiredView(source, R.id.tv_save_child, "field 'tv_save_child'");
    target.tv_save_child = finder.castView(view, R.id.tv_save_child, "field 'tv_save_child'");
  }

  /**
   * Clears the same fields bind set, in the same order, so the activity keeps no view references;
   * any use of these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.back_btn = null;
    target.et_sign_release_title = null;
    target.am_state_tv = null;
    target.am_toggle = null;
    target.am_work_time_layout = null;
    target.am_work_time = null;
    target.am_check_time_layout = null;
    target.am_check_time = null;
    target.pm_state_tv = null;
    target.pm_toggle = null;
    target.pm_work_time_layout = null;
    target.pm_work_time = null;
    target.pm_check_time_layout = null;
    target.pm_check_time = null;
    target.tv_desc = null;
    target.tv_wordCount = null;
    target.tv_save_child = null;
  }
}
