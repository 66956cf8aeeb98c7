/*
 * Binds the key-borrow detail activity's title text, back button, top layout and step list to
 * their fields, and sends back-button clicks to onViewClicked. On unbind it clears those four
 * fields again. ButterKnife's Finder looks up each view in source and casts it to the field's
 * type, and reports the quoted description when a view is missing or has the wrong type.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.view.View;

import com.brabeno.app.R;

public class KeyBorrowSimpleDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.keyBorrow.KeyBorrowSimpleDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Uses the R class of the com.brabeno.app.sxsfdx package, unlike the other ids here; top_layout
    // must exist in the inflated layout under that package's id.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, com.brabeno.app.sxsfdx.R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.step_list_view, "field 'stepListView'");
    target.stepListView = finder.castView(view, R.id.step_list_view, "field 'stepListView'");
  }

  /**
   * Only the field references are dropped; the click listener set on back stays on that view.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.back = null;
    target.topLayout = null;
    target.stepListView = null;
  }
}
