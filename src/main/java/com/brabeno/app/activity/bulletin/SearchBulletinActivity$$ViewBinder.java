/*
 * Wires the search screen's views to its fields and routes their clicks to its single click
 * handler. bind looks up each view by id and casts it into the matching field. For the two date
 * fields, the title-bar button and the type row, it also attaches a listener that forwards to
 * onClick, and unbind clears the fields afterwards.
 */
package com.brabeno.app.activity.bulletin;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SearchBulletinActivity$$ViewBinder<T extends SearchBulletinActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a layout that drops one of these ids breaks bind at once.
    view = finder.findRequiredView(source, R.id.etKeyWord, "field 'etKeyWord'");
    target.etKeyWord = finder.castView(view, R.id.etKeyWord, "field 'etKeyWord'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = finder.castView(view, R.id.tvStartTime, "field 'tvStartTime'");
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = finder.castView(view, R.id.tvEndTime, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // These are click-only bindings: no field is set, so nothing for these views is cleared in
    // unbind.
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llType, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four field references are nulled; the listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.etKeyWord = null;
    target.tvType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
  }
}
