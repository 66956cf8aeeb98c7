/*
 * Fills the three fields of a SimpleDaoYouTextAdapter.ViewHolder from a row view and clears them
 * again. The holder constructor's call to ButterKnife.bind(this, view) leads to bind, which looks
 * up each id in the row and casts it to the field's type. The quoted field name is used in the
 * error raised when a required view is missing.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SimpleDaoYouTextAdapter$ViewHolder$$ViewBinder<T extends SimpleDaoYouTextAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required, so a row layout without any of these three ids fails during binding
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.school_daoyou_image, "field 'schoolDaoyouImage'");
    target.schoolDaoyouImage = finder.castView(view, R.id.school_daoyou_image, "field 'schoolDaoyouImage'");
    view = finder.findRequiredView(source, R.id.school_daoyou_leixing, "field 'schoolDaoyouLeixing'");
    target.schoolDaoyouLeixing = finder.castView(view, R.id.school_daoyou_leixing, "field 'schoolDaoyouLeixing'");
    view = finder.findRequiredView(source, R.id.school_daoyou_num, "field 'schoolDaoyouNum'");
    target.schoolDaoyouNum = finder.castView(view, R.id.school_daoyou_num, "field 'schoolDaoyouNum'");
  }

  /**
   * Nulls every bound field so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.schoolDaoyouImage = null;
    target.schoolDaoyouLeixing = null;
    target.schoolDaoyouNum = null;
  }
}
