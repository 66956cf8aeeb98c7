/*
 * Fills the five text views of ManageHourseAdapter's row holder from a row view and clears them
 * again. bind looks up each id as a required view, casts it and stores it in the matching holder
 * field. unbind sets those same five fields back to null. The string given with each lookup names
 * the field in the error that Butter Knife raises when the view is missing.
 */
package com.brabeno.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ManageHourseAdapter$ViewHolder$$ViewBinder<T extends ManageHourseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the layout has no view with this id, instead of leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.bianhao, "field 'bianhao'");
    target.bianhao = finder.castView(view, R.id.bianhao, "field 'bianhao'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
  }

  /**
   * Dropping the references lets the row views be freed once the holder is no longer used.
   */
  @Override public void unbind(T target) {
    target.number = null;
    target.name = null;
    target.bianhao = null;
    target.type = null;
    target.area = null;
  }
}
