/*
 * Connects the door-lock time screen's view fields to views in its inflated layout, and clears
 * them again. bind looks up each of sixteen ids with findRequiredView and casts the result to the
 * field's declared type, so a missing id or a mismatched view type fails during binding instead of
 * at first use. The ids come from three different R classes: the back button's from
 * com.brabeno.app.sxsfdx.R, the title's from io.rong.imkit.R and the rest from com.brabeno.app.R.
 * unbind nulls the same sixteen fields that bind fills.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * Generic over the screen type so a subclass of SetDoorLockTime can reuse this binder, since every
 * field access goes through the bound type.
 */
public class SetDoorLockTime$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.doorLockWater.SetDoorLockTime> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per screen after its layout is set; source is where views are searched and target is
   * the object whose fields are filled.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each found view is cast and stored before
    // the next lookup overwrites it.
    View view;
    // The quoted description appears only in the error that findRequiredView or castView raises
    // when the id is absent or the view has another type.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    // The title id comes from the IM library's R class, so the layout must contain a view with
    // that library's id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    // Every remaining id is read from com.brabeno.app.R, matching the @Bind annotations on the
    // screen's fields.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'");
    target.mTitleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.start_time, "field 'mStartTime'");
    target.mStartTime = finder.castView(view, com.brabeno.app.R.id.start_time, "field 'mStartTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.end_time, "field 'mEndTime'");
    target.mEndTime = finder.castView(view, com.brabeno.app.R.id.end_time, "field 'mEndTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.commit, "field 'mCommit'");
    target.mCommit = finder.castView(view, com.brabeno.app.R.id.commit, "field 'mCommit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.start_time_end, "field 'mStartTimeEnd'");
    target.mStartTimeEnd = finder.castView(view, com.brabeno.app.R.id.start_time_end, "field 'mStartTimeEnd'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.end_time_end, "field 'mEndTimeEnd'");
    target.mEndTimeEnd = finder.castView(view, com.brabeno.app.R.id.end_time_end, "field 'mEndTimeEnd'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.set_in_out_layout, "field 'mSetInOutLayout'");
    target.mSetInOutLayout = finder.castView(view, com.brabeno.app.R.id.set_in_out_layout, "field 'mSetInOutLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nothing_start_time, "field 'mNothingStartTime'");
    target.mNothingStartTime = finder.castView(view, com.brabeno.app.R.id.nothing_start_time, "field 'mNothingStartTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nothing_end_time, "field 'mNothingEndTime'");
    target.mNothingEndTime = finder.castView(view, com.brabeno.app.R.id.nothing_end_time, "field 'mNothingEndTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nothing_layout, "field 'mNothingLayout'");
    target.mNothingLayout = finder.castView(view, com.brabeno.app.R.id.nothing_layout, "field 'mNothingLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tonight_time, "field 'mTonightTime'");
    target.mTonightTime = finder.castView(view, com.brabeno.app.R.id.tonight_time, "field 'mTonightTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tonight_start_time, "field 'mTonightStartTime'");
    target.mTonightStartTime = finder.castView(view, com.brabeno.app.R.id.tonight_start_time, "field 'mTonightStartTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tonight_end_time, "field 'mTonightEndTime'");
    target.mTonightEndTime = finder.castView(view, com.brabeno.app.R.id.tonight_end_time, "field 'mTonightEndTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tonight_layout, "field 'mTonightLayout'");
    target.mTonightLayout = finder.castView(view, com.brabeno.app.R.id.tonight_layout, "field 'mTonightLayout'");
  }

  /**
   * Nulls every field bind assigned so the screen keeps no reference to its views; the list must
   * match bind's when fields are added or removed.
   */
  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitleTxt = null;
    target.mTitleBottom = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mCommit = null;
    target.mStartTimeEnd = null;
    target.mEndTimeEnd = null;
    target.mSetInOutLayout = null;
    target.mNothingStartTime = null;
    target.mNothingEndTime = null;
    target.mNothingLayout = null;
    target.mTonightTime = null;
    target.mTonightStartTime = null;
    target.mTonightEndTime = null;
    target.mTonightLayout = null;
  }
}
