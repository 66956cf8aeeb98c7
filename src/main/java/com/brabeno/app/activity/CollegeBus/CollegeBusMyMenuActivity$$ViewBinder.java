/*
 * Connects the activity's four grid views and four container layouts to its fields under
 * ButterKnife's ViewBinder contract. bind fills the fields after the layout is set, and unbind
 * clears the same fields.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.WrapScrollViewGridView;

/**
 * T is bounded by CollegeBusMyMenuActivity, so the binder only touches fields that class declares
 * and can bind any subclass of it.
 */
public class CollegeBusMyMenuActivity$$ViewBinder<T extends CollegeBusMyMenuActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view by id in source, then casts it to the field's type. The quoted
   * field description is what ButterKnife reports when a required view is absent, so every id here
   * must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.personal_service_list_view, "field 'personalServiceListView'");
    target.personalServiceListView = finder.castView(view, R.id.personal_service_list_view, "field 'personalServiceListView'");
    view = finder.findRequiredView(source, R.id.personal_lay, "field 'personalLay'");
    target.personalLay = finder.castView(view, R.id.personal_lay, "field 'personalLay'");
    view = finder.findRequiredView(source, R.id.fr_service_list_view, "field 'frServiceListView'");
    target.frServiceListView = finder.castView(view, R.id.fr_service_list_view, "field 'frServiceListView'");
    view = finder.findRequiredView(source, R.id.fr_lay, "field 'frLay'");
    target.frLay = finder.castView(view, R.id.fr_lay, "field 'frLay'");
    view = finder.findRequiredView(source, R.id.bus_service_list_view, "field 'busServiceListView'");
    target.busServiceListView = finder.castView(view, R.id.bus_service_list_view, "field 'busServiceListView'");
    view = finder.findRequiredView(source, R.id.bus_lay, "field 'busLay'");
    target.busLay = finder.castView(view, R.id.bus_lay, "field 'busLay'");
    view = finder.findRequiredView(source, R.id.car_club_list_view, "field 'clubListView'");
    target.clubListView = finder.castView(view, R.id.car_club_list_view, "field 'clubListView'");
    view = finder.findRequiredView(source, R.id.club_lay, "field 'clubLay'");
    target.clubLay = finder.castView(view, R.id.club_lay, "field 'clubLay'");
  }

  /**
   * Nulls exactly the eight fields that bind set, so the target drops its references to those
   * views.
   */
  @Override public void unbind(T target) {
    target.personalServiceListView = null;
    target.personalLay = null;
    target.frServiceListView = null;
    target.frLay = null;
    target.busServiceListView = null;
    target.busLay = null;
    target.clubListView = null;
    target.clubLay = null;
  }
}
