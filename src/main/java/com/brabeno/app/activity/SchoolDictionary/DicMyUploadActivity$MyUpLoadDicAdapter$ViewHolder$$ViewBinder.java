/*
 * Fills a list row holder's three TextView fields, tvName, tvDepartment and tvCollege, by finding
 * each required view in the row and casting it; unbind nulls all three so the holder stops
 * referring to the row's views.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DicMyUploadActivity$MyUpLoadDicAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.SchoolDictionary.DicMyUploadActivity.MyUpLoadDicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description travels with each lookup so that the finder can name the field
    // when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDepartment, "field 'tvDepartment'");
    target.tvDepartment = (TextView) finder.castView(view, R.id.tvDepartment, "field 'tvDepartment'");
    view = finder.findRequiredView(source, R.id.tvCollege, "field 'tvCollege'");
    target.tvCollege = (TextView) finder.castView(view, R.id.tvCollege, "field 'tvCollege'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvDepartment = null;
    target.tvCollege = null;
  }
}
