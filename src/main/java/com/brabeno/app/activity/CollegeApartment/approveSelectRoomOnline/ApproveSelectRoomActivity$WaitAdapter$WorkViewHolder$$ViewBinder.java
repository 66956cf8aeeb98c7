/*
 * Binds the eleven views of one row in the awaiting-approval list to a WorkViewHolder and releases
 * them again. bind finds each id in the inflated row, casts it to the declared field type and
 * assigns it, and unbind sets the same fields back to null. WorkViewHolder's constructor triggers
 * bind through ButterKnife.bind whenever the adapter inflates a new row.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ApproveSelectRoomActivity$WaitAdapter$WorkViewHolder$$ViewBinder<T extends ApproveSelectRoomActivity.WaitAdapter.WorkViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Any id missing from the row, or present with an incompatible view type, makes this throw.
   * Because the approved list uses the same row layout, renaming an id here affects both holders.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.user_approve_state, "field 'userApproveState'");
    target.userApproveState = finder.castView(view, R.id.user_approve_state, "field 'userApproveState'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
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
    view = finder.findRequiredView(source, R.id.user_address, "field 'userAddress'");
    target.userAddress = finder.castView(view, R.id.user_address, "field 'userAddress'");
  }

  /**
   * Clears exactly the fields assigned in bind and nothing else.
   */
  @Override public void unbind(T target) {
    target.userIcon = null;
    target.userApproveState = null;
    target.userName = null;
    target.userSex = null;
    target.userAge = null;
    target.userNum = null;
    target.userNation = null;
    target.userPlace = null;
    target.userPlaceCity = null;
    target.userMajorGradeClass = null;
    target.userAddress = null;
  }
}
