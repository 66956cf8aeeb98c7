/*
 * Binds the seven widgets of one floor row to the fields of RoomsAuthFloorActivity.ViewHolder and
 * clears them on unbind. The holder's constructor passes its row view as the source, so every
 * lookup searches only that row. Each lookup is required and throws if the id is missing. castView
 * then converts the view to the field's declared type, such as CheckBox for checkbox.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RoomsAuthFloorActivity$ViewHolder$$ViewBinder<T extends RoomsAuthFloorActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.floor_num, "field 'floorNum'");
    target.floorNum = finder.castView(view, R.id.floor_num, "field 'floorNum'");
    view = finder.findRequiredView(source, R.id.floor_all_rooms, "field 'floorAllRooms'");
    target.floorAllRooms = finder.castView(view, R.id.floor_all_rooms, "field 'floorAllRooms'");
    view = finder.findRequiredView(source, R.id.floor_all_beds, "field 'floorAllBeds'");
    target.floorAllBeds = finder.castView(view, R.id.floor_all_beds, "field 'floorAllBeds'");
    view = finder.findRequiredView(source, R.id.floor_use_beds, "field 'floorUseBeds'");
    target.floorUseBeds = finder.castView(view, R.id.floor_use_beds, "field 'floorUseBeds'");
    view = finder.findRequiredView(source, R.id.floor_unuse_beds, "field 'floorUnuseBeds'");
    target.floorUnuseBeds = finder.castView(view, R.id.floor_unuse_beds, "field 'floorUnuseBeds'");
    view = finder.findRequiredView(source, R.id.floor_selects, "field 'floorSelects'");
    target.floorSelects = finder.castView(view, R.id.floor_selects, "field 'floorSelects'");
    // The activity's getView sets a click listener and checked state on this checkbox for every
    // row, so the row layout must always include it.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
  }

  /**
   * This clears exactly the fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.floorNum = null;
    target.floorAllRooms = null;
    target.floorAllBeds = null;
    target.floorUseBeds = null;
    target.floorUnuseBeds = null;
    target.floorSelects = null;
    target.checkbox = null;
  }
}
