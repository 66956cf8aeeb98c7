/*
 * Connects each widget field of HandRetreatRoom to a view found under a source object, and later
 * drops those references. bind looks up every id through the ButterKnife Finder, casts the view to
 * the field's declared widget type and stores it on the target. unbind sets the same fields back
 * to null. The activity calls ButterKnife.bind(this) right after setContentView, so every id
 * listed here must exist in that layout or binding fails immediately.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.NoScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets one binder serve HandRetreatRoom and any subclass of it. Fields are
 * assigned directly on the target, so in the activity they must not be private.
 */
public class HandRetreatRoom$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.HandRetreatRoom> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls. findRequiredView throws if no view with that id exists under
   * source, and castView throws if the view is not of the field's type. The quoted field name goes
   * into those error messages. One failure stops binding and leaves every later field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is bound first, so a layout without left_button fails before any other field
    // is set.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    // The ids come from three R classes, including the io.rong.imkit and com.brabeno.app ones. The
    // id used here must match the one in the field's @Bind annotation.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    target.mTitleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.bottom_title, "field 'mBottomTitle'");
    target.mBottomTitle = (TextView) finder.castView(view, com.brabeno.app.R.id.bottom_title, "field 'mBottomTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_icon, "field 'mUserIcon'");
    // user_icon must be a CircleImageView in the layout, or castView throws here.
    target.mUserIcon = (CircleImageView) finder.castView(view, com.brabeno.app.R.id.user_icon, "field 'mUserIcon'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_name, "field 'mUserName'");
    target.mUserName = (TextView) finder.castView(view, com.brabeno.app.R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_sex, "field 'mUserSex'");
    target.mUserSex = (TextView) finder.castView(view, com.brabeno.app.R.id.user_sex, "field 'mUserSex'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_no, "field 'mUserNo'");
    target.mUserNo = (TextView) finder.castView(view, com.brabeno.app.R.id.user_no, "field 'mUserNo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_birth, "field 'mUserBirth'");
    target.mUserBirth = (TextView) finder.castView(view, com.brabeno.app.R.id.user_birth, "field 'mUserBirth'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_grade, "field 'mUserGrade'");
    target.mUserGrade = (TextView) finder.castView(view, com.brabeno.app.R.id.user_grade, "field 'mUserGrade'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_class, "field 'mUserClass'");
    target.mUserClass = (TextView) finder.castView(view, com.brabeno.app.R.id.user_class, "field 'mUserClass'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_unit, "field 'mUserUnit'");
    target.mUserUnit = (TextView) finder.castView(view, com.brabeno.app.R.id.user_unit, "field 'mUserUnit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_major, "field 'mUserMajor'");
    target.mUserMajor = (TextView) finder.castView(view, com.brabeno.app.R.id.user_major, "field 'mUserMajor'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_premise, "field 'mUserPremise'");
    target.mUserPremise = (TextView) finder.castView(view, com.brabeno.app.R.id.user_premise, "field 'mUserPremise'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_floor, "field 'mUserFloor'");
    target.mUserFloor = (TextView) finder.castView(view, com.brabeno.app.R.id.user_floor, "field 'mUserFloor'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_room_no, "field 'mUserRoomNo'");
    target.mUserRoomNo = (TextView) finder.castView(view, com.brabeno.app.R.id.user_room_no, "field 'mUserRoomNo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_bed, "field 'mUserBed'");
    target.mUserBed = (TextView) finder.castView(view, com.brabeno.app.R.id.user_bed, "field 'mUserBed'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_place, "field 'mUserPlace'");
    target.mUserPlace = (TextView) finder.castView(view, com.brabeno.app.R.id.user_place, "field 'mUserPlace'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_type, "field 'mUserType'");
    target.mUserType = (TextView) finder.castView(view, com.brabeno.app.R.id.user_type, "field 'mUserType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_bed_fee, "field 'mUserBedFee'");
    target.mUserBedFee = (TextView) finder.castView(view, com.brabeno.app.R.id.user_bed_fee, "field 'mUserBedFee'");
    // listView has to be a NoScrollListView, not a plain ListView, to pass this cast.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (NoScrollListView) finder.castView(view, R.id.listView, "field 'listView'");
    // The three fee fields are cast to EditText because the activity reads typed amounts from them
    // on submit.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.deposit_fee, "field 'mDepositFee'");
    target.mDepositFee = (EditText) finder.castView(view, com.brabeno.app.R.id.deposit_fee, "field 'mDepositFee'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.deduct_fee, "field 'mDeductFee'");
    target.mDeductFee = (EditText) finder.castView(view, com.brabeno.app.R.id.deduct_fee, "field 'mDeductFee'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.retreat_fee, "field 'mRetreatFee'");
    target.mRetreatFee = (EditText) finder.castView(view, com.brabeno.app.R.id.retreat_fee, "field 'mRetreatFee'");
    // Both checkboxes are bound here, and the activity toggles each one against the other in its
    // click handler.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.check_stay_room, "field 'mCheckStayRoom'");
    target.mCheckStayRoom = (CheckBox) finder.castView(view, com.brabeno.app.R.id.check_stay_room, "field 'mCheckStayRoom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.check_leave_school, "field 'mCheckLeaveSchool'");
    target.mCheckLeaveSchool = (CheckBox) finder.castView(view, com.brabeno.app.R.id.check_leave_school, "field 'mCheckLeaveSchool'");
    view = finder.findRequiredView(source, R.id.leave_school_time, "field 'mLeaveSchoolTime'");
    target.mLeaveSchoolTime = (TextView) finder.castView(view, R.id.leave_school_time, "field 'mLeaveSchoolTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.retreat_desc, "field 'mRetreatDesc'");
    target.mRetreatDesc = (EditText) finder.castView(view, com.brabeno.app.R.id.retreat_desc, "field 'mRetreatDesc'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.operator, "field 'mOperator'");
    target.mOperator = (TextView) finder.castView(view, com.brabeno.app.R.id.operator, "field 'mOperator'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.operator_phone, "field 'mOperatorPhone'");
    target.mOperatorPhone = (TextView) finder.castView(view, com.brabeno.app.R.id.operator_phone, "field 'mOperatorPhone'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.commit_retreat, "field 'mCommitRetreat'");
    target.mCommitRetreat = (TextView) finder.castView(view, com.brabeno.app.R.id.commit_retreat, "field 'mCommitRetreat'");
    // The two radio buttons and their group are bound separately. The activity listens on the
    // group and compares the checked id against these two ids.
    view = finder.findRequiredView(source, R.id.rb_not_return, "field 'rbNotReturn'");
    target.rbNotReturn = (RadioButton) finder.castView(view, R.id.rb_not_return, "field 'rbNotReturn'");
    view = finder.findRequiredView(source, R.id.rb_returned, "field 'rbReturned'");
    target.rbReturned = (RadioButton) finder.castView(view, R.id.rb_returned, "field 'rbReturned'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.rg_if_return, "field 'rgIfReturn'");
    target.rgIfReturn = (RadioGroup) finder.castView(view, com.brabeno.app.R.id.rg_if_return, "field 'rgIfReturn'");
  }

  /**
   * Clears every field that bind set, in the same order, so the target keeps no view references
   * afterwards. A field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitleTxt = null;
    target.mBottomTitle = null;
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
    target.listView = null;
    target.mDepositFee = null;
    target.mDeductFee = null;
    target.mRetreatFee = null;
    target.mCheckStayRoom = null;
    target.mCheckLeaveSchool = null;
    target.mLeaveSchoolTime = null;
    target.mRetreatDesc = null;
    target.mOperator = null;
    target.mOperatorPhone = null;
    target.mCommitRetreat = null;
    target.rbNotReturn = null;
    target.rbReturned = null;
    target.rgIfReturn = null;
  }
}
