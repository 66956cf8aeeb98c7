/*
 * Wires the activity's six view fields to their views. bind looks each one up by resource id in
 * the given source, requires that it exists, and casts it to the field's type. unbind sets the
 * same six fields back to null. Each field's id must match a view in the inflated layout.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class TaskSelectRoomGrade$$ViewBinder<T extends TaskSelectRoomGrade> implements ButterKnife.ViewBinder<T> {
  /**
   * Each label string names the field and is used only in the error ButterKnife raises when a view
   * is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.select_all, "field 'selectAll'");
    target.selectAll = finder.castView(view, com.brabeno.app.R.id.select_all, "field 'selectAll'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.brabeno.app.R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, com.brabeno.app.R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.select_all_layout, "field 'selectAllLayout'");
    target.selectAllLayout = finder.castView(view, com.brabeno.app.R.id.select_all_layout, "field 'selectAllLayout'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.rightText = null;
    target.selectAll = null;
    target.recyclerView = null;
    target.titleText = null;
    target.selectAllLayout = null;
  }
}
