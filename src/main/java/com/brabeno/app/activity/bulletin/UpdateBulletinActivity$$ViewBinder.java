/*
 * Binds the edit-bulletin screen's views for Butter Knife. bind looks up each required view and
 * stores tvType and tbAppearAbove in the activity. It routes clicks on tvPublish, tvPreView and
 * llType to the activity's onClick. unbind clears the two stored fields.
 */
package com.brabeno.app.activity.bulletin;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class UpdateBulletinActivity$$ViewBinder<T extends UpdateBulletinActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tbAppearAbove, "field 'tbAppearAbove'");
    target.tbAppearAbove = finder.castView(view, R.id.tbAppearAbove, "field 'tbAppearAbove'");
    // Each click binding wraps onClick in a debouncing listener, so rapid repeat taps are not
    // delivered. findRequiredView reports the quoted description if the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.tvPublish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPreView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llType, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two field bindings are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvType = null;
    target.tbAppearAbove = null;
  }
}
