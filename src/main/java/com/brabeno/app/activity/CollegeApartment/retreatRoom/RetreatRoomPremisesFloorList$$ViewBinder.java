/*
 * Wires the twenty header and body views of the retreat-room premises screen onto the activity's
 * package-visible fields, then clears them again. bind works through the ids one at a time. For
 * each, Finder.findRequiredView finds the view in source and castView converts it to the field's
 * declared type, so the activity can use these fields only after bind has run. unbind is the
 * reverse step and sets every reference to null. Each id here has to match the @Bind id on the
 * activity field, and the header ids come from three different R classes.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * Typed on T, bounded by the activity, so the binder writes straight into the fields of the
 * activity or of any subclass.
 */
public class RetreatRoomPremisesFloorList$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomPremisesFloorList> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// view is reused as scratch for every lookup. Each pair first looks the id up, and the
		// lookup fails with the quoted field name in its message when the id is absent. Then the
		// view is cast. If the layout lacks any one id, bind throws at that point and the fields
		// after it stay unset.
		View view;
		// left_button, tv_title2 and right_text resolve against the imported
		// com.brabeno.app.sxsfdx R class, not com.brabeno.app.R. This matches the activity's own
		// @Bind annotations.
		view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
		target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
		// titleTxt resolves against the io.rong.imkit resource class, so the screen's layout must
		// contain a view with that library's id.
		view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
		target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
		view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
		target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
		view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
		target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
		// From here on the ids belong to the premises detail layout. castView must succeed for the
		// declared types, for example WarpGridView for premiseRoomList and WrapScrollViewListView
		// for premiseHouseDetialLv.
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_all_bed_num, "field 'premiseAllBedNum'");
		target.premiseAllBedNum = finder.castView(view, com.brabeno.app.R.id.premise_all_bed_num, "field 'premiseAllBedNum'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_empty_bed_num, "field 'premiseEmptyBedNum'");
		target.premiseEmptyBedNum = finder.castView(view, com.brabeno.app.R.id.premise_empty_bed_num, "field 'premiseEmptyBedNum'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_ruzhu_person_num, "field 'premiseRuzhuPersonNum'");
		target.premiseRuzhuPersonNum = finder.castView(view, com.brabeno.app.R.id.premise_ruzhu_person_num, "field 'premiseRuzhuPersonNum'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_ruzhu_person_rate, "field 'premiseRuzhuPersonRate'");
		target.premiseRuzhuPersonRate = finder.castView(view, com.brabeno.app.R.id.premise_ruzhu_person_rate, "field 'premiseRuzhuPersonRate'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_room_list, "field 'premiseRoomList'");
		target.premiseRoomList = finder.castView(view, com.brabeno.app.R.id.premise_room_list, "field 'premiseRoomList'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_num, "field 'premiseNum'");
		target.premiseNum = finder.castView(view, com.brabeno.app.R.id.premise_num, "field 'premiseNum'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
		target.premiseAllRoomCount = finder.castView(view, com.brabeno.app.R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_build_time, "field 'premiseBuildTime'");
		target.premiseBuildTime = finder.castView(view, com.brabeno.app.R.id.premise_build_time, "field 'premiseBuildTime'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_build_area, "field 'premiseBuildArea'");
		target.premiseBuildArea = finder.castView(view, com.brabeno.app.R.id.premise_build_area, "field 'premiseBuildArea'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.address_name, "field 'addressName'");
		target.addressName = finder.castView(view, com.brabeno.app.R.id.address_name, "field 'addressName'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_address, "field 'premiseAddress'");
		target.premiseAddress = finder.castView(view, com.brabeno.app.R.id.premise_address, "field 'premiseAddress'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_address_detial, "field 'premiseAddressDetial'");
		target.premiseAddressDetial = finder.castView(view, com.brabeno.app.R.id.premise_address_detial, "field 'premiseAddressDetial'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_location_icon, "field 'premiseLocationIcon'");
		target.premiseLocationIcon = finder.castView(view, com.brabeno.app.R.id.premise_location_icon, "field 'premiseLocationIcon'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'");
		target.premiseAddressLocationLayout = finder.castView(view, com.brabeno.app.R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_coordinate, "field 'premiseCoordinate'");
		target.premiseCoordinate = finder.castView(view, com.brabeno.app.R.id.premise_coordinate, "field 'premiseCoordinate'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
		target.premiseHouseDetialLv = finder.castView(view, com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
	}

	/**
	 * Nulls exactly the fields bound above, in the same order. A field added to bind needs a
	 * matching line here, or the activity keeps that view after unbinding.
	 */
	@Override
	public void unbind(T target) {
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
