/*
 * Looks up the five views of the TaskSelectRoomObject screen in the given source, casts each to
 * its field's type and stores it on the target; unbind sets the same fields back to null. bind
 * must run before the screen touches these fields. Every lookup is required, so an id missing from
 * the layout stops binding instead of leaving a null field.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class TaskSelectRoomObject$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.TaskSelectRoomObject> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // The ids come from two resource classes, com.brabeno.app.sxsfdx.R and com.brabeno.app.R,
    // matching the annotations on the target's fields.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.select_all, "field 'selectAll'");
    target.selectAll = finder.castView(view, com.brabeno.app.R.id.select_all, "field 'selectAll'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.brabeno.app.R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, com.brabeno.app.R.id.title_text, "field 'titleText'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each reference lets the views be released while the target object itself may still
    // be held.
    target.leftButton = null;
    target.rightText = null;
    target.selectAll = null;
    target.recyclerView = null;
    target.titleText = null;
  }
}
