/*
 * Looks up the warning screen's title, right title-bar item, target name, warning count and reason
 * input in the given source by resource id, and stores them in the activity's fields. Only the
 * right title-bar item gets a click handler, which forwards to the activity's onClick. unbind
 * clears all five fields.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class TaiXueUserInfoSponsorWarnningActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.TaiXueUserInfoSponsorWarnningActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: if the id is missing or the view has the wrong type, an error is
    // raised, and the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    target.tvTitlebarTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight' and method 'onClick'");
    target.tvTitlebarRight = finder.castView(view, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
    // Debounced listener: a repeat click arriving in quick succession is dropped, so one tap leads
    // to at most one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_warnning_target, "field 'tvWarnningTarget'");
    target.tvWarnningTarget = finder.castView(view, R.id.tv_warnning_target, "field 'tvWarnningTarget'");
    view = finder.findRequiredView(source, R.id.tv_warnning_sam, "field 'tvWarnningSam'");
    target.tvWarnningSam = finder.castView(view, R.id.tv_warnning_sam, "field 'tvWarnningSam'");
    view = finder.findRequiredView(source, R.id.et_warnning_reason, "field 'etWarnningReason'");
    target.etWarnningReason = finder.castView(view, R.id.et_warnning_reason, "field 'etWarnningReason'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared, and the click listener set in bind stays on its view.
    target.tvTitlebarTitle = null;
    target.tvTitlebarRight = null;
    target.tvWarnningTarget = null;
    target.tvWarnningSam = null;
    target.etWarnningReason = null;
  }
}
