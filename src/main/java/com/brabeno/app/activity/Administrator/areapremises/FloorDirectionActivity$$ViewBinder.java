/*
 * Connects the direction-picking screen to its layout with ButterKnife. bind finds seven required
 * views, casts them into the activity's fields, and sends clicks on the back button, the top
 * direction label and the commit label to its onClick. unbind clears the same seven fields. The
 * content view must already be set when bind runs, because an absent view or a wrong type makes
 * ButterKnife fail immediately.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class FloorDirectionActivity$$ViewBinder<T extends FloorDirectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // left_button comes from the imported sxsfdx R class, while every other id is written out
    // against com.brabeno.app.R, matching the activity's @Bind annotations.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.top_direction, "field 'topDirection' and method 'onClick'");
    target.topDirection = finder.castView(view, com.brabeno.app.R.id.top_direction, "field 'topDirection'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = finder.castView(view, com.brabeno.app.R.id.commit, "field 'commit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four remaining labels are bound for display only and get no listener.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
    target.middleDirection = finder.castView(view, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.bottom_direction, "field 'bottomDirection'");
    target.bottomDirection = finder.castView(view, com.brabeno.app.R.id.bottom_direction, "field 'bottomDirection'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_direction, "field 'leftDirection'");
    target.leftDirection = finder.castView(view, com.brabeno.app.R.id.left_direction, "field 'leftDirection'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_direction, "field 'rightDirection'");
    target.rightDirection = finder.castView(view, com.brabeno.app.R.id.right_direction, "field 'rightDirection'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared; the listeners stay on the views.
    target.leftButton = null;
    target.topDirection = null;
    target.commit = null;
    target.middleDirection = null;
    target.bottomDirection = null;
    target.leftDirection = null;
    target.rightDirection = null;
  }
}
