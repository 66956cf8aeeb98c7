/*
 * Fills the three fields of a SimpleZhiWuZhiChengTextAdapter.ViewHolder from a row view and clears
 * them again. ButterKnife.bind(this, view) in the holder's constructor leads here. bind finds each
 * id in the row, casts it to the field's type, and uses the quoted field name in the error raised
 * when a required view is missing.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SimpleZhiWuZhiChengTextAdapter$ViewHolder$$ViewBinder<T extends SimpleZhiWuZhiChengTextAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The image view is bound even though the adapter never loads an image into it, so the row
    // still has to contain that id.
    view = finder.findRequiredView(source, R.id.school_daoyou_image, "field 'schoolDaoyouImage'");
    target.schoolDaoyouImage = finder.castView(view, R.id.school_daoyou_image, "field 'schoolDaoyouImage'");
    view = finder.findRequiredView(source, R.id.school_daoyou_leixing, "field 'schoolDaoyouLeixing'");
    target.schoolDaoyouLeixing = finder.castView(view, R.id.school_daoyou_leixing, "field 'schoolDaoyouLeixing'");
    view = finder.findRequiredView(source, R.id.school_daoyou_num, "field 'schoolDaoyouNum'");
    target.schoolDaoyouNum = finder.castView(view, R.id.school_daoyou_num, "field 'schoolDaoyouNum'");
  }

  /**
   * Sets each field to null so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.schoolDaoyouImage = null;
    target.schoolDaoyouLeixing = null;
    target.schoolDaoyouNum = null;
  }
}
