/*
 * Binds the icon and text views of one ProvinceListActivity row holder from a row view. bind looks
 * up each required view by id and casts it into its field, and unbind sets both fields back to
 * null so the holder stops referencing the row.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ProvinceListActivity$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeConditions.ProvinceListActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
  }

  @Override
  public void unbind(T target) {
    target.ivIcon = null;
    target.tv = null;
  }
}
