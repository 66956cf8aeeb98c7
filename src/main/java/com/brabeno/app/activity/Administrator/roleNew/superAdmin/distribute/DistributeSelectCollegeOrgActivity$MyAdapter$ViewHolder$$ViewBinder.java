/*
 * Binds the check box and the four text views of one organization row to the fields of that row's
 * view holder. Each view is found in the row layout by id, then cast to the field's type. unbind
 * nulls the same five fields.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DistributeSelectCollegeOrgActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeSelectCollegeOrgActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null, so each of these ids must be in the row
    // layout.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, com.brabeno.app.R.id.check_box, "field 'checkBox'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, com.brabeno.app.R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.item_sub_org, "field 'itemSubOrg'");
    target.itemSubOrg = finder.castView(view, com.brabeno.app.R.id.item_sub_org, "field 'itemSubOrg'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.item_emp_count, "field 'itemEmpCnt'");
    target.itemEmpCnt = finder.castView(view, com.brabeno.app.R.id.item_emp_count, "field 'itemEmpCnt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.item_stu_count, "field 'itemStuCnt'");
    target.itemStuCnt = finder.castView(view, com.brabeno.app.R.id.item_stu_count, "field 'itemStuCnt'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields in the same order they were bound drops the holder's references to the
    // row's views.
    target.checkBox = null;
    target.itemName = null;
    target.itemSubOrg = null;
    target.itemEmpCnt = null;
    target.itemStuCnt = null;
  }
}
