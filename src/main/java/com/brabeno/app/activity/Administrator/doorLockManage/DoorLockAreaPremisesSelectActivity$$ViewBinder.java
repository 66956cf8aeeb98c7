/*
 * Connects the activity's fields to views in its layout and routes clicks. bind looks up each
 * required view by id and casts it into the matching field. For the back button and the submit
 * button it also installs a debounced listener that forwards to onViewClicked. unbind sets every
 * field back to null so the activity no longer holds the views.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class DoorLockAreaPremisesSelectActivity$$ViewBinder<T extends DoorLockAreaPremisesSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button id comes from a different R class than the ids below. Each lookup fails with
    // the quoted description if the view is missing.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // A debouncing listener ignores a second click that arrives before the first is handled, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, com.brabeno.app.R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, com.brabeno.app.R.id.tv_subtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = finder.castView(view, com.brabeno.app.R.id.submit_btn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, com.brabeno.app.R.id.list_view, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.submitBtn = null;
    target.mListView = null;
  }
}
