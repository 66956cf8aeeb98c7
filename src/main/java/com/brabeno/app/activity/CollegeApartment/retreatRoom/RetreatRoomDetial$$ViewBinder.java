/*
 * Copies the views of the retreat-room detail screen into the activity's fields and clears them
 * again. bind runs once per inflated view tree. For each field it finds the view by id with
 * findRequiredView, then castView converts it to the field's declared type. Both calls take the
 * field description that ButterKnife puts into its error when a view is absent or of the wrong
 * type. unbind sets each of the same fields back to null. The activity reaches this code through
 * ButterKnife.bind(this) after setContentView, so every id must already exist in the layout when
 * bind runs.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Because T is bounded to RetreatRoomDetial, this class can write the target's fields directly, so
 * those fields can't be private in the activity.
 */
public class RetreatRoomDetial$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomDetial> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required and none of the fields is optional. One id missing from the inflated
   * layout stops binding with an exception at that field, and the fields after it stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // This variable is reused for each lookup; it only carries the found view from
    // findRequiredView to castView on the next line.
    View view;
    // Ids come from three resource classes as written: com.brabeno.app.sxsfdx.R for left_button and
    // leave_school_time, io.rong.imkit.R for titleTxt, and com.brabeno.app.R for the rest. They must
    // resolve to the ids actually used in the inflated layout.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    // Each field takes two steps with the same id: find the view, then cast it. The cast type is
    // inferred from the field being assigned, so left_button must really be an ImageButton in the
    // layout.
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.bottom_title, "field 'mBottomTitle'");
    target.mBottomTitle = finder.castView(view, com.brabeno.app.R.id.bottom_title, "field 'mBottomTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.commit_retreat, "field 'mCommitRetreat'");
    target.mCommitRetreat = finder.castView(view, com.brabeno.app.R.id.commit_retreat, "field 'mCommitRetreat'");
    // user_icon is cast to CircleImageView from the de.hdodenhof library, so the layout has to
    // declare that class rather than a plain ImageView.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_icon, "field 'mUserIcon'");
    target.mUserIcon = finder.castView(view, com.brabeno.app.R.id.user_icon, "field 'mUserIcon'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, com.brabeno.app.R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_sex, "field 'mUserSex'");
    target.mUserSex = finder.castView(view, com.brabeno.app.R.id.user_sex, "field 'mUserSex'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_no, "field 'mUserNo'");
    target.mUserNo = finder.castView(view, com.brabeno.app.R.id.user_no, "field 'mUserNo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_birth, "field 'mUserBirth'");
    target.mUserBirth = finder.castView(view, com.brabeno.app.R.id.user_birth, "field 'mUserBirth'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_grade, "field 'mUserGrade'");
    target.mUserGrade = finder.castView(view, com.brabeno.app.R.id.user_grade, "field 'mUserGrade'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_class, "field 'mUserClass'");
    target.mUserClass = finder.castView(view, com.brabeno.app.R.id.user_class, "field 'mUserClass'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_unit, "field 'mUserUnit'");
    target.mUserUnit = finder.castView(view, com.brabeno.app.R.id.user_unit, "field 'mUserUnit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_major, "field 'mUserMajor'");
    target.mUserMajor = finder.castView(view, com.brabeno.app.R.id.user_major, "field 'mUserMajor'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_premise, "field 'mUserPremise'");
    target.mUserPremise = finder.castView(view, com.brabeno.app.R.id.user_premise, "field 'mUserPremise'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_floor, "field 'mUserFloor'");
    target.mUserFloor = finder.castView(view, com.brabeno.app.R.id.user_floor, "field 'mUserFloor'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_room_no, "field 'mUserRoomNo'");
    target.mUserRoomNo = finder.castView(view, com.brabeno.app.R.id.user_room_no, "field 'mUserRoomNo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_bed, "field 'mUserBed'");
    target.mUserBed = finder.castView(view, com.brabeno.app.R.id.user_bed, "field 'mUserBed'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_place, "field 'mUserPlace'");
    target.mUserPlace = finder.castView(view, com.brabeno.app.R.id.user_place, "field 'mUserPlace'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_type, "field 'mUserType'");
    target.mUserType = finder.castView(view, com.brabeno.app.R.id.user_type, "field 'mUserType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_bed_fee, "field 'mUserBedFee'");
    target.mUserBedFee = finder.castView(view, com.brabeno.app.R.id.user_bed_fee, "field 'mUserBedFee'");
    // Here the field name and the id differ: tv_key_state feeds mKeyState, so a rename on either
    // side must keep this pair in step.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_key_state, "field 'mKeyState'");
    target.mKeyState = finder.castView(view, com.brabeno.app.R.id.tv_key_state, "field 'mKeyState'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.devices_info, "field 'mDevicesInfo'");
    target.mDevicesInfo = finder.castView(view, com.brabeno.app.R.id.devices_info, "field 'mDevicesInfo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.deposit_fee, "field 'mDepositFee'");
    target.mDepositFee = finder.castView(view, com.brabeno.app.R.id.deposit_fee, "field 'mDepositFee'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.deduct_fee, "field 'mDeductFee'");
    target.mDeductFee = finder.castView(view, com.brabeno.app.R.id.deduct_fee, "field 'mDeductFee'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.retreat_fee, "field 'mRetreatFee'");
    target.mRetreatFee = finder.castView(view, com.brabeno.app.R.id.retreat_fee, "field 'mRetreatFee'");
    // The two destination views are cast to CheckBox; the activity sets their checked state from
    // the retreat record.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.check_stay_room, "field 'mCheckStayRoom'");
    target.mCheckStayRoom = finder.castView(view, com.brabeno.app.R.id.check_stay_room, "field 'mCheckStayRoom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.check_leave_school, "field 'mCheckLeaveSchool'");
    target.mCheckLeaveSchool = finder.castView(view, com.brabeno.app.R.id.check_leave_school, "field 'mCheckLeaveSchool'");
    view = finder.findRequiredView(source, R.id.leave_school_time, "field 'mLeaveSchoolTime'");
    target.mLeaveSchoolTime = finder.castView(view, R.id.leave_school_time, "field 'mLeaveSchoolTime'");
    // The leave-school time is wrapped in a LinearLayout row, so the activity can change the
    // visibility of the whole row, not just the text.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_leave_school_time, "field 'leaveSchoolTimeLayout'");
    target.leaveSchoolTimeLayout = finder.castView(view, com.brabeno.app.R.id.ll_leave_school_time, "field 'leaveSchoolTimeLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.retreat_desc, "field 'mRetreatDesc'");
    target.mRetreatDesc = finder.castView(view, com.brabeno.app.R.id.retreat_desc, "field 'mRetreatDesc'");
    // The operator, operator_phone and operator_time lookups close the binding. Adding a field to
    // the activity means adding a find-and-cast pair here and a matching null in unbind.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.operator, "field 'mOperator'");
    target.mOperator = finder.castView(view, com.brabeno.app.R.id.operator, "field 'mOperator'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.operator_phone, "field 'mOperatorPhone'");
    target.mOperatorPhone = finder.castView(view, com.brabeno.app.R.id.operator_phone, "field 'mOperatorPhone'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.operator_time, "field 'mOperatorTime'");
    target.mOperatorTime = finder.castView(view, com.brabeno.app.R.id.operator_time, "field 'mOperatorTime'");
  }

  /**
   * Called when the binding is released. It drops each reference so the activity no longer holds
   * views of a torn-down layout, and it touches no view itself.
   */
  @Override
  public void unbind(T target) {
    // The nulling follows the same order and covers the same thirty-three fields as bind. A field
    // added to bind but left out here would keep its view after unbind.
    target.mLeftButton = null;
    target.mTitleTxt = null;
    target.mBottomTitle = null;
    target.mCommitRetreat = null;
    target.mUserIcon = null;
    target.mUserName = null;
    target.mUserSex = null;
    target.mUserNo = null;
    target.mUserBirth = null;
    target.mUserGrade = null;
    target.mUserClass = null;
    target.mUserUnit = null;
    target.mUserMajor = null;
    target.mUserPremise = null;
    target.mUserFloor = null;
    target.mUserRoomNo = null;
    target.mUserBed = null;
    target.mUserPlace = null;
    target.mUserType = null;
    target.mUserBedFee = null;
    target.mKeyState = null;
    target.mDevicesInfo = null;
    target.mDepositFee = null;
    target.mDeductFee = null;
    target.mRetreatFee = null;
    target.mCheckStayRoom = null;
    target.mCheckLeaveSchool = null;
    target.mLeaveSchoolTime = null;
    target.leaveSchoolTimeLayout = null;
    target.mRetreatDesc = null;
    target.mOperator = null;
    target.mOperatorPhone = null;
    // Once this has run, any field access in the activity, such as a late refreshUI, would hit
    // null until bind runs again.
    target.mOperatorTime = null;
  }
}
