/*
 * Binds the view with id lock_list from the source into the fragment's mLockList field, and clears
 * that field again on unbind.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class OutPeopleFragment$$ViewBinder<T extends OutPeopleFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout has no lock_list view.
    view = finder.findRequiredView(source, R.id.lock_list, "field 'mLockList'");
    target.mLockList = finder.castView(view, R.id.lock_list, "field 'mLockList'");
  }

  @Override
  public void unbind(T target) {
    target.mLockList = null;
  }
}
