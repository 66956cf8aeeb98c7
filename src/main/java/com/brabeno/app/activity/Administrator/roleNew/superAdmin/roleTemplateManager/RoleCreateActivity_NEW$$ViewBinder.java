/*
 * Wires the role editing screen's views to its fields and routes its two clickable views to one
 * click handler. bind looks up each required view in the source by resource id and casts it into
 * the matching field of the target. It then attaches listeners to the permission-count row and the
 * title-bar right button. unbind clears the eight view fields so the target stops holding views;
 * the click listeners set in bind stay on their views.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class RoleCreateActivity_NEW$$ViewBinder<T extends RoleCreateActivity_NEW> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent, so every id
    // bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etSort, "field 'etSort'");
    target.etSort = finder.castView(view, R.id.etSort, "field 'etSort'");
    view = finder.findRequiredView(source, R.id.rbNormal, "field 'rbNormal'");
    target.rbNormal = finder.castView(view, R.id.rbNormal, "field 'rbNormal'");
    view = finder.findRequiredView(source, R.id.rbPrivate, "field 'rbPrivate'");
    target.rbPrivate = finder.castView(view, R.id.rbPrivate, "field 'rbPrivate'");
    view = finder.findRequiredView(source, R.id.rgType, "field 'rgType'");
    target.rgType = finder.castView(view, R.id.rgType, "field 'rgType'");
    view = finder.findRequiredView(source, R.id.tvPermissionCount, "field 'tvPermissionCount'");
    target.tvPermissionCount = finder.castView(view, R.id.tvPermissionCount, "field 'tvPermissionCount'");
    view = finder.findRequiredView(source, R.id.etDesc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.etDesc, "field 'etDesc'");
    view = finder.findRequiredView(source, R.id.llRoleType, "field 'llRoleType'");
    target.llRoleType = finder.castView(view, R.id.llRoleType, "field 'llRoleType'");
    // Both listeners forward the clicked view to target.onClick, which picks its action from the
    // view id; the debouncing listener drops clicks that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.llPermissionCount, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.etName = null;
    target.etSort = null;
    target.rbNormal = null;
    target.rbPrivate = null;
    target.rgType = null;
    target.tvPermissionCount = null;
    target.etDesc = null;
    target.llRoleType = null;
  }
}
