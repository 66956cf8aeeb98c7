/*
 * Fills the seven view fields of a MyExpressAdapter.ViewHolder from a row view, and clears them
 * again. bind looks up each id on the source through ButterKnife's Finder, which fails when a
 * required view is absent, then casts it to the field's type. unbind sets the same fields back to
 * null.
 */
package com.brabeno.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

@SuppressWarnings("all")
public class MyExpressAdapter$ViewHolder$$ViewBinder<T extends MyExpressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The field name passed with each id is what the error names if that view is missing from the
   * row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvState, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tvState, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvArea, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tvArea, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tvNum, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.llTake, "field 'llTake'");
    target.llTake = finder.castView(view, R.id.llTake, "field 'llTake'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvState = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvArea = null;
    target.tvNum = null;
    target.llTake = null;
  }
}
