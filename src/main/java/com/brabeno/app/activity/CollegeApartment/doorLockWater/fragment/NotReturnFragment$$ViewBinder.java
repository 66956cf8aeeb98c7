/*
 * ButterKnife binder that assigns the not-returned fragment's list field from the lock_list view
 * and nulls it on unbind.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;

public class NotReturnFragment$$ViewBinder<T extends NotReturnFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws with a message naming mLockList if the inflated layout lacks lock_list.
    view = finder.findRequiredView(source, R.id.lock_list, "field 'mLockList'");
    target.mLockList = finder.castView(view, R.id.lock_list, "field 'mLockList'");
  }

  @Override public void unbind(T target) {
    // Releases the view so the fragment keeps no stale reference after its view is gone.
    target.mLockList = null;
  }
}
