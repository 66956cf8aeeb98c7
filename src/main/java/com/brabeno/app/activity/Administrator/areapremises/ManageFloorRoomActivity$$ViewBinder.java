/*
 * Binds the view fields of the floor-room activity from its inflated layout and clears them again.
 * bind finds each view through the Finder, casts it to the field's declared type and stores it on
 * the target. unbind nulls the same fourteen fields, so the activity keeps no view references once
 * it is torn down. The two methods must list the same fields, or a view outlives unbinding.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * The binder is generic over the activity type and writes the target's fields directly, so those
 * fields must stay non-private and in this package for the assignments to compile.
 */
public class ManageFloorRoomActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.areapremises.ManageFloorRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup; each pair of lines first finds the view by id,
    // then casts it into the matching field.
    View view;
    // Ids come from several R classes: this package's R, com.brabeno.app.R and io.rong.imkit.R. Each
    // must resolve to the same view id the layout uses, or binding throws.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    // The quoted field description is the text ButterKnife puts in its error when the view is
    // missing or is not of the cast type.
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'rightButton'");
    target.rightButton = (ImageButton) finder.castView(view, com.brabeno.app.R.id.right_button, "field 'rightButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
    target.manageFloorRoomCount = (TextView) finder.castView(view, com.brabeno.app.R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_count, "field 'manageFloorCount'");
    target.manageFloorCount = (TextView) finder.castView(view, com.brabeno.app.R.id.manage_floor_count, "field 'manageFloorCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'");
    // Both floor columns are RecyclerViews; the activity later gives each its own layout manager
    // and adapter, so they must be bound before that.
    target.floorLeftListview = (RecyclerView) finder.castView(view, com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'");
    target.floorRightListview = (RecyclerView) finder.castView(view, com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    target.floorShapeListLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    // tvTitle2 is bound even though the activity shows it only when a bottom name is supplied; the
    // layout must still contain it.
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = (TextView) finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
    target.middleDirection = (TextView) finder.castView(view, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangePhone = (TextView) finder.castView(view, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    target.layoutChangeTime = (TextView) finder.castView(view, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
    target.changeTimeLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.rightButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.manageFloorRoomCount = null;
    target.manageFloorCount = null;
    target.floorLeftListview = null;
    target.floorRightListview = null;
    target.floorShapeListLayout = null;
    target.tvTitle2 = null;
    target.middleDirection = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.changeTimeLayout = null;
  }
}
