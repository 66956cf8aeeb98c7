/*
 * Binds the three text views of one row for DicCheckAdapter's ViewHolder. bind finds each view by
 * id inside the row view and casts it into the holder's field, failing if any id is missing.
 * unbind sets the fields back to null.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DicCheckActivity$DicCheckAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.SchoolDictionary.DicCheckActivity.DicCheckAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = (TextView) finder.castView(view, R.id.tvType, "field 'tvType'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the holder drop its references to the row's views.
    target.tvName = null;
    target.tvTime = null;
    target.tvType = null;
  }
}
