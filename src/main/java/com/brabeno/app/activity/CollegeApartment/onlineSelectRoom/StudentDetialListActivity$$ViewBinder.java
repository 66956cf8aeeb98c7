/*
 * Connects the activity's four annotated view fields to views in its layout: bind looks up each id
 * in the source, requiring it to exist, and casts it to the field's type; unbind clears the same
 * fields.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class StudentDetialListActivity$$ViewBinder<T extends StudentDetialListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // Each id is taken from the same R class as the matching @Bind annotation on the activity, so
    // both sides name the same view.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    target.titleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.R.id.list_view, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any use of these fields sees null instead of a stale view.
    target.leftButton = null;
    target.titleTxt = null;
    target.titleBottom = null;
    target.listView = null;
  }
}
