/*
 * Fills the three TextView fields of a history-row ViewHolder from a row view by id, and clears
 * them on unbind. The holder's constructor calls ButterKnife.bind, which reaches this binder.
 * Every lookup is required, so the row layout must contain tvName, tvAction and tvTime.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DicDetailActivity$MyAdapter$ViewHolder$$ViewBinder<T extends DicDetailActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvAction, "field 'tvAction'");
    target.tvAction = finder.castView(view, R.id.tvAction, "field 'tvAction'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvAction = null;
    target.tvTime = null;
  }
}
