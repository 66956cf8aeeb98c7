/*
 * Generated ButterKnife binder for the notice editor. It finds the submit button and the content
 * field, stores them in the activity, and routes submit clicks to onViewClicked. Unbind sets both
 * fields to null.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class BodyCheckNoticeEditActivity$$ViewBinder<T extends BodyCheckNoticeEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit_top_btn, "field 'submitTopBtn' and method 'onViewClicked'");
    target.submitTopBtn = finder.castView(view, R.id.submit_top_btn, "field 'submitTopBtn'");
    // ButterKnife's debouncing listener drops clicks that come before the main thread has handled
    // the first one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
  }

  @Override
  public void unbind(T target) {
    target.submitTopBtn = null;
    target.etContent = null;
  }
}
