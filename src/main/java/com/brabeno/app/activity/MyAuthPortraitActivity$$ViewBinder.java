/*
 * Connects MyAuthPortraitActivity's five view fields to their views in the layout and sends clicks
 * on the portrait image and the three buttons to the activity's single onViewClicked handler. bind
 * must run after the activity's content view is set, because it looks each id up in that view
 * tree. unbind clears the same five fields.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class MyAuthPortraitActivity$$ViewBinder<T extends MyAuthPortraitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and it puts the quoted description in the
    // error, so a layout missing any of these ids fails at bind time rather than later with a null
    // field.
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait' and method 'onViewClicked'");
    target.ivPortrait = finder.castView(view, R.id.iv_portrait, "field 'ivPortrait'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread's next
    // pass, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All four click listeners forward the clicked view, so onViewClicked must tell the buttons
    // apart by view id.
    view = finder.findRequiredView(source, R.id.upload_btn, "field 'uploadBtn' and method 'onViewClicked'");
    target.uploadBtn = finder.castView(view, R.id.upload_btn, "field 'uploadBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.snap_btn, "field 'snapBtn' and method 'onViewClicked'");
    target.snapBtn = finder.castView(view, R.id.snap_btn, "field 'snapBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvStatus = null;
    target.ivPortrait = null;
    target.uploadBtn = null;
    target.snapBtn = null;
    target.submitBtn = null;
  }
}
