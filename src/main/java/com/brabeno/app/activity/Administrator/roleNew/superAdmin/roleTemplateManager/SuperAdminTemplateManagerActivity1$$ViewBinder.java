/*
 * Binds the activity's layout views into its four annotated fields and wires the title bar's right
 * button to the activity's onClick method. It uses ButterKnife's Finder to look each view up in
 * the source, and unbind clears the fields afterwards.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SuperAdminTemplateManagerActivity1$$ViewBinder<T extends SuperAdminTemplateManagerActivity1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id and then cast to the field's declared type. The quoted text
    // names the field in the error ButterKnife raises if the required view is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.tvNormalCount, "field 'tvNormalCount'");
    target.tvNormalCount = finder.castView(view, R.id.tvNormalCount, "field 'tvNormalCount'");
    view = finder.findRequiredView(source, R.id.xsmlvNormal, "field 'xsmlvNormal'");
    target.xsmlvNormal = finder.castView(view, R.id.xsmlvNormal, "field 'xsmlvNormal'");
    view = finder.findRequiredView(source, R.id.tvPrivateCount, "field 'tvPrivateCount'");
    target.tvPrivateCount = finder.castView(view, R.id.tvPrivateCount, "field 'tvPrivateCount'");
    view = finder.findRequiredView(source, R.id.xsmlvPrivate, "field 'xsmlvPrivate'");
    target.xsmlvPrivate = finder.castView(view, R.id.xsmlvPrivate, "field 'xsmlvPrivate'");
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    // The debouncing listener ignores clicks that follow too quickly, so a fast double tap on the
    // right title does not start the create screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four bound fields are cleared here; the click listener set in bind stays attached
    // to the view.
    target.tvNormalCount = null;
    target.xsmlvNormal = null;
    target.tvPrivateCount = null;
    target.xsmlvPrivate = null;
  }
}
