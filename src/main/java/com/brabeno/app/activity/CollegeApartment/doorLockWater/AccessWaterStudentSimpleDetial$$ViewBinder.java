/*
 * Connects the activity's view fields to the views in its inflated layout, and clears them again
 * later. For each field, bind calls findRequiredView to find the view by id, and that call fails
 * with the quoted field description if the id is absent. castView then turns the found View into
 * the field's declared type. unbind sets the same nineteen fields to null. The two methods must
 * list the same fields, so that a window that has been unbound keeps no reference to its views.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * The bound on T lets this class write the target's fields directly, so those fields must stay
 * non-private and in this package.
 */
public class AccessWaterStudentSimpleDetial$$ViewBinder<T extends AccessWaterStudentSimpleDetial> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the cast result is stored on the target.
    View view;
    // The left button's id comes from a different generated R class than the other ids. The
    // activity's annotation uses that same class, so the two places must name the same id.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    // castView infers the target type from the field being assigned. If the layout holds a view of
    // another type, binding fails here, and the description string names the field.
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, com.brabeno.app.R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_user_icon, "field 'floorRoomUserIcon'");
    target.floorRoomUserIcon = finder.castView(view, com.brabeno.app.R.id.floor_room_user_icon, "field 'floorRoomUserIcon'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_user_jibie, "field 'floorRoomUserJibie'");
    target.floorRoomUserJibie = finder.castView(view, com.brabeno.app.R.id.floor_room_user_jibie, "field 'floorRoomUserJibie'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_user_jiguan, "field 'floorRoomUserJiguan'");
    target.floorRoomUserJiguan = finder.castView(view, com.brabeno.app.R.id.floor_room_user_jiguan, "field 'floorRoomUserJiguan'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_user_name, "field 'floorRoomUserName'");
    target.floorRoomUserName = finder.castView(view, com.brabeno.app.R.id.floor_room_user_name, "field 'floorRoomUserName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_user_sex, "field 'floorRoomUserSex'");
    target.floorRoomUserSex = finder.castView(view, com.brabeno.app.R.id.floor_room_user_sex, "field 'floorRoomUserSex'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_user_fee_state, "field 'floorRoomUserFeeState'");
    target.floorRoomUserFeeState = finder.castView(view, com.brabeno.app.R.id.floor_room_user_fee_state, "field 'floorRoomUserFeeState'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_user_college_no, "field 'floorRoomUserCollegeNo'");
    target.floorRoomUserCollegeNo = finder.castView(view, com.brabeno.app.R.id.floor_room_user_college_no, "field 'floorRoomUserCollegeNo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_user_birth, "field 'floorRoomUserBirth'");
    target.floorRoomUserBirth = finder.castView(view, com.brabeno.app.R.id.floor_room_user_birth, "field 'floorRoomUserBirth'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_user_phone, "field 'floorRoomUserPhone'");
    target.floorRoomUserPhone = finder.castView(view, com.brabeno.app.R.id.floor_room_user_phone, "field 'floorRoomUserPhone'");
    // This field is a LinearLayout, not a TextView, so the cast goes to that type; changing the
    // view type in the layout means changing the field too.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_user_call_phone, "field 'floorRoomUserCallPhone'");
    target.floorRoomUserCallPhone = finder.castView(view, com.brabeno.app.R.id.floor_room_user_call_phone, "field 'floorRoomUserCallPhone'");
    // This container is separate from the call-phone view above. The activity shows it, hides it
    // and gives it its click listener after data arrives.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_simple_phone_layout, "field 'floorSimplePhoneLayout'");
    target.floorSimplePhoneLayout = finder.castView(view, com.brabeno.app.R.id.floor_simple_phone_layout, "field 'floorSimplePhoneLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_user_unit, "field 'floorRoomUserUnit'");
    target.floorRoomUserUnit = finder.castView(view, com.brabeno.app.R.id.floor_room_user_unit, "field 'floorRoomUserUnit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_user_major, "field 'floorRoomUserMajor'");
    target.floorRoomUserMajor = finder.castView(view, com.brabeno.app.R.id.floor_room_user_major, "field 'floorRoomUserMajor'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_user_grade_class, "field 'floorRoomUserGradeClass'");
    target.floorRoomUserGradeClass = finder.castView(view, com.brabeno.app.R.id.floor_room_user_grade_class, "field 'floorRoomUserGradeClass'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_user_from, "field 'floorRoomUserFrom'");
    target.floorRoomUserFrom = finder.castView(view, com.brabeno.app.R.id.floor_room_user_from, "field 'floorRoomUserFrom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_user_detial, "field 'floorRoomUserDetial'");
    target.floorRoomUserDetial = finder.castView(view, com.brabeno.app.R.id.floor_room_user_detial, "field 'floorRoomUserDetial'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_user_more, "field 'floorRoomUserMore'");
    // All lookups are required, so a layout that lacks any of these ids cannot be shown by this
    // activity at all.
    target.floorRoomUserMore = finder.castView(view, com.brabeno.app.R.id.floor_room_user_more, "field 'floorRoomUserMore'");
  }

  @Override
  public void unbind(T target) {
    // unbind does no lookups, only assignments, so it can run after the view hierarchy is gone.
    target.leftButton = null;
    target.titleName = null;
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
  }
}
