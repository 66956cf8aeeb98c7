/*
 * Copies each view in the activity's layout into the matching field of a
 * FloorRoomSimpleDetialActivity, and clears those fields again. bind looks up every id in source
 * through the ButterKnife finder, casts the view and assigns it. unbind sets the same twenty-four
 * fields back to null. The two methods must list the same fields: a field added to only one of
 * them is either never set or keeps its view after unbind.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The bound type T lets the assignments below write straight into the activity's package-private
 * fields, so this binder has to sit in the activity's package.
 */
public class FloorRoomSimpleDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local view is reused by every lookup. findRequiredView fails when source has no view
    // with the id, so each id here must exist in the inflated layout. castView then turns the view
    // into the field's type, so title_name must be a TextView while floor_room_user_icon must be
    // an ImageView.
    View view;
    // The quoted text is only used to name the field in the error raised when the lookup or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_name, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.floor_room_user_icon, "field 'floorRoomUserIcon'");
    target.floorRoomUserIcon = finder.castView(view, R.id.floor_room_user_icon, "field 'floorRoomUserIcon'");
    view = finder.findRequiredView(source, R.id.if_don, "field 'tvIfDon'");
    target.tvIfDon = finder.castView(view, R.id.if_don, "field 'tvIfDon'");
    view = finder.findRequiredView(source, R.id.floor_room_user_jibie, "field 'floorRoomUserJibie'");
    target.floorRoomUserJibie = finder.castView(view, R.id.floor_room_user_jibie, "field 'floorRoomUserJibie'");
    view = finder.findRequiredView(source, R.id.floor_room_user_jiguan, "field 'floorRoomUserJiguan'");
    target.floorRoomUserJiguan = finder.castView(view, R.id.floor_room_user_jiguan, "field 'floorRoomUserJiguan'");
    view = finder.findRequiredView(source, R.id.floor_room_user_name, "field 'floorRoomUserName'");
    target.floorRoomUserName = finder.castView(view, R.id.floor_room_user_name, "field 'floorRoomUserName'");
    view = finder.findRequiredView(source, R.id.floor_room_send_paper, "field 'btnSendPaper'");
    target.btnSendPaper = finder.castView(view, R.id.floor_room_send_paper, "field 'btnSendPaper'");
    view = finder.findRequiredView(source, R.id.floor_room_user_sex, "field 'floorRoomUserSex'");
    target.floorRoomUserSex = finder.castView(view, R.id.floor_room_user_sex, "field 'floorRoomUserSex'");
    view = finder.findRequiredView(source, R.id.floor_room_user_fee_state, "field 'floorRoomUserFeeState'");
    target.floorRoomUserFeeState = finder.castView(view, R.id.floor_room_user_fee_state, "field 'floorRoomUserFeeState'");
    view = finder.findRequiredView(source, R.id.floor_room_user_college_no, "field 'floorRoomUserCollegeNo'");
    target.floorRoomUserCollegeNo = finder.castView(view, R.id.floor_room_user_college_no, "field 'floorRoomUserCollegeNo'");
    view = finder.findRequiredView(source, R.id.floor_room_user_birth, "field 'floorRoomUserBirth'");
    target.floorRoomUserBirth = finder.castView(view, R.id.floor_room_user_birth, "field 'floorRoomUserBirth'");
    view = finder.findRequiredView(source, R.id.floor_room_user_phone, "field 'floorRoomUserPhone'");
    target.floorRoomUserPhone = finder.castView(view, R.id.floor_room_user_phone, "field 'floorRoomUserPhone'");
    view = finder.findRequiredView(source, R.id.floor_room_user_call_phone, "field 'floorRoomUserCallPhone'");
    target.floorRoomUserCallPhone = finder.castView(view, R.id.floor_room_user_call_phone, "field 'floorRoomUserCallPhone'");
    view = finder.findRequiredView(source, R.id.floor_simple_phone_layout, "field 'floorSimplePhoneLayout'");
    target.floorSimplePhoneLayout = finder.castView(view, R.id.floor_simple_phone_layout, "field 'floorSimplePhoneLayout'");
    view = finder.findRequiredView(source, R.id.floor_room_user_unit, "field 'floorRoomUserUnit'");
    target.floorRoomUserUnit = finder.castView(view, R.id.floor_room_user_unit, "field 'floorRoomUserUnit'");
    view = finder.findRequiredView(source, R.id.floor_room_user_major, "field 'floorRoomUserMajor'");
    target.floorRoomUserMajor = finder.castView(view, R.id.floor_room_user_major, "field 'floorRoomUserMajor'");
    view = finder.findRequiredView(source, R.id.floor_room_user_grade_class, "field 'floorRoomUserGradeClass'");
    target.floorRoomUserGradeClass = finder.castView(view, R.id.floor_room_user_grade_class, "field 'floorRoomUserGradeClass'");
    view = finder.findRequiredView(source, R.id.floor_room_user_from, "field 'floorRoomUserFrom'");
    target.floorRoomUserFrom = finder.castView(view, R.id.floor_room_user_from, "field 'floorRoomUserFrom'");
    view = finder.findRequiredView(source, R.id.floor_room_user_detial, "field 'floorRoomUserDetial'");
    target.floorRoomUserDetial = finder.castView(view, R.id.floor_room_user_detial, "field 'floorRoomUserDetial'");
    view = finder.findRequiredView(source, R.id.floor_room_user_more, "field 'floorRoomUserMore'");
    target.floorRoomUserMore = finder.castView(view, R.id.floor_room_user_more, "field 'floorRoomUserMore'");
    view = finder.findRequiredView(source, R.id.ll_btn_more, "field 'llBtnMore'");
    target.llBtnMore = finder.castView(view, R.id.ll_btn_more, "field 'llBtnMore'");
    // Unlike the other ids, this one is read from the com.brabeno.app.sxsfdx R class, and the
    // layout must hold a view with that exact id value or bind fails here.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.tvGoTime, "field 'tvGoTime'");
    target.tvGoTime = finder.castView(view, R.id.tvGoTime, "field 'tvGoTime'");
    view = finder.findRequiredView(source, R.id.goTimeLayout, "field 'goTimeLayout'");
    target.goTimeLayout = finder.castView(view, R.id.goTimeLayout, "field 'goTimeLayout'");
  }

  @Override
  public void unbind(T target) {
    // After this, any use of these fields by the activity sees null, so nothing may touch the
    // views once unbind has run.
    target.titleTxt = null;
    target.floorRoomUserIcon = null;
    target.tvIfDon = null;
    target.floorRoomUserJibie = null;
    target.floorRoomUserJiguan = null;
    target.floorRoomUserName = null;
    target.btnSendPaper = null;
    target.floorRoomUserSex = null;
    target.floorRoomUserFeeState = null;
    target.floorRoomUserCollegeNo = null;
    target.floorRoomUserBirth = null;
    target.floorRoomUserPhone = null;
    target.floorRoomUserCallPhone = null;
    target.floorSimplePhoneLayout = null;
    target.floorRoomUserUnit = null;
    target.floorRoomUserMajor = null;
    target.floorRoomUserGradeClass = null;
    target.floorRoomUserFrom = null;
    target.floorRoomUserDetial = null;
    target.floorRoomUserMore = null;
    target.llBtnMore = null;
    target.leftButton = null;
    target.tvGoTime = null;
    target.goTimeLayout = null;
  }
}
