/*
 * ButterKnife binder that finds the required right_btn view and wires a debounced click on it to
 * the activity's no-argument onClick(). unbind has nothing to release because bind assigns no
 * fields.
 */
package com.brabeno.app.activity.Administrator.roleNew;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class MultiSelectCollegeActivity_NEW$$ViewBinder<T extends MultiSelectCollegeActivity_NEW> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
