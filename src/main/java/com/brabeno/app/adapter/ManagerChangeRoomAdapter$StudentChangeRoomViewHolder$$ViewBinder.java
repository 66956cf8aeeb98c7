/*
 * Wires the view holder's nine widget fields to the views of an inflated row: bind looks up each
 * required view by resource id and casts it to the field's type, and unbind clears the same
 * fields. The quoted text passed with each lookup names the field, so a row missing a view, or
 * holding one of the wrong type, fails with a message that points at that field.
 */
package com.brabeno.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ManagerChangeRoomAdapter$StudentChangeRoomViewHolder$$ViewBinder<T extends ManagerChangeRoomAdapter.StudentChangeRoomViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row view handed to ButterKnife.bind by the holder's constructor;
   * findRequiredView throws instead of returning null, so once bind returns every one of the nine
   * fields is set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'mUserIcon'");
    target.mUserIcon = finder.castView(view, R.id.user_icon, "field 'mUserIcon'");
    view = finder.findRequiredView(source, R.id.user_approve_state, "field 'mUserApproveState'");
    target.mUserApproveState = finder.castView(view, R.id.user_approve_state, "field 'mUserApproveState'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.user_sex, "field 'mUserSex'");
    target.mUserSex = finder.castView(view, R.id.user_sex, "field 'mUserSex'");
    view = finder.findRequiredView(source, R.id.user_age, "field 'mUserAge'");
    target.mUserAge = finder.castView(view, R.id.user_age, "field 'mUserAge'");
    view = finder.findRequiredView(source, R.id.user_num, "field 'mUserNum'");
    target.mUserNum = finder.castView(view, R.id.user_num, "field 'mUserNum'");
    view = finder.findRequiredView(source, R.id.user_major_grade_class, "field 'mUserMajorGradeClass'");
    target.mUserMajorGradeClass = finder.castView(view, R.id.user_major_grade_class, "field 'mUserMajorGradeClass'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'mCreateTime'");
    target.mCreateTime = finder.castView(view, R.id.create_time, "field 'mCreateTime'");
    view = finder.findRequiredView(source, R.id.user_bed_info, "field 'mUserBedInfo'");
    target.mUserBedInfo = finder.castView(view, R.id.user_bed_info, "field 'mUserBedInfo'");
  }

  /**
   * Nulls the same fields that bind sets, in the same order, so the holder stops referencing the
   * row's views; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mUserIcon = null;
    target.mUserApproveState = null;
    target.mUserName = null;
    target.mUserSex = null;
    target.mUserAge = null;
    target.mUserNum = null;
    target.mUserMajorGradeClass = null;
    target.mCreateTime = null;
    target.mUserBedInfo = null;
  }
}
