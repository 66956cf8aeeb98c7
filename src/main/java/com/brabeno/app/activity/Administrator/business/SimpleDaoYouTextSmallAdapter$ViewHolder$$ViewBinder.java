/*
 * Fills the three fields of a SimpleDaoYouTextSmallAdapter.ViewHolder from a row view and clears
 * them again. The holder constructor's call to ButterKnife.bind(this, view) reaches bind, which
 * finds each id in the row and casts it to the field's type. The quoted field name appears in the
 * error when a required view is missing.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SimpleDaoYouTextSmallAdapter$ViewHolder$$ViewBinder<T extends SimpleDaoYouTextSmallAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each view is required, so binding stops with an error if the row lacks any of these ids.
    view = finder.findRequiredView(source, R.id.school_daoyou_image, "field 'schoolDaoyouImage'");
    target.schoolDaoyouImage = finder.castView(view, R.id.school_daoyou_image, "field 'schoolDaoyouImage'");
    view = finder.findRequiredView(source, R.id.school_daoyou_leixing, "field 'schoolDaoyouLeixing'");
    target.schoolDaoyouLeixing = finder.castView(view, R.id.school_daoyou_leixing, "field 'schoolDaoyouLeixing'");
    view = finder.findRequiredView(source, R.id.school_daoyou_num, "field 'schoolDaoyouNum'");
    target.schoolDaoyouNum = finder.castView(view, R.id.school_daoyou_num, "field 'schoolDaoyouNum'");
  }

  /**
   * Drops the references to the row's views by nulling each field.
   */
  @Override public void unbind(T target) {
    target.schoolDaoyouImage = null;
    target.schoolDaoyouLeixing = null;
    target.schoolDaoyouNum = null;
  }
}
