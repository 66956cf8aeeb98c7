/*
 * Connects the detail activity's view fields to its inflated layout. bind looks up each required
 * view by id in source, casts it to the field's declared type and stores it on target. For
 * clickable ids it also installs a debouncing listener that forwards to the target's single
 * onClick. unbind clears every field again. bind must run after the layout is set, because a
 * missing id makes findRequiredView fail with an error that quotes the description string; the
 * activity calls ButterKnife.bind right after setContentView.
 */
package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.NoScrollExpandListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded by the activity type so the binder can write its package-visible fields directly,
 * and a subclass of the activity can reuse this binder.
 */
public class ApproveChangeRoomDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveChangeRoom.ApproveChangeRoomDetialActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is what the finder searches, the activity here; the single view local is reused for
     * each lookup and then for attaching the listener to that same view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so a missing left_button is
        // reported as failing both bindings.
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        // Every clickable view gets its own DebouncingOnClickListener, which drops rapid repeated
        // clicks, and all of them call the same target.onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views bound only as fields, like titleTxt, get no listener.
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        // right_text is made clickable here even though the activity hides it when it sets up its
        // views.
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The user icon forwards to onClick, whose switch opens the student detail screen for it.
        view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'onClick'");
        target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onClick'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_sex, "field 'userSex'");
        target.userSex = finder.castView(view, R.id.user_sex, "field 'userSex'");
        view = finder.findRequiredView(source, R.id.user_age, "field 'userAge'");
        target.userAge = finder.castView(view, R.id.user_age, "field 'userAge'");
        view = finder.findRequiredView(source, R.id.user_num, "field 'userNum'");
        target.userNum = finder.castView(view, R.id.user_num, "field 'userNum'");
        view = finder.findRequiredView(source, R.id.user_nation, "field 'userNation'");
        target.userNation = finder.castView(view, R.id.user_nation, "field 'userNation'");
        view = finder.findRequiredView(source, R.id.user_place, "field 'userPlace'");
        target.userPlace = finder.castView(view, R.id.user_place, "field 'userPlace'");
        view = finder.findRequiredView(source, R.id.user_place_city, "field 'userPlaceCity'");
        target.userPlaceCity = finder.castView(view, R.id.user_place_city, "field 'userPlaceCity'");
        view = finder.findRequiredView(source, R.id.user_major_grade_class, "field 'userMajorGradeClass'");
        target.userMajorGradeClass = finder.castView(view, R.id.user_major_grade_class, "field 'userMajorGradeClass'");
        view = finder.findRequiredView(source, R.id.user_approve_state, "field 'userApproveState'");
        target.userApproveState = finder.castView(view, R.id.user_approve_state, "field 'userApproveState'");
        // The cast uses the field's declared type, so this id must point at a
        // XSwipeMenuListView_WrapScrollView in the layout or the cast fails.
        view = finder.findRequiredView(source, R.id.approve_process_list, "field 'approveProcessList'");
        target.approveProcessList = finder.castView(view, R.id.approve_process_list, "field 'approveProcessList'");
        view = finder.findRequiredView(source, R.id.pay_time_name, "field 'payTimeName'");
        target.payTimeName = finder.castView(view, R.id.pay_time_name, "field 'payTimeName'");
        view = finder.findRequiredView(source, R.id.pay_time, "field 'payTime'");
        target.payTime = finder.castView(view, R.id.pay_time, "field 'payTime'");
        view = finder.findRequiredView(source, R.id.all_fee, "field 'allFee'");
        target.allFee = finder.castView(view, R.id.all_fee, "field 'allFee'");
        view = finder.findRequiredView(source, R.id.all_fee_name, "field 'allFeeName'");
        target.allFeeName = finder.castView(view, R.id.all_fee_name, "field 'allFeeName'");
        view = finder.findRequiredView(source, R.id.woju_list, "field 'wojuList'");
        target.wojuList = finder.castView(view, R.id.woju_list, "field 'wojuList'");
        // Refuse and agree both route to onClick, which opens the reason dialog only once the
        // detail has loaded.
        view = finder.findRequiredView(source, R.id.refuse_apply, "field 'refuseApply' and method 'onClick'");
        target.refuseApply = finder.castView(view, R.id.refuse_apply, "field 'refuseApply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.agree_apply, "field 'agreeApply' and method 'onClick'");
        target.agreeApply = finder.castView(view, R.id.agree_apply, "field 'agreeApply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Layout containers are bound without listeners so the activity can toggle their
        // visibility from the loaded data.
        view = finder.findRequiredView(source, R.id.apply_layout, "field 'applyLayout'");
        target.applyLayout = finder.castView(view, R.id.apply_layout, "field 'applyLayout'");
        view = finder.findRequiredView(source, R.id.had_refuse_apply, "field 'hadRefuseApply' and method 'onClick'");
        target.hadRefuseApply = finder.castView(view, R.id.had_refuse_apply, "field 'hadRefuseApply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.had_refuse_layout, "field 'hadRefuseLayout'");
        target.hadRefuseLayout = finder.castView(view, R.id.had_refuse_layout, "field 'hadRefuseLayout'");
        view = finder.findRequiredView(source, R.id.woju_layout, "field 'wojuLayout'");
        target.wojuLayout = finder.castView(view, R.id.woju_layout, "field 'wojuLayout'");
        // The after and before address lines route to onClick, which opens the room detail screen
        // with a type extra of 1 for after and 2 for before.
        view = finder.findRequiredView(source, R.id.after_change_address, "field 'afterChangeAddress' and method 'onClick'");
        target.afterChangeAddress = finder.castView(view, R.id.after_change_address, "field 'afterChangeAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.before_change_address, "field 'beforeChangeAddress' and method 'onClick'");
        target.beforeChangeAddress = finder.castView(view, R.id.before_change_address, "field 'beforeChangeAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.change_reason, "field 'changeReason'");
        target.changeReason = finder.castView(view, R.id.change_reason, "field 'changeReason'");
        view = finder.findRequiredView(source, R.id.change_address_layout, "field 'changeAddressLayout'");
        target.changeAddressLayout = finder.castView(view, R.id.change_address_layout, "field 'changeAddressLayout'");
        view = finder.findRequiredView(source, R.id.change_reason_layout, "field 'changeReasonLayout'");
        target.changeReasonLayout = finder.castView(view, R.id.change_reason_layout, "field 'changeReasonLayout'");
    }

    /**
     * Sets each field bound in bind back to null, in the same order, so the target stops holding
     * the views; the listeners attached in bind stay on the views. Any use of these fields after
     * unbind throws a NullPointerException.
     */
    @Override public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.rightText = null;
        target.userIcon = null;
        target.userName = null;
        target.userSex = null;
        target.userAge = null;
        target.userNum = null;
        target.userNation = null;
        target.userPlace = null;
        target.userPlaceCity = null;
        target.userMajorGradeClass = null;
        target.userApproveState = null;
        target.approveProcessList = null;
        target.payTimeName = null;
        target.payTime = null;
        target.allFee = null;
        target.allFeeName = null;
        target.wojuList = null;
        target.refuseApply = null;
        target.agreeApply = null;
        target.applyLayout = null;
        target.hadRefuseApply = null;
        target.hadRefuseLayout = null;
        target.wojuLayout = null;
        target.afterChangeAddress = null;
        target.beforeChangeAddress = null;
        target.changeReason = null;
        target.changeAddressLayout = null;
        target.changeReasonLayout = null;
    }
}
