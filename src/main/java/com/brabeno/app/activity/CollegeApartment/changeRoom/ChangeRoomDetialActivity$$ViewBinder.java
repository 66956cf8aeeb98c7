/*
 * Binds the change-room detail screen's views into the fields of a ChangeRoomDetialActivity, using
 * ButterKnife. bind looks up each required view by id, casts it to the field's declared type and
 * assigns it. Three of the views also get a click listener that forwards to the activity's
 * onClick. unbind undoes the field assignments, so it is meant to run after bind, once the views
 * are no longer used.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * ButterKnife finds this binder by the activity's class name with the $$ViewBinder suffix, so the
 * class name and the generic bound must match the activity that calls ButterKnife.bind(this).
 */
public class ChangeRoomDetialActivity$$ViewBinder<T extends ChangeRoomDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout; the quoted
    // description only shapes that error message, naming the field and method that needed the
    // view.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton' and method 'onClick'");
    // castView checks the found view against the declared type of mLeftButton (an ImageButton)
    // before the assignment, so a layout using a different widget fails here rather than later.
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    // The debouncing wrapper collapses rapid repeat taps into one doClick, so a double tap on back
    // or on the profile cannot start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, R.id.titleTxt, "field 'mTitleTxt'");
    // The icon and the name share the activity's single onClick; that method tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.user_icon, "field 'mUserIcon' and method 'onClick'");
    target.mUserIcon = finder.castView(view, R.id.user_icon, "field 'mUserIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName' and method 'onClick'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are only stored in fields; none of them gets a listener.
    view = finder.findRequiredView(source, R.id.user_sex, "field 'mUserSex'");
    target.mUserSex = finder.castView(view, R.id.user_sex, "field 'mUserSex'");
    view = finder.findRequiredView(source, R.id.user_age, "field 'mUserAge'");
    target.mUserAge = finder.castView(view, R.id.user_age, "field 'mUserAge'");
    view = finder.findRequiredView(source, R.id.user_num, "field 'mUserNum'");
    target.mUserNum = finder.castView(view, R.id.user_num, "field 'mUserNum'");
    view = finder.findRequiredView(source, R.id.user_nation, "field 'mUserNation'");
    target.mUserNation = finder.castView(view, R.id.user_nation, "field 'mUserNation'");
    view = finder.findRequiredView(source, R.id.user_place, "field 'mUserPlace'");
    target.mUserPlace = finder.castView(view, R.id.user_place, "field 'mUserPlace'");
    view = finder.findRequiredView(source, R.id.user_place_city, "field 'mUserPlaceCity'");
    target.mUserPlaceCity = finder.castView(view, R.id.user_place_city, "field 'mUserPlaceCity'");
    view = finder.findRequiredView(source, R.id.user_major_grade_class, "field 'mUserMajorGradeClass'");
    target.mUserMajorGradeClass = finder.castView(view, R.id.user_major_grade_class, "field 'mUserMajorGradeClass'");
    view = finder.findRequiredView(source, R.id.approve_process_state, "field 'mApproveProcessState'");
    target.mApproveProcessState = finder.castView(view, R.id.approve_process_state, "field 'mApproveProcessState'");
    view = finder.findRequiredView(source, R.id.after_money_tv, "field 'mAfterMoneyTv'");
    target.mAfterMoneyTv = finder.castView(view, R.id.after_money_tv, "field 'mAfterMoneyTv'");
    view = finder.findRequiredView(source, R.id.after_change_address, "field 'mAfterChangeAddress'");
    target.mAfterChangeAddress = finder.castView(view, R.id.after_change_address, "field 'mAfterChangeAddress'");
    view = finder.findRequiredView(source, R.id.before_money_tv, "field 'mBeforeMoneyTv'");
    target.mBeforeMoneyTv = finder.castView(view, R.id.before_money_tv, "field 'mBeforeMoneyTv'");
    view = finder.findRequiredView(source, R.id.before_change_address, "field 'mBeforeChangeAddress'");
    target.mBeforeChangeAddress = finder.castView(view, R.id.before_change_address, "field 'mBeforeChangeAddress'");
    // The approval-history list is cast to the custom list widget, whose pull-refresh and
    // load-more switches the activity sets after binding.
    view = finder.findRequiredView(source, R.id.approve_process_list, "field 'mApproveProcessList'");
    target.mApproveProcessList = finder.castView(view, R.id.approve_process_list, "field 'mApproveProcessList'");
    view = finder.findRequiredView(source, R.id.change_reason, "field 'mChangeReason'");
    target.mChangeReason = finder.castView(view, R.id.change_reason, "field 'mChangeReason'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; listeners set in bind stay on the views, which are dropped
    // along with the activity.
    target.mLeftButton = null;
    target.mTitleTxt = null;
    target.mUserIcon = null;
    target.mUserName = null;
    target.mUserSex = null;
    target.mUserAge = null;
    target.mUserNum = null;
    target.mUserNation = null;
    target.mUserPlace = null;
    target.mUserPlaceCity = null;
    target.mUserMajorGradeClass = null;
    target.mApproveProcessState = null;
    target.mAfterMoneyTv = null;
    target.mAfterChangeAddress = null;
    target.mBeforeMoneyTv = null;
    target.mBeforeChangeAddress = null;
    target.mApproveProcessList = null;
    target.mChangeReason = null;
  }
}
