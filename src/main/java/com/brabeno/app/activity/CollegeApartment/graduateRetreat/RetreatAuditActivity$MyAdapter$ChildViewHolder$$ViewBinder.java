/*
 * Fills the four TextView fields of a child-row holder in the retreat audit list from an inflated
 * row. Each id is looked up as required and cast into its field, so a row layout missing any of
 * them fails at bind time. unbind nulls the same four fields. The holder's constructor triggers
 * bind once per newly inflated child row, and the adapter then reuses the holder through the row's
 * tag.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatAuditActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends RetreatAuditActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildId = finder.castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildName = finder.castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    // The audited view id maps to the field with the Cnt suffix; the quoted label is only the name
    // used in an error message.
    view = finder.findRequiredView(source, R.id.house_manage_item_child_audited, "field 'houseManageItemChildAuditedCnt'");
    target.houseManageItemChildAuditedCnt = finder.castView(view, R.id.house_manage_item_child_audited, "field 'houseManageItemChildAuditedCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_not_audit, "field 'houseManageItemChildNotAuditCnt'");
    target.houseManageItemChildNotAuditCnt = finder.castView(view, R.id.house_manage_item_child_not_audit, "field 'houseManageItemChildNotAuditCnt'");
  }

  @Override
  public void unbind(T target) {
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildAuditedCnt = null;
    target.houseManageItemChildNotAuditCnt = null;
  }
}
