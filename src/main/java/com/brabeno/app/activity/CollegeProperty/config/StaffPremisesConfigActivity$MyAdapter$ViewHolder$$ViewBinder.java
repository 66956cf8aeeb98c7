/*
 * Binds the left and right room ListViews of a floor's child row onto the child ViewHolder; unbind
 * nulls both. getChildView gives each of them its own ItemAdapter.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class StaffPremisesConfigActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.config.StaffPremisesConfigActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_list, "field 'leftList'");
    target.leftList = finder.castView(view, R.id.left_list, "field 'leftList'");
    view = finder.findRequiredView(source, R.id.right_list, "field 'rightList'");
    target.rightList = finder.castView(view, R.id.right_list, "field 'rightList'");
  }

  @Override
  public void unbind(T target) {
    target.leftList = null;
    target.rightList = null;
  }
}
