/*
 * Connects the views of an inflated layout to fields of SchoolRepairPiePartsActivity through
 * ButterKnife: bind looks up each required view by resource id in the source and casts it to the
 * field's type, and unbind clears the same eight fields so the target stops holding the views.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SchoolRepairPiePartsActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairPiePartsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each of the eight lookups.
    View view;
    // The quoted field name goes into the error ButterKnife reports when a required view is
    // absent.
    view = finder.findRequiredView(source, R.id.id, "field 'id'");
    target.id = finder.castView(view, R.id.id, "field 'id'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.manager, "field 'manager'");
    target.manager = finder.castView(view, R.id.manager, "field 'manager'");
    view = finder.findRequiredView(source, R.id.user_count, "field 'userCount'");
    target.userCount = finder.castView(view, R.id.user_count, "field 'userCount'");
    view = finder.findRequiredView(source, R.id.user_count2, "field 'userCount2'");
    target.userCount2 = finder.castView(view, R.id.user_count2, "field 'userCount2'");
    view = finder.findRequiredView(source, R.id.user_count3, "field 'userCount3'");
    target.userCount3 = finder.castView(view, R.id.user_count3, "field 'userCount3'");
    view = finder.findRequiredView(source, R.id.user_count4, "field 'userCount4'");
    target.userCount4 = finder.castView(view, R.id.user_count4, "field 'userCount4'");
    view = finder.findRequiredView(source, R.id.fwjd_pie_title, "field 'fwjd_pie_title'");
    target.fwjd_pie_title = finder.castView(view, R.id.fwjd_pie_title, "field 'fwjd_pie_title'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so a field added to one method must be added to the
    // other.
    target.id = null;
    target.name = null;
    target.manager = null;
    target.userCount = null;
    target.userCount2 = null;
    target.userCount3 = null;
    target.userCount4 = null;
    target.fwjd_pie_title = null;
  }
}
