/*
 * Binds the room-type cell holder's name and count text views by id within the cell passed as
 * source, and unbind clears both. RoomViewHolder's constructor runs it when RoomAdapter inflates a
 * new cell.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseModelManagePremisesPointActivity$RoomAdapter$RoomViewHolder$$ViewBinder<T extends HouseModelManagePremisesPointActivity.RoomAdapter.RoomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, com.brabeno.app.R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.item_num, "field 'itemNum'");
    target.itemNum = finder.castView(view, com.brabeno.app.R.id.item_num, "field 'itemNum'");
  }

  @Override public void unbind(T target) {
    target.itemName = null;
    target.itemNum = null;
  }
}
