/*
 * Binds the three TextView fields of a group-row holder, which show the area name, the audited
 * count and the not-audited count, from an inflated group row. Each lookup is required, so a
 * missing id fails during bind. unbind clears the same fields. The holder's constructor triggers
 * bind once per newly inflated row.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatAuditActivity$MyAdapter$ViewHolder$$ViewBinder<T extends RetreatAuditActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_manage_item_name, "field 'houseManageItemName'");
    target.houseManageItemName = finder.castView(view, R.id.house_manage_item_name, "field 'houseManageItemName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_audited, "field 'houseManageItemAuditedCnt'");
    target.houseManageItemAuditedCnt = finder.castView(view, R.id.house_manage_item_audited, "field 'houseManageItemAuditedCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_not_audit, "field 'houseManageItemNotAuditCnt'");
    target.houseManageItemNotAuditCnt = finder.castView(view, R.id.house_manage_item_not_audit, "field 'houseManageItemNotAuditCnt'");
  }

  @Override
  public void unbind(T target) {
    target.houseManageItemName = null;
    target.houseManageItemAuditedCnt = null;
    target.houseManageItemNotAuditCnt = null;
  }
}
