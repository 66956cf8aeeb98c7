/*
 * Wires the views of the building-and-floors screen into the activity's fields, and clears them
 * again. bind asks the ButterKnife finder for each view by id inside source, casts it to the
 * field's declared type and stores it on target, twenty fields in all. unbind sets the same twenty
 * fields back to null. The ids come from three resource classes: the sxsfdx R for the title-bar
 * button and texts, the io.rong.imkit R for the title text, and com.brabeno.app.R for the rest of
 * the page. The activity triggers bind through ButterKnife.bind(this) right after setContentView,
 * so every id must exist in that layout.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.WrapScrollViewListView;

/**
 * Tied to the activity through the type parameter T, so subclasses of the activity are accepted
 * too. It assigns the package-private view fields directly, which works because it sits in the
 * activity's package.
 */
public class HouseManagePremisesFloorActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManagePremisesFloorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when an id is absent from source.
   * castView fails the same way when the found view is not of the field's type. So a layout change
   * that drops or retypes any of these views breaks the screen as soon as it opens.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    // This id belongs to the io.rong.imkit resource class, so the view carrying it must still be
    // present in the screen's layout.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = (TextView) finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
    // From here on the ids come from com.brabeno.app.R, matching the @Bind annotations on the
    // content fields of the activity.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_all_bed_num, "field 'premiseAllBedNum'");
    target.premiseAllBedNum = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_all_bed_num, "field 'premiseAllBedNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_empty_bed_num, "field 'premiseEmptyBedNum'");
    target.premiseEmptyBedNum = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_empty_bed_num, "field 'premiseEmptyBedNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_ruzhu_person_num, "field 'premiseRuzhuPersonNum'");
    target.premiseRuzhuPersonNum = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_ruzhu_person_num, "field 'premiseRuzhuPersonNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_ruzhu_person_rate, "field 'premiseRuzhuPersonRate'");
    target.premiseRuzhuPersonRate = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_ruzhu_person_rate, "field 'premiseRuzhuPersonRate'");
    // The room-type summary grid is cast to WarpGridView. refreshUI gives it a fresh adapter on
    // each load that has room-type data.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_room_list, "field 'premiseRoomList'");
    target.premiseRoomList = (WarpGridView) finder.castView(view, com.brabeno.app.R.id.premise_room_list, "field 'premiseRoomList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_num, "field 'premiseNum'");
    target.premiseNum = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_num, "field 'premiseNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
    target.premiseAllRoomCount = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_build_time, "field 'premiseBuildTime'");
    target.premiseBuildTime = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_build_time, "field 'premiseBuildTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_build_area, "field 'premiseBuildArea'");
    target.premiseBuildArea = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_build_area, "field 'premiseBuildArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.address_name, "field 'addressName'");
    target.addressName = (TextView) finder.castView(view, com.brabeno.app.R.id.address_name, "field 'addressName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_address, "field 'premiseAddress'");
    target.premiseAddress = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_address, "field 'premiseAddress'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_address_detial, "field 'premiseAddressDetial'");
    target.premiseAddressDetial = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_address_detial, "field 'premiseAddressDetial'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_location_icon, "field 'premiseLocationIcon'");
    target.premiseLocationIcon = (ImageButton) finder.castView(view, com.brabeno.app.R.id.premise_location_icon, "field 'premiseLocationIcon'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'");
    target.premiseAddressLocationLayout = (RelativeLayout) finder.castView(view, com.brabeno.app.R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_coordinate, "field 'premiseCoordinate'");
    target.premiseCoordinate = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_coordinate, "field 'premiseCoordinate'");
    // The floor list gets the activity's FloorListAdapter in initViews during onResume, so this
    // field must be bound before then.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
    target.premiseHouseDetialLv = (WrapScrollViewListView) finder.castView(view, com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
  }

  /**
   * Nulls each field that bind set, in the same order, so the target no longer holds the views.
   * Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightText = null;
    target.premiseAllBedNum = null;
    target.premiseEmptyBedNum = null;
    target.premiseRuzhuPersonNum = null;
    target.premiseRuzhuPersonRate = null;
    target.premiseRoomList = null;
    target.premiseNum = null;
    target.premiseAllRoomCount = null;
    target.premiseBuildTime = null;
    target.premiseBuildArea = null;
    target.addressName = null;
    target.premiseAddress = null;
    target.premiseAddressDetial = null;
    target.premiseLocationIcon = null;
    target.premiseAddressLocationLayout = null;
    target.premiseCoordinate = null;
    target.premiseHouseDetialLv = null;
  }
}
