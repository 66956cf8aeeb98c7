/*
 * Wires the eleven filter buttons of TaiXueUserManagerSearchActivity to the view tree passed as
 * source. bind looks each one up by id, stores it in the matching field of the target and routes
 * its clicks to target.onClick. The activity triggers this through ButterKnife.bind(this, layout)
 * in showPopWindow, so the source is the freshly inflated filter popup, and each call points the
 * fields at that popup's buttons. unbind clears the same eleven fields so the target holds no
 * views.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * T is bounded to the activity so this code can write its package-private button fields and call
 * its onClick directly.
 */
public class TaiXueUserManagerSearchActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.TaiXueUserManagerSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if R.id.btn_state_all is absent from the source; the description
    // string names the field and method in that error, so a layout missing any of these ids makes
    // the whole bind fail at the first missing one.
    view = finder.findRequiredView(source, R.id.btn_state_all, "field 'btnStateAll' and method 'onClick'");
    // castView checks that the found view is a Button; the same view variable is then reused to
    // attach the listener before the next lookup overwrites it.
    target.btnStateAll = (Button) finder.castView(view, R.id.btn_state_all, "field 'btnStateAll'");
    // DebouncingOnClickListener ignores a click that arrives before the re-enable posted after the
    // previous debounced click has run, so a quick double tap on these buttons reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_state_normal, "field 'btnStateNormal' and method 'onClick'");
    target.btnStateNormal = (Button) finder.castView(view, R.id.btn_state_normal, "field 'btnStateNormal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_state_delete, "field 'btnStateDelete' and method 'onClick'");
    target.btnStateDelete = (Button) finder.castView(view, R.id.btn_state_delete, "field 'btnStateDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_state_abord, "field 'btnStateAbord' and method 'onClick'");
    target.btnStateAbord = (Button) finder.castView(view, R.id.btn_state_abord, "field 'btnStateAbord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gender_all, "field 'btnGenderAll' and method 'onClick'");
    target.btnGenderAll = (Button) finder.castView(view, R.id.btn_gender_all, "field 'btnGenderAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gender_unset, "field 'btnGenderUnset' and method 'onClick'");
    target.btnGenderUnset = (Button) finder.castView(view, R.id.btn_gender_unset, "field 'btnGenderUnset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gender_male, "field 'btnGenderMale' and method 'onClick'");
    target.btnGenderMale = (Button) finder.castView(view, R.id.btn_gender_male, "field 'btnGenderMale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gender_female, "field 'btnGenderFemale' and method 'onClick'");
    target.btnGenderFemale = (Button) finder.castView(view, R.id.btn_gender_female, "field 'btnGenderFemale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_new_user_filter_all, "field 'btnNewUserFilterAll' and method 'onClick'");
    target.btnNewUserFilterAll = (Button) finder.castView(view, R.id.btn_new_user_filter_all, "field 'btnNewUserFilterAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_new_user_filter_day, "field 'btnNewUserFilterDay' and method 'onClick'");
    target.btnNewUserFilterDay = (Button) finder.castView(view, R.id.btn_new_user_filter_day, "field 'btnNewUserFilterDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The commit button shares the same onClick entry point; the activity tells it apart from the
    // filter buttons only by view id.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = (Button) finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the target stops referencing views
   * of a popup that may already be gone; the listeners set on those views are left in place.
   */
  @Override public void unbind(T target) {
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
    target.btnCommit = null;
  }
}
