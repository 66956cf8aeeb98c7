/*
 * Wires the floor-selection screen's fields to views in its layout. bind looks up each view by id
 * in the source, casts it to the field's type and assigns it. unbind clears the same five fields
 * so the screen no longer holds its views.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.NoScrollListView;

public class ChangeRoomOnlineFirstNext$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomOnlineFirstNext> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout, so a removed or renamed view surfaces when binding rather than as a later null.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premises_name, "field 'premisesName'");
    target.premisesName = finder.castView(view, com.brabeno.app.R.id.premises_name, "field 'premisesName'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premises_door, "field 'premisesDoor'");
    target.premisesDoor = finder.castView(view, com.brabeno.app.R.id.premises_door, "field 'premisesDoor'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_direction, "field 'floorDirection'");
    target.floorDirection = finder.castView(view, com.brabeno.app.R.id.floor_direction, "field 'floorDirection'");
  }

  @Override
  public void unbind(T target) {
    // This must null exactly the fields set in bind. A field added there without a matching line
    // here keeps its view referenced after unbind.
    target.leftButton = null;
    target.premisesName = null;
    target.listView = null;
    target.premisesDoor = null;
    target.floorDirection = null;
  }
}
