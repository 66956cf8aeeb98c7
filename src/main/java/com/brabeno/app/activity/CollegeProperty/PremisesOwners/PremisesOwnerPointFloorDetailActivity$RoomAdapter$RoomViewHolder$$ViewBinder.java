/*
 * Binds the name and count text views of one room-type grid cell onto a RoomAdapter.RoomViewHolder
 * from the cell's view, failing if either id is missing, and clears both fields again in unbind.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PremisesOwnerPointFloorDetailActivity$RoomAdapter$RoomViewHolder$$ViewBinder<T extends PremisesOwnerPointFloorDetailActivity.RoomAdapter.RoomViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
        target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
        view = finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
        target.itemNum = finder.castView(view, R.id.item_num, "field 'itemNum'");
    }

    @Override
    public void unbind(T target) {
        target.itemName = null;
        target.itemNum = null;
    }
}
