/*
 * Connects SearchCollegeActivity's view fields to its layout and sends taps on six LinearLayout
 * rows to the activity's single onClick method, while unbind clears the same eight fields. bind
 * has to run after the content view is set, because every lookup here is a required one and
 * ButterKnife throws when a required view id is not found.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter is bounded by SearchCollegeActivity, so the same binder also serves
 * subclasses of the activity.
 */
public class SearchCollegeActivity$$ViewBinder<T extends SearchCollegeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with an exception that names the quoted field if the id is absent
    // from the layout, so a renamed or removed view id shows up here at bind time instead of later
    // as a null field.
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.llSearchByMajor, "field 'llSearchByMajor' and method 'onClick'");
    target.llSearchByMajor = finder.castView(view, R.id.llSearchByMajor, "field 'llSearchByMajor'");
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a fast
    // double tap on a row does not open the target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six rows call the same target.onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llSearchByArea, "field 'llSearchByArea' and method 'onClick'");
    target.llSearchByArea = finder.castView(view, R.id.llSearchByArea, "field 'llSearchByArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llCollegeRank, "field 'llCollegeRank' and method 'onClick'");
    target.llCollegeRank = finder.castView(view, R.id.llCollegeRank, "field 'llCollegeRank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llSearchBy985, "field 'llSearchBy985' and method 'onClick'");
    target.llSearchBy985 = finder.castView(view, R.id.llSearchBy985, "field 'llSearchBy985'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llSearchBy211, "field 'llSearchBy211' and method 'onClick'");
    target.llSearchBy211 = finder.castView(view, R.id.llSearchBy211, "field 'llSearchBy211'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llIndependentCollege, "field 'llIndependentCollege' and method 'onClick'");
    target.llIndependentCollege = finder.castView(view, R.id.llIndependentCollege, "field 'llIndependentCollege'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list is bound only as a field with no listener; its item, scroll and adapter wiring is
    // done in the activity itself.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    // Only the eight fields are cleared; the click listeners attached in bind stay on the views
    // themselves.
    target.etSearch = null;
    target.llSearchByMajor = null;
    target.llSearchByArea = null;
    target.llCollegeRank = null;
    target.llSearchBy985 = null;
    target.llSearchBy211 = null;
    target.llIndependentCollege = null;
    target.listview = null;
  }
}
