/*
 * Fills a ViewHolder from one inflated area group row: the name, retreat-count and waiting-count
 * TextViews are found by id, cast and stored, and unbind sets them back to null. Text and click
 * handlers are applied later by getGroupView.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatRoomRecordByAreaPremisesActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomRecordByAreaPremisesActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the group row layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.house_manage_item_name, "field 'houseManageItemName'");
    target.houseManageItemName = finder.castView(view, R.id.house_manage_item_name, "field 'houseManageItemName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_graduate_retreat, "field 'houseManageItemGraduateRetreat'");
    target.houseManageItemGraduateRetreat = finder.castView(view, R.id.house_manage_item_graduate_retreat, "field 'houseManageItemGraduateRetreat'");
    view = finder.findRequiredView(source, R.id.house_manage_item_reset, "field 'houseManageItemReset'");
    target.houseManageItemReset = finder.castView(view, R.id.house_manage_item_reset, "field 'houseManageItemReset'");
  }

  @Override public void unbind(T target) {
    target.houseManageItemName = null;
    target.houseManageItemGraduateRetreat = null;
    target.houseManageItemReset = null;
  }
}
