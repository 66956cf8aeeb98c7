/*
 * Butter Knife binder for SetAuthTime. bind looks up five views in the source and stores each in
 * the matching activity field. It gives four of those views a debounced click listener, and every
 * listener forwards to the single onViewClicked handler. unbind clears the same five fields. bind
 * must run after the layout is set, or the required lookups fail.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class SetAuthTime$$ViewBinder<T extends SetAuthTime> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field and method names, when the id is absent from the
    // inflated layout, so every id bound here must exist there.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton' and method 'onViewClicked'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled,
    // and passes the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is bound as a field only, so it gets no click listener.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'mTitleName'");
    target.mTitleName = finder.castView(view, com.brabeno.app.R.id.title_name, "field 'mTitleName'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.start_time, "field 'mStartTime' and method 'onViewClicked'");
    target.mStartTime = finder.castView(view, com.brabeno.app.R.id.start_time, "field 'mStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.end_time, "field 'mEndTime' and method 'onViewClicked'");
    target.mEndTime = finder.castView(view, com.brabeno.app.R.id.end_time, "field 'mEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to the views; the listeners attached in
    // bind stay on the views themselves.
    target.mLeftButton = null;
    target.mTitleName = null;
    target.mRightText = null;
    target.mStartTime = null;
    target.mEndTime = null;
  }
}
