/*
 * Fills the five TextView fields of a child-row holder from one inflated child row. Each id is
 * looked up in source, cast to TextView and stored, and unbind sets the same fields back to null.
 * The holder's constructor calls ButterKnife.bind(this, convertView), so source is the row view.
 * getChildView reads these fields right after to write the row number, premises name and three
 * counts.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class VisitorRecordListActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor.VisitorRecordListActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup here is required, so a child layout missing any of these ids stops binding
        // with an error naming the field.
        view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
        target.houseManageItemChildId = finder.castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
        view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
        target.houseManageItemChildName = finder.castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
        view = finder.findRequiredView(source, R.id.house_manage_item_child_roomcount, "field 'houseManageItemChildRoomCnt'");
        target.houseManageItemChildRoomCnt = finder.castView(view, R.id.house_manage_item_child_roomcount, "field 'houseManageItemChildRoomCnt'");
        view = finder.findRequiredView(source, R.id.house_manage_item_child_ready_graduate_count, "field 'houseManageItemChildReadyGraduateCnt'");
        target.houseManageItemChildReadyGraduateCnt = finder.castView(view, R.id.house_manage_item_child_ready_graduate_count, "field 'houseManageItemChildReadyGraduateCnt'");
        // new_count_tv has the same id as in the group row, but the lookup only searches this
        // child row, so the two holders never share a view.
        view = finder.findRequiredView(source, R.id.new_count_tv, "field 'new_count_tv'");
        target.new_count_tv = finder.castView(view, R.id.new_count_tv, "field 'new_count_tv'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields assigned in bind, leaving the holder with no view references.
        target.houseManageItemChildId = null;
        target.houseManageItemChildName = null;
        target.houseManageItemChildRoomCnt = null;
        target.houseManageItemChildReadyGraduateCnt = null;
        target.new_count_tv = null;
    }
}
