/*
 * Connects PremisesOwnerPointFloorDetailActivity to its inflated layout. bind looks up each view
 * by id inside source, casts it to the field's type and stores it on the target. It also wires the
 * back button and the water-and-electric button to the activity's onViewClicked. unbind clears
 * every field that bind set, so bind must run before the activity touches any of these views.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class PremisesOwnerPointFloorDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.PremisesOwners.PremisesOwnerPointFloorDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with the quoted description when its id is absent from
     * source. A layout missing any of these twenty-one ids therefore stops binding at that field,
     * and every later field stays null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This one reference is reused for every lookup, so a click listener has to be attached
        // right after its lookup, before the next assignment replaces the view.
        View view;
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        // The debouncing listener drops taps that arrive before the previous tap has been handled,
        // so a quick double tap on back reaches onViewClicked once. onViewClicked tells the two
        // buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        // This id comes from a different R class than its neighbours, the same one named in the
        // @Bind annotation on titleTxt, so the two must change together.
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
        target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        // left_button, tv_title2 and right_text use the imported R class, while this id and all
        // later ones use the app's main R class. castView fails if the layout holds a widget of
        // another type than the declared field.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text2, "field 'rightText2'");
        target.rightText2 = finder.castView(view, com.brabeno.app.R.id.right_text2, "field 'rightText2'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
        target.manageFloorRoomCount = finder.castView(view, com.brabeno.app.R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_staff_room_count, "field 'manageFloorStaffRoomCount'");
        target.manageFloorStaffRoomCount = finder.castView(view, com.brabeno.app.R.id.manage_floor_staff_room_count, "field 'manageFloorStaffRoomCount'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_ruzhu_and_empty_count, "field 'manageFloorRuzhuAndEmptyCount'");
        target.manageFloorRuzhuAndEmptyCount = finder.castView(view, com.brabeno.app.R.id.manage_floor_ruzhu_and_empty_count, "field 'manageFloorRuzhuAndEmptyCount'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_ruzhu_rate, "field 'manageFloorRuzhuRate'");
        target.manageFloorRuzhuRate = finder.castView(view, com.brabeno.app.R.id.manage_floor_ruzhu_rate, "field 'manageFloorRuzhuRate'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_type_list, "field 'floorRoomTypeList'");
        target.floorRoomTypeList = finder.castView(view, com.brabeno.app.R.id.floor_room_type_list, "field 'floorRoomTypeList'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'");
        target.houseManageFloorHandDisLayout = finder.castView(view, com.brabeno.app.R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'");
        target.floorLeftListview = finder.castView(view, com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.left_scroll_view, "field 'leftScrollView'");
        target.leftScrollView = finder.castView(view, com.brabeno.app.R.id.left_scroll_view, "field 'leftScrollView'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
        target.middleDirection = finder.castView(view, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'");
        target.floorRightListview = finder.castView(view, com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.right_scroll_view, "field 'rightScrollView'");
        target.rightScrollView = finder.castView(view, com.brabeno.app.R.id.right_scroll_view, "field 'rightScrollView'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
        target.floorShapeListLayout = finder.castView(view, com.brabeno.app.R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_data_listview, "field 'floorDataListview'");
        target.floorDataListview = finder.castView(view, com.brabeno.app.R.id.floor_data_listview, "field 'floorDataListview'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_list_layout, "field 'floorListLayout'");
        target.floorListLayout = finder.castView(view, com.brabeno.app.R.id.floor_list_layout, "field 'floorListLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_lay, "field 'btnsLayout'");
        target.btnsLayout = finder.castView(view, com.brabeno.app.R.id.btn_lay, "field 'btnsLayout'");
        // The description names both a field and a method, so this lookup also carries the second
        // click binding. It must succeed even though the activity may later hide the btnsLayout
        // container.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_water_and_electric, "field 'btnWaterAndElectric' and method 'onViewClicked'");
        target.btnWaterAndElectric = finder.castView(view, com.brabeno.app.R.id.btn_water_and_electric, "field 'btnWaterAndElectric'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Sets back to null the same twenty-one fields that bind filled. The click listeners attached
     * in bind stay on their views; only the target's references are dropped.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.tvTitle2 = null;
        target.rightText = null;
        target.rightText2 = null;
        target.manageFloorRoomCount = null;
        target.manageFloorStaffRoomCount = null;
        target.manageFloorRuzhuAndEmptyCount = null;
        target.manageFloorRuzhuRate = null;
        target.floorRoomTypeList = null;
        target.houseManageFloorHandDisLayout = null;
        target.floorLeftListview = null;
        target.leftScrollView = null;
        target.middleDirection = null;
        target.floorRightListview = null;
        target.rightScrollView = null;
        target.floorShapeListLayout = null;
        target.floorDataListview = null;
        target.floorListLayout = null;
        target.btnsLayout = null;
        target.btnWaterAndElectric = null;
    }
}
