/*
 * Binds the filter buttons of the user list screen, each found by resource id in the source: four
 * state choices, four gender choices, two new-user choices and a commit button. Each of the eleven
 * views gets a debounced click listener that forwards to the activity's single onClick, which has
 * to tell them apart by view id. Ten of them are also stored in fields. The commit button is not
 * stored, so unbind clears only those ten.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class TaiXueUserListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.TaiXueUserListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. A missing id or a wrong view type raises an error naming the field
    // and method in the quoted text, and that stops the binding of every view after it.
    view = finder.findRequiredView(source, R.id.btn_state_all, "field 'btnStateAll' and method 'onClick'");
    target.btnStateAll = finder.castView(view, R.id.btn_state_all, "field 'btnStateAll'");
    // Repeat clicks in quick succession are dropped, so one tap reaches onClick at most once. The
    // same holds for every button below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_state_normal, "field 'btnStateNormal' and method 'onClick'");
    target.btnStateNormal = finder.castView(view, R.id.btn_state_normal, "field 'btnStateNormal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_state_delete, "field 'btnStateDelete' and method 'onClick'");
    target.btnStateDelete = finder.castView(view, R.id.btn_state_delete, "field 'btnStateDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_state_abord, "field 'btnStateAbord' and method 'onClick'");
    target.btnStateAbord = finder.castView(view, R.id.btn_state_abord, "field 'btnStateAbord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Gender group: all, unset, male and female, each stored and forwarded in the same way as the
    // state buttons.
    view = finder.findRequiredView(source, R.id.btn_gender_all, "field 'btnGenderAll' and method 'onClick'");
    target.btnGenderAll = finder.castView(view, R.id.btn_gender_all, "field 'btnGenderAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gender_unset, "field 'btnGenderUnset' and method 'onClick'");
    target.btnGenderUnset = finder.castView(view, R.id.btn_gender_unset, "field 'btnGenderUnset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gender_male, "field 'btnGenderMale' and method 'onClick'");
    target.btnGenderMale = finder.castView(view, R.id.btn_gender_male, "field 'btnGenderMale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gender_female, "field 'btnGenderFemale' and method 'onClick'");
    target.btnGenderFemale = finder.castView(view, R.id.btn_gender_female, "field 'btnGenderFemale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // New-user group: all, and the one-day choice.
    view = finder.findRequiredView(source, R.id.btn_new_user_filter_all, "field 'btnNewUserFilterAll' and method 'onClick'");
    target.btnNewUserFilterAll = finder.castView(view, R.id.btn_new_user_filter_all, "field 'btnNewUserFilterAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_new_user_filter_day, "field 'btnNewUserFilterDay' and method 'onClick'");
    target.btnNewUserFilterDay = finder.castView(view, R.id.btn_new_user_filter_day, "field 'btnNewUserFilterDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Commit is looked up only to attach its listener, so its description names just the method
    // and no field keeps the view.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the ten stored fields are cleared. The listeners set in bind stay on their views.
    target.btnStateAll = null;
    target.btnStateNormal = null;
    target.btnStateDelete = null;
    target.btnStateAbord = null;
    target.btnGenderAll = null;
    target.btnGenderUnset = null;
    target.btnGenderMale = null;
    target.btnGenderFemale = null;
    target.btnNewUserFilterAll = null;
    target.btnNewUserFilterDay = null;
  }
}
