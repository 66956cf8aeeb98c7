/*
 * Binds ExpressMainActivity's two count labels and routes clicks on three rows to its single
 * onClick through debouncing listeners, so a double tap opens one screen. bind fails with the
 * quoted description if any id is missing, and unbind clears only the two label fields.
 */
package com.brabeno.app.activity.express;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ExpressMainActivity$$ViewBinder<T extends ExpressMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvExpressCount, "field 'tvExpressCount'");
    target.tvExpressCount = finder.castView(view, R.id.tvExpressCount, "field 'tvExpressCount'");
    view = finder.findRequiredView(source, R.id.tvMySendCount, "field 'tvMySendCount'");
    target.tvMySendCount = finder.castView(view, R.id.tvMySendCount, "field 'tvMySendCount'");
    // The rows have no fields and are looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.llMyExpress, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.llMySend, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.llMyAddress, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvExpressCount = null;
    target.tvMySendCount = null;
  }
}
