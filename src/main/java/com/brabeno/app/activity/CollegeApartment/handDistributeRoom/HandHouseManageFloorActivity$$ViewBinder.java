/*
 * Connects the host activity's view fields to the views in its layout and later releases them.
 * bind runs every lookup in a fixed order: each id is searched for in source, the match is cast to
 * the field's type, and the result is stored in the matching field of target. unbind sets each of
 * the same fields back to null. The field set in both methods must match the @Bind fields declared
 * on HandHouseManageFloorActivity, because each name here is assigned directly on that class.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class HandHouseManageFloorActivity$$ViewBinder<T extends HandHouseManageFloorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder,final T target,Object source){
        View view;
        // left_button, tv_title2 and right_text use the R class imported here. titleTxt uses
        // io.rong.imkit.R, and the remaining ids use com.brabeno.app.R. Each id has to be the same
        // one the activity's @Bind annotation names; otherwise the field gets a different view or
        // the lookup throws.
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
        target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text2, "field 'rightText2'");
        target.rightText2 = finder.castView(view, com.brabeno.app.R.id.right_text2, "field 'rightText2'");
        // The remaining lookups cover the floor page itself: the statistics texts, the two
        // RecyclerViews for the left and right room columns, the list-mode ListView and its
        // container, the room-type grid, the batch button, the corridor label and the two
        // NestedScrollViews that the activity scrolls in step.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_ruzhu_rate, "field 'manageFloorRuzhuRate'");
        target.manageFloorRuzhuRate = finder.castView(view, com.brabeno.app.R.id.manage_floor_ruzhu_rate, "field 'manageFloorRuzhuRate'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_switch, "field 'manageFloorSwitch'");
        target.manageFloorSwitch = finder.castView(view, com.brabeno.app.R.id.manage_floor_switch, "field 'manageFloorSwitch'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
        target.manageFloorRoomCount = finder.castView(view, com.brabeno.app.R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_all_bed_count, "field 'manageFloorAllBedCount'");
        target.manageFloorAllBedCount = finder.castView(view, com.brabeno.app.R.id.manage_floor_all_bed_count, "field 'manageFloorAllBedCount'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_ruzhu_and_empty_count, "field 'manageFloorRuzhuAndEmptyCount'");
        target.manageFloorRuzhuAndEmptyCount = finder.castView(view, com.brabeno.app.R.id.manage_floor_ruzhu_and_empty_count, "field 'manageFloorRuzhuAndEmptyCount'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'");
        target.floorLeftListview = finder.castView(view, com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'");
        target.floorRightListview = finder.castView(view, com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
        target.floorShapeListLayout = finder.castView(view, com.brabeno.app.R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_data_listview, "field 'floorDataListview'");
        target.floorDataListview = finder.castView(view, com.brabeno.app.R.id.floor_data_listview, "field 'floorDataListview'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_list_layout, "field 'floorListLayout'");
        target.floorListLayout = finder.castView(view, com.brabeno.app.R.id.floor_list_layout, "field 'floorListLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_type_list, "field 'floorRoomTypeList'");
        target.floorRoomTypeList = finder.castView(view, com.brabeno.app.R.id.floor_room_type_list, "field 'floorRoomTypeList'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_set_all, "field 'manageFloorSetAll'");
        target.manageFloorSetAll = finder.castView(view, com.brabeno.app.R.id.manage_floor_set_all, "field 'manageFloorSetAll'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'");
        target.houseManageFloorHandDisLayout = finder.castView(view, com.brabeno.app.R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
        target.middleDirection = finder.castView(view, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.left_scroll_view, "field 'leftScrollView'");
        target.leftScrollView = finder.castView(view, com.brabeno.app.R.id.left_scroll_view, "field 'leftScrollView'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.right_scroll_view, "field 'rightScrollView'");
        target.rightScrollView = finder.castView(view, com.brabeno.app.R.id.right_scroll_view, "field 'rightScrollView'");
    }
    @Override
    public void unbind(T target){
        target.leftButton = null;
        target.titleTxt = null;
        target.tvTitle2 = null;
        target.rightText = null;
        target.rightText2 = null;
        target.manageFloorRuzhuRate = null;
        target.manageFloorSwitch = null;
        target.manageFloorRoomCount = null;
        target.manageFloorAllBedCount = null;
        target.manageFloorRuzhuAndEmptyCount = null;
        target.floorLeftListview = null;
        target.floorRightListview = null;
        target.floorShapeListLayout = null;
        target.floorDataListview = null;
        target.floorListLayout = null;
        target.floorRoomTypeList = null;
        target.manageFloorSetAll = null;
        target.houseManageFloorHandDisLayout = null;
        target.middleDirection = null;
        target.leftScrollView = null;
        target.rightScrollView = null;
    }
}
