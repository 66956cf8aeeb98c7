/*
 * Connects the role-detail screen's views to CheckRoleActivity's fields and click handling. bind
 * looks up each required view by id in source, casts it to the field's type and stores it on
 * target. The title-bar right text and the permission-count row both pass their clicks to
 * target.onClick. unbind clears the stored fields so the views are no longer held.
 */
package com.brabeno.app.activity.Administrator.roleNew.collegeAdmin.roleTemplateManager;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.ListViewForScrollView;

public class CheckRoleActivity$$ViewBinder<T extends CheckRoleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so every
    // field below is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etSort, "field 'etSort'");
    target.etSort = finder.castView(view, R.id.etSort, "field 'etSort'");
    view = finder.findRequiredView(source, R.id.tvPermissionCount, "field 'tvPermissionCount'");
    target.tvPermissionCount = finder.castView(view, R.id.tvPermissionCount, "field 'tvPermissionCount'");
    view = finder.findRequiredView(source, R.id.etDesc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.etDesc, "field 'etDesc'");
    view = finder.findRequiredView(source, R.id.tvAuthedCount, "field 'tvAuthedCount'");
    target.tvAuthedCount = finder.castView(view, R.id.tvAuthedCount, "field 'tvAuthedCount'");
    view = finder.findRequiredView(source, R.id.lvForSv, "field 'lvForSv'");
    target.lvForSv = finder.castView(view, R.id.lvForSv, "field 'lvForSv'");
    // This view serves both as a field and as a click source, so its description names both uses
    // and it is cast and given a listener.
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight' and method 'onClick'");
    target.tvTitlebarRight = finder.castView(view, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
    // DebouncingOnClickListener drops further clicks until the one in progress has been handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The permission-count row has no field; it is looked up only to attach the listener, so it
    // needs no cleanup in unbind.
    view = finder.findRequiredView(source, R.id.llPermissionCount, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the seven fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.etSort = null;
    target.tvPermissionCount = null;
    target.etDesc = null;
    target.tvAuthedCount = null;
    target.lvForSv = null;
    target.tvTitlebarRight = null;
  }
}
