/*
 * Connects each widget of the approval detail screen to its field in the activity, and sends taps
 * on eight of those views to the activity's single onClick. bind resolves every id against the
 * inflated layout in a fixed order. It has to run after the content view is set, because every
 * lookup is required. unbind nulls the same fields in the same order, so the activity no longer
 * holds the views once it is done with them.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.NoScrollExpandListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ApproveDetialActivity$$ViewBinder<T extends ApproveDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only long enough to cast
    // it and, for clickable ones, to attach a listener.
    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method, so the error says which binding failed.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    // castView casts to the declared field type. A layout view of another type is reported with
    // the same description, not as a bare ClassCastException.
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing listener ignores a second tap that arrives before clicks are re-enabled on
    // the main thread. A double tap on back therefore calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title id comes from another module's R class, and the activity's @Bind uses that same
    // class. Both must change together.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the ids come from the app's own R class, while the back button and right text
    // above use a different R class. The activity's annotations and switch cases mirror this
    // split.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_icon, "field 'userIcon' and method 'onClick'");
    target.userIcon = finder.castView(view, com.brabeno.app.R.id.user_icon, "field 'userIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_name, "field 'userName' and method 'onClick'");
    target.userName = finder.castView(view, com.brabeno.app.R.id.user_name, "field 'userName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Profile fields have no listener. They only receive text in the activity's setData.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_sex, "field 'userSex'");
    target.userSex = finder.castView(view, com.brabeno.app.R.id.user_sex, "field 'userSex'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_age, "field 'userAge'");
    target.userAge = finder.castView(view, com.brabeno.app.R.id.user_age, "field 'userAge'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_num, "field 'userNum'");
    target.userNum = finder.castView(view, com.brabeno.app.R.id.user_num, "field 'userNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_nation, "field 'userNation'");
    target.userNation = finder.castView(view, com.brabeno.app.R.id.user_nation, "field 'userNation'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_place, "field 'userPlace'");
    target.userPlace = finder.castView(view, com.brabeno.app.R.id.user_place, "field 'userPlace'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_place_city, "field 'userPlaceCity'");
    target.userPlaceCity = finder.castView(view, com.brabeno.app.R.id.user_place_city, "field 'userPlaceCity'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_major_grade_class, "field 'userMajorGradeClass'");
    target.userMajorGradeClass = finder.castView(view, com.brabeno.app.R.id.user_major_grade_class, "field 'userMajorGradeClass'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_approve_state, "field 'userApproveState'");
    target.userApproveState = finder.castView(view, com.brabeno.app.R.id.user_approve_state, "field 'userApproveState'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_address, "field 'userAddress' and method 'onClick'");
    target.userAddress = finder.castView(view, com.brabeno.app.R.id.user_address, "field 'userAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The approval step list and the goods list are custom list widgets. The activity sets their
    // adapters after bind returns.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.approve_process_list, "field 'approveProcessList'");
    target.approveProcessList = finder.castView(view, com.brabeno.app.R.id.approve_process_list, "field 'approveProcessList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.pay_time_name, "field 'payTimeName'");
    target.payTimeName = finder.castView(view, com.brabeno.app.R.id.pay_time_name, "field 'payTimeName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.pay_time, "field 'payTime'");
    target.payTime = finder.castView(view, com.brabeno.app.R.id.pay_time, "field 'payTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.all_fee, "field 'allFee'");
    target.allFee = finder.castView(view, com.brabeno.app.R.id.all_fee, "field 'allFee'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.all_fee_name, "field 'allFeeName'");
    target.allFeeName = finder.castView(view, com.brabeno.app.R.id.all_fee_name, "field 'allFeeName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.woju_list, "field 'wojuList'");
    target.wojuList = finder.castView(view, com.brabeno.app.R.id.woju_list, "field 'wojuList'");
    // The refuse and agree buttons both call onClick. The activity tells them apart by view id and
    // opens the reason dialog with type 2 or 1.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.refuse_apply, "field 'refuseApply' and method 'onClick'");
    target.refuseApply = finder.castView(view, com.brabeno.app.R.id.refuse_apply, "field 'refuseApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.agree_apply, "field 'agreeApply' and method 'onClick'");
    target.agreeApply = finder.castView(view, com.brabeno.app.R.id.agree_apply, "field 'agreeApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The containers bound here are shown or hidden by the activity, depending on the "state"
    // extra and the fetched approval status.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.apply_layout, "field 'applyLayout'");
    target.applyLayout = finder.castView(view, com.brabeno.app.R.id.apply_layout, "field 'applyLayout'");
    // The "already handled" label gets a click listener like the buttons. Its text is set by the
    // activity once the status is 2 or 3.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.had_refuse_apply, "field 'hadRefuseApply' and method 'onClick'");
    target.hadRefuseApply = finder.castView(view, com.brabeno.app.R.id.had_refuse_apply, "field 'hadRefuseApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.had_refuse_layout, "field 'hadRefuseLayout'");
    target.hadRefuseLayout = finder.castView(view, com.brabeno.app.R.id.had_refuse_layout, "field 'hadRefuseLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.woju_layout, "field 'wojuLayout'");
    target.wojuLayout = finder.castView(view, com.brabeno.app.R.id.woju_layout, "field 'wojuLayout'");
  }

  /**
   * Clears every field that bind set, which releases the view references. The click listeners stay
   * attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.userIcon = null;
    target.userName = null;
    target.userSex = null;
    target.userAge = null;
    target.userNum = null;
    target.userNation = null;
    target.userPlace = null;
    target.userPlaceCity = null;
    target.userMajorGradeClass = null;
    target.userApproveState = null;
    target.userAddress = null;
    target.approveProcessList = null;
    target.payTimeName = null;
    target.payTime = null;
    target.allFee = null;
    target.allFeeName = null;
    target.wojuList = null;
    target.refuseApply = null;
    target.agreeApply = null;
    target.applyLayout = null;
    target.hadRefuseApply = null;
    target.hadRefuseLayout = null;
    target.wojuLayout = null;
  }
}
