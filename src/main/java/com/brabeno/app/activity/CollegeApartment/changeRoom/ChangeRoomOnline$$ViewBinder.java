/*
 * Wires the views of a ChangeRoomOnline screen into that screen's fields through ButterKnife's
 * binder contract: bind looks up each view by resource id, casts it to the field's declared type
 * and stores it, then attaches click handlers to the clickable ones. Every click handler forwards
 * to the single target.onClick, so that method must tell the views apart by the View it receives.
 * unbind is the counterpart and clears the same 33 fields. bind must run after the target's layout
 * is available through source, and unbind only after bind.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets one binder serve ChangeRoomOnline or any subclass, since every access
 * goes through fields and onClick that the subclass inherits.
 */
public class ChangeRoomOnline$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomOnline> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must come right after
    // its own lookup, before view is reassigned.
    View view;
    // findRequiredView fails at bind time, with the quoted description in its error, if the id is
    // absent from source; a layout edit that drops a view therefore fails here rather than later.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    // castView converts to the field's declared type and reports the field name on mismatch, so
    // changing a field's type in the activity must match the view class in the layout.
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // DebouncingOnClickListener filters out rapid repeat taps before doClick runs, so a double tap
    // is not delivered to onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, the same object now stored in target.leftButton, which is how
        // onClick can match it by reference or by id.
        target.onClick(p0);
      }
    });
    // left_button and right_text resolve through the imported R of the sxsfdx package, while every
    // later id uses the fully qualified com.brabeno.app.R; both classes must define the id for
    // this to compile.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The user icon and user name each forward to the same onClick as the title-bar controls, so
    // tapping either one is handled in that shared method.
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
    // From here through normalNewsLayout the views are bound without listeners, so they are only
    // filled or shown by the activity, not clicked.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.area, "field 'area'");
    target.area = finder.castView(view, com.brabeno.app.R.id.area, "field 'area'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.promise, "field 'promise'");
    target.promise = finder.castView(view, com.brabeno.app.R.id.promise, "field 'promise'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor, "field 'floor'");
    target.floor = finder.castView(view, com.brabeno.app.R.id.floor, "field 'floor'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_num, "field 'roomNum'");
    target.roomNum = finder.castView(view, com.brabeno.app.R.id.room_num, "field 'roomNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.bed_num, "field 'bedNum'");
    target.bedNum = finder.castView(view, com.brabeno.app.R.id.bed_num, "field 'bedNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.bed_up_down, "field 'bedUpDown'");
    target.bedUpDown = finder.castView(view, com.brabeno.app.R.id.bed_up_down, "field 'bedUpDown'");
    // The description passed to the lookup mentions only the field, which is how a view bound
    // without a click handler is reported.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.normal_news_layout, "field 'normalNewsLayout'");
    target.normalNewsLayout = finder.castView(view, com.brabeno.app.R.id.normal_news_layout, "field 'normalNewsLayout'");
    // applyChangeRoom is both stored and made clickable, so its click reaches onClick like the
    // title-bar buttons do.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.apply_change_room, "field 'applyChangeRoom' and method 'onClick'");
    target.applyChangeRoom = finder.castView(view, com.brabeno.app.R.id.apply_change_room, "field 'applyChangeRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The change* views below (area, promise, floor, room, bed, bed position) form a second set
    // parallel to the first set bound above, each with its own id.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_state, "field 'changeState'");
    target.changeState = finder.castView(view, com.brabeno.app.R.id.change_state, "field 'changeState'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.refuse_reason, "field 'refuseReason'");
    target.refuseReason = finder.castView(view, com.brabeno.app.R.id.refuse_reason, "field 'refuseReason'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.refuse_select_layout, "field 'refuseSelectLayout'");
    target.refuseSelectLayout = finder.castView(view, com.brabeno.app.R.id.refuse_select_layout, "field 'refuseSelectLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_area, "field 'changeArea'");
    target.changeArea = finder.castView(view, com.brabeno.app.R.id.change_area, "field 'changeArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_promise, "field 'changePromise'");
    target.changePromise = finder.castView(view, com.brabeno.app.R.id.change_promise, "field 'changePromise'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_floor, "field 'changeFloor'");
    target.changeFloor = finder.castView(view, com.brabeno.app.R.id.change_floor, "field 'changeFloor'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_room_num, "field 'changeRoomNum'");
    target.changeRoomNum = finder.castView(view, com.brabeno.app.R.id.change_room_num, "field 'changeRoomNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_bed_num, "field 'changeBedNum'");
    target.changeBedNum = finder.castView(view, com.brabeno.app.R.id.change_bed_num, "field 'changeBedNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_bed_up_down, "field 'changeBedUpDown'");
    target.changeBedUpDown = finder.castView(view, com.brabeno.app.R.id.change_bed_up_down, "field 'changeBedUpDown'");
    // airFee, airState and ifAirLayout are plain bindings with no listener attached.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.air_fee, "field 'airFee'");
    target.airFee = finder.castView(view, com.brabeno.app.R.id.air_fee, "field 'airFee'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.air_state, "field 'airState'");
    target.airState = finder.castView(view, com.brabeno.app.R.id.air_state, "field 'airState'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.if_air_layout, "field 'ifAirLayout'");
    target.ifAirLayout = finder.castView(view, com.brabeno.app.R.id.if_air_layout, "field 'ifAirLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_reason, "field 'changeReason'");
    target.changeReason = finder.castView(view, com.brabeno.app.R.id.change_reason, "field 'changeReason'");
    // quxiaoMyHuansu, changeMyChange and, further down, changeMySelect are the last of the eight
    // clickable views; all eight share the one onClick entry point.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.quxiao_my_huansu, "field 'quxiaoMyHuansu' and method 'onClick'");
    target.quxiaoMyHuansu = finder.castView(view, com.brabeno.app.R.id.quxiao_my_huansu, "field 'quxiaoMyHuansu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_my_change, "field 'changeMyChange' and method 'onClick'");
    target.changeMyChange = finder.castView(view, com.brabeno.app.R.id.change_my_change, "field 'changeMyChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining layouts and agreeReason are bound without listeners, so the activity can only
    // switch or fill them in code.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.select_over_state_layout, "field 'selectOverStateLayout'");
    target.selectOverStateLayout = finder.castView(view, com.brabeno.app.R.id.select_over_state_layout, "field 'selectOverStateLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_room_state_layout, "field 'changeRoomStateLayout'");
    target.changeRoomStateLayout = finder.castView(view, com.brabeno.app.R.id.change_room_state_layout, "field 'changeRoomStateLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.agree_reason, "field 'agreeReason'");
    target.agreeReason = finder.castView(view, com.brabeno.app.R.id.agree_reason, "field 'agreeReason'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_my_select, "field 'changeMySelect' and method 'onClick'");
    target.changeMySelect = finder.castView(view, com.brabeno.app.R.id.change_my_select, "field 'changeMySelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_room_agree_state_layout, "field 'changeRoomAgreeStateLayout'");
    target.changeRoomAgreeStateLayout = finder.castView(view, com.brabeno.app.R.id.change_room_agree_state_layout, "field 'changeRoomAgreeStateLayout'");
    // selectOverLayout is the last lookup; if any earlier required view is missing, bind stops
    // before reaching it and the later fields stay unset.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.select_over_layout, "field 'selectOverLayout'");
    target.selectOverLayout = finder.castView(view, com.brabeno.app.R.id.select_over_layout, "field 'selectOverLayout'");
  }

  /**
   * Clears each field that bind set, in the same order; the click listeners attached in bind stay
   * on the views themselves.
   */
  @Override
  public void unbind(T target) {
    // After this runs, any code in the target that reads these fields sees null, so such access
    // must be guarded or must happen before unbind.
    target.leftButton = null;
    target.rightText = null;
    target.userIcon = null;
    target.userName = null;
    target.area = null;
    target.promise = null;
    target.floor = null;
    target.roomNum = null;
    target.bedNum = null;
    target.bedUpDown = null;
    target.normalNewsLayout = null;
    target.applyChangeRoom = null;
    target.changeState = null;
    target.refuseReason = null;
    target.refuseSelectLayout = null;
    target.changeArea = null;
    target.changePromise = null;
    target.changeFloor = null;
    target.changeRoomNum = null;
    target.changeBedNum = null;
    target.changeBedUpDown = null;
    target.airFee = null;
    target.airState = null;
    target.ifAirLayout = null;
    target.changeReason = null;
    target.quxiaoMyHuansu = null;
    target.changeMyChange = null;
    target.selectOverStateLayout = null;
    target.changeRoomStateLayout = null;
    target.agreeReason = null;
    target.changeMySelect = null;
    target.changeRoomAgreeStateLayout = null;
    target.selectOverLayout = null;
  }
}
