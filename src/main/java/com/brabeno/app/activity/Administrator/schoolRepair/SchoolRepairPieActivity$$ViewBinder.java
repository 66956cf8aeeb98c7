/*
 * Connects ten views of a SchoolRepairPieActivity to its fields: a name, a manager, seven
 * user-count views and a pie title, all looked up by ids in com.brabeno.app.R. bind must run after
 * the target's views exist. unbind clears the same ten fields so the activity stops holding on to
 * them.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SchoolRepairPieActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairPieActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails if the id is absent from source, and
   * castView converts the view to the field's declared type. The quoted field name labels the
   * error message when either step fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.manager, "field 'manager'");
    target.manager = finder.castView(view, R.id.manager, "field 'manager'");
    view = finder.findRequiredView(source, R.id.user_count0, "field 'userCount0'");
    target.userCount0 = finder.castView(view, R.id.user_count0, "field 'userCount0'");
    view = finder.findRequiredView(source, R.id.user_count1, "field 'userCount1'");
    target.userCount1 = finder.castView(view, R.id.user_count1, "field 'userCount1'");
    view = finder.findRequiredView(source, R.id.user_count2, "field 'userCount2'");
    target.userCount2 = finder.castView(view, R.id.user_count2, "field 'userCount2'");
    view = finder.findRequiredView(source, R.id.user_count3, "field 'userCount3'");
    target.userCount3 = finder.castView(view, R.id.user_count3, "field 'userCount3'");
    view = finder.findRequiredView(source, R.id.user_count4, "field 'userCount4'");
    target.userCount4 = finder.castView(view, R.id.user_count4, "field 'userCount4'");
    view = finder.findRequiredView(source, R.id.user_count5, "field 'userCount5'");
    target.userCount5 = finder.castView(view, R.id.user_count5, "field 'userCount5'");
    view = finder.findRequiredView(source, R.id.user_count6, "field 'userCount6'");
    target.userCount6 = finder.castView(view, R.id.user_count6, "field 'userCount6'");
    view = finder.findRequiredView(source, R.id.fwjd_pie_title, "field 'fwjd_pie_title'");
    target.fwjd_pie_title = finder.castView(view, R.id.fwjd_pie_title, "field 'fwjd_pie_title'");
  }

  /**
   * Nulls every field that bind set, so nothing can use a view after unbinding without getting a
   * null.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.manager = null;
    target.userCount0 = null;
    target.userCount1 = null;
    target.userCount2 = null;
    target.userCount3 = null;
    target.userCount4 = null;
    target.userCount5 = null;
    target.userCount6 = null;
    target.fwjd_pie_title = null;
  }
}
