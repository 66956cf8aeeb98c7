/*
 * Connects each view field of the room-detail activity to a view in its layout, and later lets go
 * of those views. bind receives a Finder that searches the given source for views by id. For each
 * of the 23 fields it first finds the required view and then casts it to the field's type. The
 * quoted field name is only used to describe the field if either step fails. unbind sets the same
 * 23 fields back to null. bind must therefore run, after the layout is set, before any field is
 * read, and after unbind every bound field is null again.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * Binder for the activity type or any subclass of it. It writes straight into the activity's
 * package-private fields, so it has to stay in the activity's package.
 */
public class ManageFloorRoomDetialActivity$$ViewBinder<T extends ManageFloorRoomDetialActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is filled in two steps: findRequiredView locates the view under source by id, and
     * castView converts it to the field's declared type. A missing view or one of the wrong class
     * fails with an exception that names the field, so binding stops at the first broken entry.
     * The fields listed before it remain set.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup, since each view is assigned to its field
        // right after it is found.
        View view;
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        // This id comes from a different R class than the ids around it. The layout must hold a
        // view with exactly this id value, or the lookup fails.
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_title, "field 'roomDetialBasicTitle'");
        target.roomDetialBasicTitle = finder.castView(view, com.brabeno.app.R.id.room_detial_basic_title, "field 'roomDetialBasicTitle'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_num, "field 'roomDetialNum'");
        target.roomDetialNum = finder.castView(view, com.brabeno.app.R.id.room_detial_num, "field 'roomDetialNum'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_type, "field 'roomDetialType'");
        target.roomDetialType = finder.castView(view, com.brabeno.app.R.id.room_detial_type, "field 'roomDetialType'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_w_and_h, "field 'roomDetialWAndH'");
        target.roomDetialWAndH = finder.castView(view, com.brabeno.app.R.id.room_detial_w_and_h, "field 'roomDetialWAndH'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_area, "field 'roomDetialArea'");
        target.roomDetialArea = finder.castView(view, com.brabeno.app.R.id.room_detial_area, "field 'roomDetialArea'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_electric_num, "field 'roomDetialElectricNum'");
        target.roomDetialElectricNum = finder.castView(view, com.brabeno.app.R.id.room_detial_electric_num, "field 'roomDetialElectricNum'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_water_num, "field 'roomDetialWaterNum'");
        target.roomDetialWaterNum = finder.castView(view, com.brabeno.app.R.id.room_detial_water_num, "field 'roomDetialWaterNum'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_balance, "field 'roomDetialBalance'");
        target.roomDetialBalance = finder.castView(view, com.brabeno.app.R.id.room_detial_balance, "field 'roomDetialBalance'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_margin, "field 'roomDetialMargin'");
        target.roomDetialMargin = finder.castView(view, com.brabeno.app.R.id.room_detial_margin, "field 'roomDetialMargin'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_nenghao_query, "field 'roomDetialNenghaoQuery'");
        target.roomDetialNenghaoQuery = finder.castView(view, com.brabeno.app.R.id.room_detial_nenghao_query, "field 'roomDetialNenghaoQuery'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_fixed_assets, "field 'roomDetialFixedAssets'");
        target.roomDetialFixedAssets = finder.castView(view, com.brabeno.app.R.id.room_detial_fixed_assets, "field 'roomDetialFixedAssets'");
        // The cast result is inferred from the field type, here a ListView. A view of another
        // class under this id makes the binding throw.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_list, "field 'roomDetialList'");
        target.roomDetialList = finder.castView(view, com.brabeno.app.R.id.room_detial_list, "field 'roomDetialList'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_fixed_assets_layout, "field 'roomDetialFixedAssetsLayout'");
        target.roomDetialFixedAssetsLayout = finder.castView(view, com.brabeno.app.R.id.room_detial_fixed_assets_layout, "field 'roomDetialFixedAssetsLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_code, "field 'roomDetialBasicCode'");
        target.roomDetialBasicCode = finder.castView(view, com.brabeno.app.R.id.room_detial_basic_code, "field 'roomDetialBasicCode'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.room_door_direction, "field 'roomDoorDirection'");
        target.roomDoorDirection = finder.castView(view, com.brabeno.app.R.id.room_door_direction, "field 'roomDoorDirection'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.room_window_direction, "field 'roomWindowDirection'");
        target.roomWindowDirection = finder.castView(view, com.brabeno.app.R.id.room_window_direction, "field 'roomWindowDirection'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_kongtiao_icon, "field 'roomDetialBasicKongtiaoIcon'");
        target.roomDetialBasicKongtiaoIcon = finder.castView(view, com.brabeno.app.R.id.room_detial_basic_kongtiao_icon, "field 'roomDetialBasicKongtiaoIcon'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
        target.layoutChangePhone = finder.castView(view, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
        target.layoutChangeTime = finder.castView(view, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
        // The last binding. Changing the set of bound fields means adding or removing a matching
        // pair of lines here and a matching null assignment in unbind.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
        target.changeTimeLayout = finder.castView(view, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
    }

    /**
     * Clears every field that bind filled so the activity no longer refers to the views. Reading
     * any of these fields afterwards gives null.
     */
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.rightText = null;
        target.roomDetialBasicTitle = null;
        target.roomDetialNum = null;
        target.roomDetialType = null;
        target.roomDetialWAndH = null;
        target.roomDetialArea = null;
        target.roomDetialElectricNum = null;
        target.roomDetialWaterNum = null;
        target.roomDetialBalance = null;
        target.roomDetialMargin = null;
        target.roomDetialNenghaoQuery = null;
        target.roomDetialFixedAssets = null;
        target.roomDetialList = null;
        target.roomDetialFixedAssetsLayout = null;
        target.roomDetialBasicCode = null;
        target.roomDoorDirection = null;
        target.roomWindowDirection = null;
        target.roomDetialBasicKongtiaoIcon = null;
        target.layoutChangePhone = null;
        target.layoutChangeTime = null;
        target.changeTimeLayout = null;
    }
}
