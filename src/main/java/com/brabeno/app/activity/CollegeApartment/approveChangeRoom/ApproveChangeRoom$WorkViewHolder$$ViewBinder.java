/*
 * Binds the nine views of one approval-list row to a WorkViewHolder and clears them again on
 * unbind. The holder's constructor calls bind once for each newly inflated row, with that row view
 * as the source. Every lookup is required, so the row layout must contain all nine ids.
 */
package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ApproveChangeRoom$WorkViewHolder$$ViewBinder<T extends ApproveChangeRoom.WorkViewHolder>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Lookups search only the row view passed as source, not the whole activity, so each recycled
    // row gets its own set of views.
    View view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = (CircleImageView) finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.user_approve_state, "field 'userApproveState'");
    target.userApproveState = (TextView) finder.castView(view, R.id.user_approve_state, "field 'userApproveState'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = (TextView) finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_sex, "field 'userSex'");
    target.userSex = (TextView) finder.castView(view, R.id.user_sex, "field 'userSex'");
    view = finder.findRequiredView(source, R.id.user_age, "field 'userAge'");
    target.userAge = (TextView) finder.castView(view, R.id.user_age, "field 'userAge'");
    view = finder.findRequiredView(source, R.id.user_num, "field 'userNum'");
    target.userNum = (TextView) finder.castView(view, R.id.user_num, "field 'userNum'");
    view = finder.findRequiredView(source, R.id.user_major_grade_class, "field 'userMajorGradeClass'");
    target.userMajorGradeClass = (TextView) finder.castView(view, R.id.user_major_grade_class, "field 'userMajorGradeClass'");
    view = finder.findRequiredView(source, R.id.user_update_time, "field 'userUpdateTime'");
    target.userUpdateTime = (TextView) finder.castView(view, R.id.user_update_time, "field 'userUpdateTime'");
    view = finder.findRequiredView(source, R.id.user_address, "field 'userAddress'");
    target.userAddress = (TextView) finder.castView(view, R.id.user_address, "field 'userAddress'");
  }

  @Override
  public void unbind(T target) {
    // Only references are cleared here. bind registers no listeners for a row, so there is nothing
    // else to undo.
    target.userIcon = null;
    target.userApproveState = null;
    target.userName = null;
    target.userSex = null;
    target.userAge = null;
    target.userNum = null;
    target.userMajorGradeClass = null;
    target.userUpdateTime = null;
    target.userAddress = null;
  }
}
