/*
 * ButterKnife binder that resolves bottom_layout and searchEdit into the activity's fields. It
 * sends clicks on tvAssignRole and tvSetAuthScope, each through its own debounced listener, to the
 * activity's single onClick(View). unbind nulls only the two fields, since the listeners are not
 * stored in fields.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DistributePeopleListEmpActivity$$ViewBinder<T extends DistributePeopleListEmpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    target.bottom_layout = finder.castView(view, R.id.bottom_layout, "field 'bottom_layout'");
    // This id comes from a different package's R class than the other ids here, and
    // findRequiredView still throws if the inflated layout lacks it.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, com.brabeno.app.sxsfdx.R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.tvAssignRole, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Passing the clicked view lets onClick tell the two buttons apart by id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvSetAuthScope, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.bottom_layout = null;
    target.searchEdit = null;
  }
}
