/*
 * Fills and clears the five view fields of a NoticeAdapter.ViewHolder. bind looks up each layout
 * id in the source through the Finder, casts the found view to the field's type and stores it in
 * the holder. The description string passed with each lookup names the field, for the error
 * reported when a required view is absent. unbind sets the same five fields back to null, so the
 * holder no longer refers to those views.
 */
package com.brabeno.app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class NoticeAdapter$ViewHolder$$ViewBinder<T extends NoticeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlNotice, "field 'rlNotice'");
    target.rlNotice = finder.castView(view, R.id.rlNotice, "field 'rlNotice'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.rlNotice = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
