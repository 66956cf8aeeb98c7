/*
 * Connects a StudentChangeRoomViewHolder to the nine child views of its row layout, work that
 * ButterKnife.bind(this, itemView) in the holder hands to this class. bind looks up each view by
 * id in the source and casts it into the matching holder field. unbind sets each of those fields
 * back to null.
 */
package com.brabeno.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The class name is the holder's binary name plus $$ViewBinder, the pattern ButterKnife uses to
 * find the binder for a target class.
 */
public class StudentChangeRoomAdapter$StudentChangeRoomViewHolder$$ViewBinder<T extends StudentChangeRoomAdapter.StudentChangeRoomViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent, and
        // castView fails the same way when the view has another type, so the layout and the holder
        // fields must match.
        view = (View)finder.findRequiredView(source, R.id.user_icon, "field 'mUserIcon'");
        target.mUserIcon = (CircleImageView)finder.castView(view, R.id.user_icon, "field 'mUserIcon'");
        view = (View)finder.findRequiredView(source, R.id.user_approve_state, "field 'mUserApproveState'");
        target.mUserApproveState = (TextView)finder.castView(view, R.id.user_approve_state, "field 'mUserApproveState'");
        view = (View)finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
        target.mUserName = (TextView)finder.castView(view, R.id.user_name, "field 'mUserName'");
        view = (View)finder.findRequiredView(source, R.id.user_sex, "field 'mUserSex'");
        target.mUserSex = (TextView)finder.castView(view, R.id.user_sex, "field 'mUserSex'");
        view = (View)finder.findRequiredView(source, R.id.user_age, "field 'mUserAge'");
        target.mUserAge = (TextView)finder.castView(view, R.id.user_age, "field 'mUserAge'");
        view = (View)finder.findRequiredView(source, R.id.user_num, "field 'mUserNum'");
        target.mUserNum = (TextView)finder.castView(view, R.id.user_num, "field 'mUserNum'");
        view = (View)finder.findRequiredView(source, R.id.user_major_grade_class, "field 'mUserMajorGradeClass'");
        target.mUserMajorGradeClass = (TextView)finder.castView(view, R.id.user_major_grade_class, "field 'mUserMajorGradeClass'");
        view = (View)finder.findRequiredView(source, R.id.create_time, "field 'mCreateTime'");
        target.mCreateTime = (TextView)finder.castView(view, R.id.create_time, "field 'mCreateTime'");
        view = (View)finder.findRequiredView(source, R.id.user_bed_info, "field 'mUserBedInfo'");
        target.mUserBedInfo = (TextView)finder.castView(view, R.id.user_bed_info, "field 'mUserBedInfo'");
    }

    @Override
    public void unbind(T target) {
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
