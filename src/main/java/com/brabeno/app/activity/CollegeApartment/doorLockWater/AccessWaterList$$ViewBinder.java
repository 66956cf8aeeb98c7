/*
 * Connects the views of the access-record screen's layout to the fields of an AccessWaterList.
 * bind looks up each required view by id in the given source through ButterKnife's Finder, casts
 * it to the field's type and assigns it to the target. unbind sets the same 23 fields back to
 * null. bind must run before the target touches any of these fields, and after unbind they are
 * null again.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.sxsfdx.R;

/**
 * The bound type is generic over AccessWaterList, so the same binder serves any subclass that
 * inherits these fields.
 */
public class AccessWaterList$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWaterList> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is resolved in two steps that reuse the view variable. findRequiredView fails with
   * an error naming the field when the id is absent from source. castView fails with the same
   * description when the view found is not of the field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The left button id is taken from the imported sxsfdx R class, matching the field's
    // annotation, while every later id uses the fully qualified com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'mTitleName'");
    target.mTitleName = (TextView) finder.castView(view, com.brabeno.app.R.id.title_name, "field 'mTitleName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'");
    target.mTitleBottom = (TextView) finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name_layout, "field 'mTitleNameLayout'");
    target.mTitleNameLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.title_name_layout, "field 'mTitleNameLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
    target.mTitleCount = (TextView) finder.castView(view, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.student_over_time, "field 'mStudentOverTime'");
    target.mStudentOverTime = (TextView) finder.castView(view, com.brabeno.app.R.id.student_over_time, "field 'mStudentOverTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.student_record, "field 'mStudentRecord'");
    target.mStudentRecord = (TextView) finder.castView(view, com.brabeno.app.R.id.student_record, "field 'mStudentRecord'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.student_thing_layout, "field 'mStudentThingLayout'");
    target.mStudentThingLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.student_thing_layout, "field 'mStudentThingLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.lock_list, "field 'mLockList'");
    // The record list is cast to the swipe-menu RecyclerView so the activity can use its load-more
    // support.
    target.mLockList = (SwipeMenuRecyclerView) finder.castView(view, com.brabeno.app.R.id.lock_list, "field 'mLockList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.top_icon, "field 'mTopIcon'");
    target.mTopIcon = (ImageView) finder.castView(view, com.brabeno.app.R.id.top_icon, "field 'mTopIcon'");
    // The quoted description only feeds the error messages. It repeats the target's field name as
    // written, here btnOpenDoor without the m prefix.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_open_door, "field 'btnOpenDoor'");
    target.btnOpenDoor = (TextView) finder.castView(view, com.brabeno.app.R.id.btn_open_door, "field 'btnOpenDoor'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) finder.castView(view, com.brabeno.app.R.id.top_name, "field 'mTopName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.top_sex, "field 'mTopSex'");
    target.mTopSex = (TextView) finder.castView(view, com.brabeno.app.R.id.top_sex, "field 'mTopSex'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.top_nation, "field 'mTopNation'");
    target.mTopNation = (TextView) finder.castView(view, com.brabeno.app.R.id.top_nation, "field 'mTopNation'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.top_age, "field 'mTopAge'");
    target.mTopAge = (TextView) finder.castView(view, com.brabeno.app.R.id.top_age, "field 'mTopAge'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.top_person_no, "field 'mTopPersonNo'");
    target.mTopPersonNo = (TextView) finder.castView(view, com.brabeno.app.R.id.top_person_no, "field 'mTopPersonNo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.top_card_no, "field 'mTopCardNo'");
    target.mTopCardNo = (TextView) finder.castView(view, com.brabeno.app.R.id.top_card_no, "field 'mTopCardNo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.top_room_no, "field 'mTopRoomNo'");
    target.mTopRoomNo = (TextView) finder.castView(view, com.brabeno.app.R.id.top_room_no, "field 'mTopRoomNo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.top_faculty, "field 'mTopFaculty'");
    target.mTopFaculty = (TextView) finder.castView(view, com.brabeno.app.R.id.top_faculty, "field 'mTopFaculty'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.top_major, "field 'mTopMajor'");
    target.mTopMajor = (TextView) finder.castView(view, com.brabeno.app.R.id.top_major, "field 'mTopMajor'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.top_grade, "field 'mTopGrade'");
    target.mTopGrade = (TextView) finder.castView(view, com.brabeno.app.R.id.top_grade, "field 'mTopGrade'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.top_time, "field 'mTopTime'");
    target.mTopTime = (TextView) finder.castView(view, com.brabeno.app.R.id.top_time, "field 'mTopTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.top_inout, "field 'mTopInout'");
    target.mTopInout = (TextView) finder.castView(view, com.brabeno.app.R.id.top_inout, "field 'mTopInout'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the target stops holding those view
   * references and any later access through them sees null.
   */
  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitleName = null;
    target.mTitleBottom = null;
    target.mTitleNameLayout = null;
    target.mTitleCount = null;
    target.mStudentOverTime = null;
    target.mStudentRecord = null;
    target.mStudentThingLayout = null;
    target.mLockList = null;
    target.mTopIcon = null;
    target.btnOpenDoor = null;
    target.mTopName = null;
    target.mTopSex = null;
    target.mTopNation = null;
    target.mTopAge = null;
    target.mTopPersonNo = null;
    target.mTopCardNo = null;
    target.mTopRoomNo = null;
    target.mTopFaculty = null;
    target.mTopMajor = null;
    target.mTopGrade = null;
    target.mTopTime = null;
    target.mTopInout = null;
  }
}
