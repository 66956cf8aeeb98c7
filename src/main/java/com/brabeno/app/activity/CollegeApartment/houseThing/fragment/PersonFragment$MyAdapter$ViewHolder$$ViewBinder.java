/*
 * Fills and clears the three TextView fields of a list-row holder used by PersonFragment's
 * adapter. bind looks up each id in the row view, requires it to exist and be a TextView, and
 * assigns it; unbind sets the fields back to null. The holder's constructor triggers bind through
 * ButterKnife.bind.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PersonFragment$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.houseThing.fragment.PersonFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order, so a failure on an earlier id stops before the later fields are
    // set.
    view = finder.findRequiredView(source, R.id.item_icon, "field 'itemIcon'");
    target.itemIcon = finder.<TextView>castView(view, R.id.item_icon, "field 'itemIcon'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.<TextView>castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_count, "field 'itemCount'");
    target.itemCount = finder.<TextView>castView(view, R.id.item_count, "field 'itemCount'");
  }

  @Override
  public void unbind(T target) {
    target.itemIcon = null;
    target.itemName = null;
    target.itemCount = null;
  }
}
