/*
 * Binds the room add/edit screen's widget fields to views in its layout. bind runs per target: for
 * each field it finds the view by id in source through the ButterKnife finder, casts it to the
 * field's declared type and assigns it. unbind then sets each of those fourteen fields back to
 * null. The two methods must cover the same fields, and the ids here must match the ones in the
 * activity's @Bind annotations.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * Generic in T so one binder serves the activity and any subclass of it; it writes the activity's
 * package-private fields directly, so it has to sit in the same package.
 */
public class HouseManageRoomAddActivity$$ViewBinder<T extends HouseManageRoomAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls is independent: findRequiredView fails with an error that quotes the field
   * description when the id is absent from source, and castView then checks the view against the
   * field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The title id comes from the io.rong.imkit R class and the header ids from the sxsfdx R
    // class, while the form ids below come from com.brabeno.app.R; each must resolve to the id
    // that the inflated layout actually uses.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_num, "field 'roomNum'");
    target.roomNum = (EditText) finder.castView(view, com.brabeno.app.R.id.room_num, "field 'roomNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_space_type, "field 'roomSpaceType'");
    target.roomSpaceType = (TextView) finder.castView(view, com.brabeno.app.R.id.room_space_type, "field 'roomSpaceType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_longth, "field 'roomLongth'");
    target.roomLongth = (EditText) finder.castView(view, com.brabeno.app.R.id.room_longth, "field 'roomLongth'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_width, "field 'roomWidth'");
    target.roomWidth = (EditText) finder.castView(view, com.brabeno.app.R.id.room_width, "field 'roomWidth'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_area, "field 'roomArea'");
    target.roomArea = (EditText) finder.castView(view, com.brabeno.app.R.id.room_area, "field 'roomArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_elec_num, "field 'roomElecNum'");
    target.roomElecNum = (EditText) finder.castView(view, com.brabeno.app.R.id.room_elec_num, "field 'roomElecNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_water_num, "field 'roomWaterNum'");
    target.roomWaterNum = (EditText) finder.castView(view, com.brabeno.app.R.id.room_water_num, "field 'roomWaterNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_elec_saomiao, "field 'roomElecSaomiao'");
    target.roomElecSaomiao = (TextView) finder.castView(view, com.brabeno.app.R.id.room_elec_saomiao, "field 'roomElecSaomiao'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_water_saomiao, "field 'roomWaterSaomiao'");
    target.roomWaterSaomiao = (TextView) finder.castView(view, com.brabeno.app.R.id.room_water_saomiao, "field 'roomWaterSaomiao'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.door_direction_name_value, "field 'doorDirectionNameValue'");
    target.doorDirectionNameValue = (TextView) finder.castView(view, com.brabeno.app.R.id.door_direction_name_value, "field 'doorDirectionNameValue'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.window_direction_name_value, "field 'windowDirectionNameValue'");
    target.windowDirectionNameValue = (TextView) finder.castView(view, com.brabeno.app.R.id.window_direction_name_value, "field 'windowDirectionNameValue'");
  }

  /**
   * Clears exactly the fields bind set, so after unbinding the activity holds no view references
   * and any later access to these fields sees null.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.roomNum = null;
    target.roomSpaceType = null;
    target.roomLongth = null;
    target.roomWidth = null;
    target.roomArea = null;
    target.roomElecNum = null;
    target.roomWaterNum = null;
    target.roomElecSaomiao = null;
    target.roomWaterSaomiao = null;
    target.doorDirectionNameValue = null;
    target.windowDirectionNameValue = null;
  }
}
