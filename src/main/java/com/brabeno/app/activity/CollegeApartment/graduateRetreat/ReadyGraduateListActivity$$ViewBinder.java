/*
 * Connects ReadyGraduateListActivity's widget fields to views in its layout and routes button
 * clicks back to the activity. bind looks up each required view by id, casts it to the field's
 * type and stores it on the target. For the back, record, select-all, retreat and next buttons, it
 * also installs a debouncing listener that forwards to onViewClicked. unbind clears the same ten
 * fields, so bind must run before any of them is read.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class ReadyGraduateListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.graduateRetreat.ReadyGraduateListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // DebouncingOnClickListener passes only doClick on to the activity, so rapid repeat taps are
    // filtered before onViewClicked sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, com.brabeno.app.R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_see_record, "field 'btnSeeRecord' and method 'onViewClicked'");
    target.btnSeeRecord = finder.castView(view, com.brabeno.app.R.id.btn_see_record, "field 'btnSeeRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, com.brabeno.app.R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.under_search_layout, "field 'underSearchLayout'");
    // The underSearchLayout field is declared as a plain View, so the found view is assigned
    // directly with no cast.
    target.underSearchLayout = view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.student_list, "field 'studentListView'");
    target.studentListView = finder.castView(view, com.brabeno.app.R.id.student_list, "field 'studentListView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_select_all, "field 'btnSelectAll' and method 'onViewClicked'");
    target.btnSelectAll = finder.castView(view, com.brabeno.app.R.id.btn_select_all, "field 'btnSelectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_retreat, "field 'btnRetreat' and method 'onViewClicked'");
    target.btnRetreat = finder.castView(view, com.brabeno.app.R.id.btn_retreat, "field 'btnRetreat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_retreat_next, "field 'btnRetreatNext' and method 'onViewClicked'");
    target.btnRetreatNext = finder.castView(view, com.brabeno.app.R.id.btn_retreat_next, "field 'btnRetreatNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleName = null;
    target.btnSeeRecord = null;
    target.searchEdit = null;
    target.searchLayout = null;
    target.underSearchLayout = null;
    target.studentListView = null;
    target.btnSelectAll = null;
    target.btnRetreat = null;
    target.btnRetreatNext = null;
  }
}
