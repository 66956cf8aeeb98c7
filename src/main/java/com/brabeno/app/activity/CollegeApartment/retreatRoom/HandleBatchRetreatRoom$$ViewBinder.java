/*
 * Looks up every view the HandleBatchRetreatRoom screen uses and casts each one into the matching
 * field of the target activity. It also routes clicks on five of those views (close, stay-room,
 * leave-school, leave time and commit) to the target's single onViewClicked method. bind needs the
 * layout to be in place already, and the activity calls it right after setContentView. unbind
 * later clears the same eighteen fields that bind filled.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.NoScrollListView;

/**
 * The type parameter is bounded by the activity class, so the binder can assign its
 * package-private fields directly without reflection.
 */
public class HandleBatchRetreatRoom$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.HandleBatchRetreatRoom> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for each lookup in turn, so every setOnClickListener call lands on
    // the view found just before it.
    View view;
    // The quoted text names the field and method for the error ButterKnife raises when this id is
    // missing from the inflated layout; a required view that is absent stops binding instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onViewClicked'");
    target.mCloseButton = finder.castView(view, R.id.close_button, "field 'mCloseButton'");
    // The debouncing listener ignores a click while an earlier one is still pending, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, R.id.titleTxt, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, R.id.select_person_count, "field 'mSelectPersonCount'");
    target.mSelectPersonCount = finder.castView(view, R.id.select_person_count, "field 'mSelectPersonCount'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.deposit_fee, "field 'mDepositFee'");
    target.mDepositFee = finder.castView(view, R.id.deposit_fee, "field 'mDepositFee'");
    view = finder.findRequiredView(source, R.id.deduct_fee, "field 'mDeductFee'");
    target.mDeductFee = finder.castView(view, R.id.deduct_fee, "field 'mDeductFee'");
    view = finder.findRequiredView(source, R.id.retreat_fee, "field 'mRetreatFee'");
    target.mRetreatFee = finder.castView(view, R.id.retreat_fee, "field 'mRetreatFee'");
    // Both checkboxes get a field and a click route, because onViewClicked needs their checked
    // state to keep them mutually exclusive.
    view = finder.findRequiredView(source, R.id.check_stay_room, "field 'mCheckStayRoom' and method 'onViewClicked'");
    target.mCheckStayRoom = finder.castView(view, R.id.check_stay_room, "field 'mCheckStayRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_leave_school, "field 'mCheckLeaveSchool' and method 'onViewClicked'");
    target.mCheckLeaveSchool = finder.castView(view, R.id.check_leave_school, "field 'mCheckLeaveSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The leave-time text view is clickable so that onViewClicked can open a date-time picker that
    // writes into it.
    view = finder.findRequiredView(source, R.id.leave_school_time, "field 'mLeaveSchoolTime' and method 'onViewClicked'");
    target.mLeaveSchoolTime = finder.castView(view, R.id.leave_school_time, "field 'mLeaveSchoolTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.retreat_desc, "field 'mRetreatDesc'");
    target.mRetreatDesc = finder.castView(view, R.id.retreat_desc, "field 'mRetreatDesc'");
    view = finder.findRequiredView(source, R.id.operator, "field 'mOperator'");
    target.mOperator = finder.castView(view, R.id.operator, "field 'mOperator'");
    view = finder.findRequiredView(source, R.id.operator_phone, "field 'mOperatorPhone'");
    target.mOperatorPhone = finder.castView(view, R.id.operator_phone, "field 'mOperatorPhone'");
    view = finder.findRequiredView(source, R.id.commit_retreat, "field 'mCommitRetreat' and method 'onViewClicked'");
    target.mCommitRetreat = finder.castView(view, R.id.commit_retreat, "field 'mCommitRetreat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The two radio buttons get no click listener here; the activity listens on their RadioGroup
    // instead to set the key flag.
    view = finder.findRequiredView(source, R.id.rb_not_return, "field 'rbNotReturn'");
    target.rbNotReturn = finder.castView(view, R.id.rb_not_return, "field 'rbNotReturn'");
    view = finder.findRequiredView(source, R.id.rb_returned, "field 'rbReturned'");
    target.rbReturned = finder.castView(view, R.id.rb_returned, "field 'rbReturned'");
    view = finder.findRequiredView(source, R.id.rg_if_return, "field 'rgIfReturn'");
    target.rgIfReturn = finder.castView(view, R.id.rg_if_return, "field 'rgIfReturn'");
    view = finder.findRequiredView(source, R.id.ll_reset_room, "field 'llResetRoom'");
    target.llResetRoom = finder.castView(view, R.id.ll_reset_room, "field 'llResetRoom'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(final T target) {
    target.mCloseButton = null;
    target.mTitleTxt = null;
    target.mSelectPersonCount = null;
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
    target.llResetRoom = null;
  }
}
