/*
 * Binds the two list views of a ManageTypeActivity by id, failing with the quoted field
 * description if either view is missing or is not a ListView. unbind clears both fields again.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ManageTypeActivity$$ViewBinder<T extends ManageTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lvLeft, "field 'lvLeft'");
    target.lvLeft = (ListView) finder.castView(view, R.id.lvLeft, "field 'lvLeft'");
    view = (View) finder.findRequiredView(source, R.id.lvRight, "field 'lvRight'");
    target.lvRight = (ListView) finder.castView(view, R.id.lvRight, "field 'lvRight'");
  }

  @Override
  public void unbind(T target) {
    target.lvLeft = null;
    target.lvRight = null;
  }
}
