/*
 * Fills the four TextView fields of a group-row holder from one inflated group row, casting each
 * found view to TextView, and nulls them again in unbind. The ViewHolder constructor passes the
 * row view as source. getGroupView then writes the area name and three counts into these fields.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class VisitorRecordListActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor.VisitorRecordListActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.house_manage_item_name, "field 'houseManageItemName'");
        target.houseManageItemName = finder.castView(view, R.id.house_manage_item_name, "field 'houseManageItemName'");
        view = finder.findRequiredView(source, R.id.house_manage_item_roomcount, "field 'houseManageItemRoomCnt'");
        target.houseManageItemRoomCnt = finder.castView(view, R.id.house_manage_item_roomcount, "field 'houseManageItemRoomCnt'");
        view = finder.findRequiredView(source, R.id.house_manage_item_ready_graduate_count, "field 'houseManageItemReadyGraduateCnt'");
        target.houseManageItemReadyGraduateCnt = finder.castView(view, R.id.house_manage_item_ready_graduate_count, "field 'houseManageItemReadyGraduateCnt'");
        // Same id as the child row's counter, but looked up only inside this group row.
        view = finder.findRequiredView(source, R.id.new_count_tv, "field 'new_count_tv'");
        target.new_count_tv = finder.castView(view, R.id.new_count_tv, "field 'new_count_tv'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields assigned in bind.
        target.houseManageItemName = null;
        target.houseManageItemRoomCnt = null;
        target.houseManageItemReadyGraduateCnt = null;
        target.new_count_tv = null;
    }
}
