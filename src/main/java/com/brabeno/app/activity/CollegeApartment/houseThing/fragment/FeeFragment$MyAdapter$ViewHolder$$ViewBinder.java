/*
 * Fills a list row holder's three TextView fields from a row view: bind finds each id in source,
 * casts it and stores it, and unbind clears the three fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class FeeFragment$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.houseThing.fragment.FeeFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached from the ViewHolder constructor with a freshly inflated row, so the row layout is
   * expected to hold all three ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_icon, "field 'itemIcon'");
    target.itemIcon = finder.castView(view, R.id.item_icon, "field 'itemIcon'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_count, "field 'itemCount'");
    target.itemCount = finder.castView(view, R.id.item_count, "field 'itemCount'");
  }

  @Override public void unbind(T target) {
    target.itemIcon = null;
    target.itemName = null;
    target.itemCount = null;
  }
}
