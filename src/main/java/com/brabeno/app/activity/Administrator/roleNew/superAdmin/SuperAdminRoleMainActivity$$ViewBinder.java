/*
 * Connects three count labels of the super-admin role home screen to its fields. It also attaches
 * debounced click listeners to three rows, and each listener passes the click to target.onClick,
 * where the view id decides which screen opens. unbind clears only the three label fields.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SuperAdminRoleMainActivity$$ViewBinder<T extends SuperAdminRoleMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // all three labels are set once bind succeeds.
    view = finder.findRequiredView(source, R.id.tvManageCount, "field 'tvManageCount'");
    target.tvManageCount = finder.castView(view, R.id.tvManageCount, "field 'tvManageCount'");
    view = finder.findRequiredView(source, R.id.tvSuperAdminCount, "field 'tvSuperAdminCount'");
    target.tvSuperAdminCount = finder.castView(view, R.id.tvSuperAdminCount, "field 'tvSuperAdminCount'");
    view = finder.findRequiredView(source, R.id.tvDistributeCount, "field 'tvDistributeCount'");
    target.tvDistributeCount = finder.castView(view, R.id.tvDistributeCount, "field 'tvDistributeCount'");
    // The three rows have no fields; they are looked up only so a listener can be attached, and
    // unbind leaves them alone.
    view = finder.findRequiredView(source, R.id.llManage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llSuperAdmin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llDistribute, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the labels are cleared; the row listeners stay attached.
   */
  @Override public void unbind(T target) {
    target.tvManageCount = null;
    target.tvSuperAdminCount = null;
    target.tvDistributeCount = null;
  }
}
