/*
 * Copies view references from a layout into the fields of a SelectRoomSimpleDetialActivity, and
 * clears them again. bind looks up each id under the source through the ButterKnife Finder and
 * casts it to the field's type. unbind sets every one of those same nineteen fields back to null.
 * bind needs the layout holding these ids to be in place first. Both lists must be changed
 * together whenever a field is added to or removed from the activity.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The type bound T lets this binder serve the activity or any subclass, writing straight into its
 * package-visible fields.
 */
public class SelectRoomSimpleDetialActivity$$ViewBinder<T extends SelectRoomSimpleDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view by id under source and assigns it, cast, to the matching
   * target field. The quoted text names that field, so a missing id or a view of the wrong type
   * fails at bind time with a message pointing at it, rather than showing up later as a null. The
   * pairs are independent of each other, so their order has no effect.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_name, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.floor_room_user_icon, "field 'floorRoomUserIcon'");
    target.floorRoomUserIcon = finder.castView(view, R.id.floor_room_user_icon, "field 'floorRoomUserIcon'");
    view = finder.findRequiredView(source, R.id.floor_room_user_jibie, "field 'floorRoomUserJibie'");
    target.floorRoomUserJibie = finder.castView(view, R.id.floor_room_user_jibie, "field 'floorRoomUserJibie'");
    view = finder.findRequiredView(source, R.id.floor_room_user_jiguan, "field 'floorRoomUserJiguan'");
    target.floorRoomUserJiguan = finder.castView(view, R.id.floor_room_user_jiguan, "field 'floorRoomUserJiguan'");
    view = finder.findRequiredView(source, R.id.floor_room_user_name, "field 'floorRoomUserName'");
    target.floorRoomUserName = finder.castView(view, R.id.floor_room_user_name, "field 'floorRoomUserName'");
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
    // Unlike the other ids, left_button is taken from the com.brabeno.app.sxsfdx R class, so the
    // bound layout must contain a view whose id equals that class's constant.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
  }

  /**
   * Each reference is dropped so the activity no longer holds its views after unbind. Any later
   * use of these fields sees null, so nothing should touch them after this call.
   */
  @Override public void unbind(T target) {
    target.titleTxt = null;
    target.floorRoomUserIcon = null;
    target.floorRoomUserJibie = null;
    target.floorRoomUserJiguan = null;
    target.floorRoomUserName = null;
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
    target.leftButton = null;
  }
}
