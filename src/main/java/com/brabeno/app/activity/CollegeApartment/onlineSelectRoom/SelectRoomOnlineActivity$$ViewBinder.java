/*
 * Binds SelectRoomOnlineActivity's view fields to views found by id and forwards clicks, then
 * clears those fields on unbind. bind walks through the ids one after another: findRequiredView
 * locates each view in source, castView converts it to the field's type, and the result is stored
 * on target. For the views the activity reacts to, a DebouncingOnClickListener is attached that
 * hands the clicked view to target.onClick. unbind sets each field that bind assigned back to
 * null. The layout holding these ids must already be in source, or binding fails at the first
 * missing id.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * T may be SelectRoomOnlineActivity or a subclass. Every assignment writes the target's
 * package-visible fields directly, so those fields must stay non-private and in this package.
 */
public class SelectRoomOnlineActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomOnlineActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For an activity, source is the activity itself. A missing or wrongly typed view throws at that
   * point, so fields before it are set and fields after it stay untouched. Each description string
   * names the field, and the method where there is one, in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // left_button and right_text resolve through com.brabeno.app.sxsfdx.R, while the other ids use
    // com.brabeno.app.R. The activity's @OnClick list and switch labels use the same classes, so
    // moving an id between them means changing both places to keep them matching.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
    // Each clickable view gets its own listener whose doClick passes the raw view on. The activity
    // tells the buttons apart only by v.getId() inside its single onClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, com.brabeno.app.sxsfdx.R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // title_bottom gets no listener. The field name keeps its underscore, so this assignment must
    // use target.title_bottom exactly as the activity declares it.
    view = finder.findRequiredView(source, R.id.title_bottom, "field 'title_bottom'");
    target.title_bottom = finder.castView(view, R.id.title_bottom, "field 'title_bottom'");
    // user_icon and user_name both forward to onClick, where both run the branch that opens the
    // student detail screen.
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'onClick'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onClick'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // These text fields up to time_select only display data and receive no listener. Making one
    // clickable needs a listener here as well as an entry in the activity's @OnClick list.
    view = finder.findRequiredView(source, R.id.yuanxi, "field 'yuanxi'");
    target.yuanxi = finder.castView(view, R.id.yuanxi, "field 'yuanxi'");
    view = finder.findRequiredView(source, R.id.major, "field 'major'");
    target.major = finder.castView(view, R.id.major, "field 'major'");
    view = finder.findRequiredView(source, R.id.grade_class, "field 'gradeClass'");
    target.gradeClass = finder.castView(view, R.id.grade_class, "field 'gradeClass'");
    view = finder.findRequiredView(source, R.id.daoshi, "field 'daoshi'");
    target.daoshi = finder.castView(view, R.id.daoshi, "field 'daoshi'");
    // castView checks the found view against the field's type, here TimeTextView. A layout that
    // used a plain TextView for time_select would stop binding with this description.
    view = finder.findRequiredView(source, R.id.time_select, "field 'timeSelect'");
    target.timeSelect = finder.castView(view, R.id.time_select, "field 'timeSelect'");
    view = finder.findRequiredView(source, R.id.time_layout, "field 'timeLayout'");
    target.timeLayout = finder.castView(view, R.id.time_layout, "field 'timeLayout'");
    view = finder.findRequiredView(source, R.id.select_tip, "field 'selectTip'");
    target.selectTip = finder.castView(view, R.id.select_tip, "field 'selectTip'");
    // select_room and select_good are clickable. onClick opens room choice for the first directly,
    // but sends the second through a status check first.
    view = finder.findRequiredView(source, R.id.select_room, "field 'selectRoom' and method 'onClick'");
    target.selectRoom = finder.castView(view, R.id.select_room, "field 'selectRoom'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_good, "field 'selectGood' and method 'onClick'");
    target.selectGood = finder.castView(view, R.id.select_good, "field 'selectGood'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The not-selected and selected panels are bound as plain containers; setViews switches
    // between them only by visibility.
    view = finder.findRequiredView(source, R.id.no_select_layout, "field 'noSelectLayout'");
    target.noSelectLayout = finder.castView(view, R.id.no_select_layout, "field 'noSelectLayout'");
    view = finder.findRequiredView(source, R.id.select_state, "field 'selectState'");
    target.selectState = finder.castView(view, R.id.select_state, "field 'selectState'");
    view = finder.findRequiredView(source, R.id.promise, "field 'promise'");
    target.promise = finder.castView(view, R.id.promise, "field 'promise'");
    view = finder.findRequiredView(source, R.id.floor, "field 'floor'");
    target.floor = finder.castView(view, R.id.floor, "field 'floor'");
    view = finder.findRequiredView(source, R.id.room_num, "field 'roomNum'");
    target.roomNum = finder.castView(view, R.id.room_num, "field 'roomNum'");
    view = finder.findRequiredView(source, R.id.bed_num, "field 'bedNum'");
    target.bedNum = finder.castView(view, R.id.bed_num, "field 'bedNum'");
    // change_my_select forwards to onClick, which reopens room choice and also carries the current
    // student record.
    view = finder.findRequiredView(source, R.id.change_my_select, "field 'changeMySelect' and method 'onClick'");
    target.changeMySelect = finder.castView(view, R.id.change_my_select, "field 'changeMySelect'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fee_all, "field 'feeAll'");
    target.feeAll = finder.castView(view, R.id.fee_all, "field 'feeAll'");
    view = finder.findRequiredView(source, R.id.fee_state, "field 'feeState'");
    target.feeState = finder.castView(view, R.id.fee_state, "field 'feeState'");
    // goods_list must be a WrapScrollViewListView. The activity sets its adapter in initViews,
    // which therefore has to run after this bind.
    view = finder.findRequiredView(source, R.id.goods_list, "field 'goodsList'");
    target.goodsList = finder.castView(view, R.id.goods_list, "field 'goodsList'");
    view = finder.findRequiredView(source, R.id.add_goods, "field 'addGoods' and method 'onClick'");
    target.addGoods = finder.castView(view, R.id.add_goods, "field 'addGoods'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_over_layout, "field 'selectOverLayout'");
    target.selectOverLayout = finder.castView(view, R.id.select_over_layout, "field 'selectOverLayout'");
    view = finder.findRequiredView(source, R.id.normal_news_layout, "field 'normalNewsLayout'");
    target.normalNewsLayout = finder.castView(view, R.id.normal_news_layout, "field 'normalNewsLayout'");
    // refuse_reason and the two news layouts are shown or hidden by approval status in setViews.
    view = finder.findRequiredView(source, R.id.refuse_reason, "field 'refuseReason'");
    target.refuseReason = finder.castView(view, R.id.refuse_reason, "field 'refuseReason'");
    view = finder.findRequiredView(source, R.id.refuse_news_layout, "field 'refuseNewsLayout'");
    target.refuseNewsLayout = finder.castView(view, R.id.refuse_news_layout, "field 'refuseNewsLayout'");
    view = finder.findRequiredView(source, R.id.once_time, "field 'onceTime'");
    target.onceTime = finder.castView(view, R.id.once_time, "field 'onceTime'");
    view = finder.findRequiredView(source, R.id.goods_layout, "field 'goodsLayout'");
    target.goodsLayout = finder.castView(view, R.id.goods_layout, "field 'goodsLayout'");
    view = finder.findRequiredView(source, R.id.time_start, "field 'timeStart'");
    target.timeStart = finder.castView(view, R.id.time_start, "field 'timeStart'");
    view = finder.findRequiredView(source, R.id.start_layout, "field 'startLayout'");
    target.startLayout = finder.castView(view, R.id.start_layout, "field 'startLayout'");
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
    view = finder.findRequiredView(source, R.id.bed_up_down, "field 'bedUpDown'");
    target.bedUpDown = finder.castView(view, R.id.bed_up_down, "field 'bedUpDown'");
    view = finder.findRequiredView(source, R.id.air_fee, "field 'airFee'");
    target.airFee = finder.castView(view, R.id.air_fee, "field 'airFee'");
    view = finder.findRequiredView(source, R.id.air_state, "field 'airState'");
    target.airState = finder.castView(view, R.id.air_state, "field 'airState'");
    view = finder.findRequiredView(source, R.id.if_air_layout, "field 'ifAirLayout'");
    target.ifAirLayout = finder.castView(view, R.id.if_air_layout, "field 'ifAirLayout'");
    // no_select_icon and no_start_icon are alternative markers: setViews shows one and hides the
    // other, depending on whether the task start time has passed.
    view = finder.findRequiredView(source, R.id.no_select_icon, "field 'noSelectIcon'");
    target.noSelectIcon = finder.castView(view, R.id.no_select_icon, "field 'noSelectIcon'");
    view = finder.findRequiredView(source, R.id.no_start_icon, "field 'noStartIcon'");
    target.noStartIcon = finder.castView(view, R.id.no_start_icon, "field 'noStartIcon'");
    view = finder.findRequiredView(source, R.id.no_select_room_state, "field 'noSelectRoomState'");
    target.noSelectRoomState = finder.castView(view, R.id.no_select_room_state, "field 'noSelectRoomState'");
    view = finder.findRequiredView(source, R.id.no_select_room_fee_all, "field 'noSelectRoomFeeAll'");
    target.noSelectRoomFeeAll = finder.castView(view, R.id.no_select_room_fee_all, "field 'noSelectRoomFeeAll'");
    view = finder.findRequiredView(source, R.id.no_select_room_fee_state, "field 'noSelectRoomFeeState'");
    target.noSelectRoomFeeState = finder.castView(view, R.id.no_select_room_fee_state, "field 'noSelectRoomFeeState'");
    view = finder.findRequiredView(source, R.id.no_select_room_goods_layout, "field 'noSelectRoomGoodsLayout'");
    target.noSelectRoomGoodsLayout = finder.castView(view, R.id.no_select_room_goods_layout, "field 'noSelectRoomGoodsLayout'");
    // no_select_room_goods_list gets its own adapter in initViews, but that adapter reads the same
    // goods list as goods_list.
    view = finder.findRequiredView(source, R.id.no_select_room_goods_list, "field 'noSelectRoomGoodsList'");
    target.noSelectRoomGoodsList = finder.castView(view, R.id.no_select_room_goods_list, "field 'noSelectRoomGoodsList'");
    view = finder.findRequiredView(source, R.id.no_select_room_add_goods, "field 'noSelectRoomAddGoods' and method 'onClick'");
    target.noSelectRoomAddGoods = finder.castView(view, R.id.no_select_room_add_goods, "field 'noSelectRoomAddGoods'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // With no_select_room_add_goods and this view, the listeners cover the same ten ids as the
    // activity's @OnClick annotation.
    view = finder.findRequiredView(source, R.id.no_select_room_select_room, "field 'noSelectRoomSelectRoom' and method 'onClick'");
    target.noSelectRoomSelectRoom = finder.castView(view, R.id.no_select_room_select_room, "field 'noSelectRoomSelectRoom'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_select_room_layout, "field 'noSelectRoomLayout'");
    target.noSelectRoomLayout = finder.castView(view, R.id.no_select_room_layout, "field 'noSelectRoomLayout'");
  }

  /**
   * Clears the fields in the same order bind set them, so the activity no longer references these
   * views. The listeners already attached stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.rightText = null;
    target.title_bottom = null;
    target.userIcon = null;
    target.userName = null;
    target.yuanxi = null;
    target.major = null;
    target.gradeClass = null;
    target.daoshi = null;
    target.timeSelect = null;
    target.timeLayout = null;
    target.selectTip = null;
    target.selectRoom = null;
    target.selectGood = null;
    target.noSelectLayout = null;
    target.selectState = null;
    target.promise = null;
    target.floor = null;
    target.roomNum = null;
    target.bedNum = null;
    target.changeMySelect = null;
    target.feeAll = null;
    target.feeState = null;
    target.goodsList = null;
    target.addGoods = null;
    target.selectOverLayout = null;
    target.normalNewsLayout = null;
    target.refuseReason = null;
    target.refuseNewsLayout = null;
    target.onceTime = null;
    target.goodsLayout = null;
    target.timeStart = null;
    target.startLayout = null;
    target.area = null;
    target.bedUpDown = null;
    target.airFee = null;
    target.airState = null;
    target.ifAirLayout = null;
    target.noSelectIcon = null;
    target.noStartIcon = null;
    target.noSelectRoomState = null;
    target.noSelectRoomFeeAll = null;
    target.noSelectRoomFeeState = null;
    target.noSelectRoomGoodsLayout = null;
    target.noSelectRoomGoodsList = null;
    target.noSelectRoomAddGoods = null;
    target.noSelectRoomSelectRoom = null;
    target.noSelectRoomLayout = null;
  }
}
