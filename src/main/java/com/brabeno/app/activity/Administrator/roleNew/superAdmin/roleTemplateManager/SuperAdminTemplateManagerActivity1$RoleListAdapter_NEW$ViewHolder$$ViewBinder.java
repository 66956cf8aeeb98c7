/*
 * Fills the three text fields of one role list row holder from its inflated row view, and nulls
 * them on unbind. The ViewHolder constructor runs this binder once for each newly inflated row.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SuperAdminTemplateManagerActivity1$RoleListAdapter_NEW$ViewHolder$$ViewBinder<T extends SuperAdminTemplateManagerActivity1.RoleListAdapter_NEW.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist in the row layout, or the lookup fails with the quoted field name in its
    // message.
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tvRemark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tvRemark, "field 'tvRemark'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvCount = null;
    target.tvRemark = null;
  }
}
