/*
 * Generated ButterKnife binder for OrgListAdapter's row holder. bind looks up the four row views
 * by id and stores them in the holder's fields, and unbind clears those fields.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseManagerAddActivity$OrgListAdapter$ViewHolder$$ViewBinder<T extends HouseManagerAddActivity.OrgListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is missing from the row
    // layout, so the layout and the holder must stay in step.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_member_count, "field 'tvMemberCount'");
    target.tvMemberCount = finder.castView(view, R.id.tv_member_count, "field 'tvMemberCount'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views once it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvMemberCount = null;
    target.ivNext = null;
    target.ll = null;
  }
}
