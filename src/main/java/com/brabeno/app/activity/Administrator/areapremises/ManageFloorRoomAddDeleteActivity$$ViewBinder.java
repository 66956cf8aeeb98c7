/*
 * Connects the floor-room management screen's annotated fields to the views in its layout, and
 * releases them again. bind looks up each of ten views by resource id in the given source and
 * casts it to the field's declared type. unbind sets the same ten fields back to null, so the
 * target keeps no reference to the old views.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class ManageFloorRoomAddDeleteActivity$$ViewBinder<T extends ManageFloorRoomAddDeleteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: findRequiredView fails if the id is missing from the source, and the
   * description string names the field in that error. castView then converts the View to the
   * field's declared type, so a layout whose view at an id has a different class fails at binding
   * time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
    target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
    target.manageFloorRoomCount = finder.castView(view, R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
    view = finder.findRequiredView(source, R.id.manage_floor_count, "field 'manageFloorCount'");
    target.manageFloorCount = finder.castView(view, R.id.manage_floor_count, "field 'manageFloorCount'");
    view = finder.findRequiredView(source, R.id.floor_left_listview, "field 'floorLeftListview'");
    target.floorLeftListview = finder.castView(view, R.id.floor_left_listview, "field 'floorLeftListview'");
    view = finder.findRequiredView(source, R.id.floor_right_listview, "field 'floorRightListview'");
    target.floorRightListview = finder.castView(view, R.id.floor_right_listview, "field 'floorRightListview'");
    view = finder.findRequiredView(source, R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    target.floorShapeListLayout = finder.castView(view, R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    view = finder.findRequiredView(source, R.id.middle_direction, "field 'middleDirection'");
    target.middleDirection = finder.castView(view, R.id.middle_direction, "field 'middleDirection'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order, so nothing bound survives on the
   * target after unbinding.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.rightButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.manageFloorRoomCount = null;
    target.manageFloorCount = null;
    target.floorLeftListview = null;
    target.floorRightListview = null;
    target.floorShapeListLayout = null;
    target.middleDirection = null;
  }
}
