/*
 * Binds the floor-list screen's back button, title text and list view to the activity's fields,
 * and routes back-button clicks to onViewClicked. bind must run after the layout is set, because
 * each lookup is required and fails if its id is absent. unbind nulls the same three fields so the
 * binder no longer holds the views.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class GraduatePremisesFloorActivity$$ViewBinder<T extends GraduatePremisesFloorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing listener ignores a click that follows another too closely, then hands the
    // clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) finder.castView(view, com.brabeno.app.R.id.title_name, "field 'titleName'");
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleName = null;
    target.listView = null;
  }
}
