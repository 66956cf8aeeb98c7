/*
 * Copies the activity's header and form views out of the layout into its fields, and clears them
 * again. bind looks up each id with findRequiredView, which throws, quoting the field description,
 * if the view is absent. It then casts the view to the field's declared type. unbind nulls the
 * same thirteen fields, so the two methods must stay in step: any field added to bind also needs
 * resetting in unbind.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * The bound T extends HouseManagePremiseBianJiActivity so the binder can assign that activity's
 * non-private view fields directly.
 */
public class HouseManagePremiseBianJiActivity$$ViewBinder<T extends HouseManagePremiseBianJiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup; each lookup feeds the cast on the line after it.
    View view;
    // The header ids come from the com.brabeno.app.sxsfdx R class, except titleTxt, which comes
    // from io.rong.imkit.R. Each id must match the one in the activity's @Bind annotation for the
    // same field, or the wrong view is bound.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    // castView casts to the field's type, here ImageButton; a view of another class at this id
    // makes the cast fail with the quoted description.
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // The nine form fields use ids from com.brabeno.app.R, the same R the activity imports for its
    // form annotations.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_bianji_res_no, "field 'houseManageBianjiResNo'");
    target.houseManageBianjiResNo = finder.castView(view, com.brabeno.app.R.id.house_manage_bianji_res_no, "field 'houseManageBianjiResNo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_bianji_room_type, "field 'houseManageBianjiRoomType'");
    target.houseManageBianjiRoomType = finder.castView(view, com.brabeno.app.R.id.house_manage_bianji_room_type, "field 'houseManageBianjiRoomType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_bianji_build_time, "field 'houseManageBianjiBuildTime'");
    target.houseManageBianjiBuildTime = finder.castView(view, com.brabeno.app.R.id.house_manage_bianji_build_time, "field 'houseManageBianjiBuildTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_bianji_build_area, "field 'houseManageBianjiBuildArea'");
    target.houseManageBianjiBuildArea = finder.castView(view, com.brabeno.app.R.id.house_manage_bianji_build_area, "field 'houseManageBianjiBuildArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_bianji_floor_room_no, "field 'houseManageBianjiFloorRoomNo'");
    target.houseManageBianjiFloorRoomNo = finder.castView(view, com.brabeno.app.R.id.house_manage_bianji_floor_room_no, "field 'houseManageBianjiFloorRoomNo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_bianji_room_bed_no, "field 'houseManageBianjiRoomBedNo'");
    target.houseManageBianjiRoomBedNo = finder.castView(view, com.brabeno.app.R.id.house_manage_bianji_room_bed_no, "field 'houseManageBianjiRoomBedNo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_bianji_build_room_area, "field 'houseManageBianjiBuildRoomArea'");
    target.houseManageBianjiBuildRoomArea = finder.castView(view, com.brabeno.app.R.id.house_manage_bianji_build_room_area, "field 'houseManageBianjiBuildRoomArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_bianji_room_fee, "field 'houseManageBianjiRoomFee'");
    target.houseManageBianjiRoomFee = finder.castView(view, com.brabeno.app.R.id.house_manage_bianji_room_fee, "field 'houseManageBianjiRoomFee'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_bianji_location, "field 'houseManageBianjiLocation'");
    target.houseManageBianjiLocation = finder.castView(view, com.brabeno.app.R.id.house_manage_bianji_location, "field 'houseManageBianjiLocation'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to views from the old layout, so a
    // stale view is not touched after unbinding.
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightText = null;
    target.houseManageBianjiResNo = null;
    target.houseManageBianjiRoomType = null;
    target.houseManageBianjiBuildTime = null;
    target.houseManageBianjiBuildArea = null;
    target.houseManageBianjiFloorRoomNo = null;
    target.houseManageBianjiRoomBedNo = null;
    target.houseManageBianjiBuildRoomArea = null;
    target.houseManageBianjiRoomFee = null;
    target.houseManageBianjiLocation = null;
  }
}
