/*
 * Copies six views out of an inflated organization row into the matching fields of the list
 * adapter's view holder, and on unbind sets those fields back to null so the holder no longer
 * refers to the row's views.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ReceiveManagerSelectOrgMgrActivity$OrgListAdapter$ViewHolder$$ViewBinder<T extends ReceiveManagerSelectOrgMgrActivity.OrgListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup. Each findRequiredView call is followed by castView
    // to the field's declared type, and the quoted text names the field in the error raised when
    // the id is missing or the view has another type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.item_sub_org, "field 'subOrg'");
    target.subOrg = finder.castView(view, R.id.item_sub_org, "field 'subOrg'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.item_emp_count, "field 'item_emp_count'");
    target.item_emp_count = finder.castView(view, R.id.item_emp_count, "field 'item_emp_count'");
    view = finder.findRequiredView(source, R.id.item_stu_count, "field 'item_stu_count'");
    target.item_stu_count = finder.castView(view, R.id.item_stu_count, "field 'item_stu_count'");
  }

  /**
   * Clears every field assigned in bind, so a field added there must also be cleared here.
   */
  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.subOrg = null;
    target.ivNext = null;
    target.ll = null;
    target.item_emp_count = null;
    target.item_stu_count = null;
  }
}
