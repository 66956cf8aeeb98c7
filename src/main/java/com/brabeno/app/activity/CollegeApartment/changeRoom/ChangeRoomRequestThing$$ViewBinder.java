/*
 * Binds the change-room request screen's views to its fields at runtime and routes clicks on five
 * of them into the screen's onClick. The library calls bind once the layout exists, passing a
 * Finder and a source to search; each required view is located, cast to the field's type and
 * assigned. It calls unbind later to clear every field it set. Because each lookup is required,
 * the layout must contain every listed id or binding fails before the screen can run.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Generic over subclasses of the screen, so the same binder fills the inherited fields of any
 * subclass.
 */
public class ChangeRoomRequestThing$$ViewBinder<T extends ChangeRoomRequestThing> implements ButterKnife.ViewBinder<T> {

  /**
   * The order of assignments matters only for the five clickable views: each listener is attached
   * to the local view right after the lookup, before the variable is reused for the next id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button's id is read from a different R class than the other ids, and the screen's
    // annotation uses that same class, so both must be changed together.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
    // A debouncing listener drops a second click that arrives while the first is still being
    // dispatched, so a quick double tap calls onClick once and does not finish the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // From here the views are display only: they are assigned but get no listener, and the screen
    // fills them in initViews.
    view = finder.findRequiredView(source, R.id.area_premise, "field 'areaPremise'");
    target.areaPremise = finder.castView(view, R.id.area_premise, "field 'areaPremise'");
    view = finder.findRequiredView(source, R.id.air_img, "field 'airImg'");
    target.airImg = finder.castView(view, R.id.air_img, "field 'airImg'");
    view = finder.findRequiredView(source, R.id.floor_num, "field 'floorNum'");
    target.floorNum = finder.castView(view, R.id.floor_num, "field 'floorNum'");
    view = finder.findRequiredView(source, R.id.room_num, "field 'roomNum'");
    target.roomNum = finder.castView(view, R.id.room_num, "field 'roomNum'");
    view = finder.findRequiredView(source, R.id.bed_num, "field 'bedNum'");
    target.bedNum = finder.castView(view, R.id.bed_num, "field 'bedNum'");
    view = finder.findRequiredView(source, R.id.current_bed_num, "field 'currentBedNum'");
    target.currentBedNum = finder.castView(view, R.id.current_bed_num, "field 'currentBedNum'");
    view = finder.findRequiredView(source, R.id.fee_danwei, "field 'feeDanwei'");
    target.feeDanwei = finder.castView(view, R.id.fee_danwei, "field 'feeDanwei'");
    view = finder.findRequiredView(source, R.id.chong_fee, "field 'chongFee'");
    target.chongFee = finder.castView(view, R.id.chong_fee, "field 'chongFee'");
    view = finder.findRequiredView(source, R.id.pay_fee, "field 'payFee'");
    target.payFee = finder.castView(view, R.id.pay_fee, "field 'payFee'");
    view = finder.findRequiredView(source, R.id.weixin_icon, "field 'weixinIcon'");
    target.weixinIcon = finder.castView(view, R.id.weixin_icon, "field 'weixinIcon'");
    view = finder.findRequiredView(source, R.id.chongzhi_weixin_state, "field 'chongzhiWeixinState'");
    target.chongzhiWeixinState = finder.castView(view, R.id.chongzhi_weixin_state, "field 'chongzhiWeixinState'");
    view = finder.findRequiredView(source, R.id.zhifubao_icon, "field 'zhifubaoIcon'");
    target.zhifubaoIcon = finder.castView(view, R.id.zhifubao_icon, "field 'zhifubaoIcon'");
    view = finder.findRequiredView(source, R.id.chongzhi_zhifubao_state, "field 'chongzhiZhifubaoState'");
    target.chongzhiZhifubaoState = finder.castView(view, R.id.chongzhi_zhifubao_state, "field 'chongzhiZhifubaoState'");
    // The "reselect room" label gets the same onClick as the back button. The screen's switch
    // treats both ids the same way.
    view = finder.findRequiredView(source, R.id.reselect_room, "field 'reselectRoom' and method 'onClick'");
    target.reselectRoom = finder.castView(view, R.id.reselect_room, "field 'reselectRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The confirm button is the only path that sends the change request, so debouncing here also
    // guards against a double submission.
    view = finder.findRequiredView(source, R.id.request_pay, "field 'requestPay' and method 'onClick'");
    target.requestPay = finder.castView(view, R.id.request_pay, "field 'requestPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Both payment-state rows are clickable and toggle which of the two state labels is visible.
    view = finder.findRequiredView(source, R.id.chongzhi_weixin_state_layout, "field 'chongzhiWeixinStateLayout' and method 'onClick'");
    target.chongzhiWeixinStateLayout = finder.castView(view, R.id.chongzhi_weixin_state_layout, "field 'chongzhiWeixinStateLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.chongzhi_zhifubao_state_layout, "field 'chongzhiZhifubaoStateLayout' and method 'onClick'");
    target.chongzhiZhifubaoStateLayout = finder.castView(view, R.id.chongzhi_zhifubao_state_layout, "field 'chongzhiZhifubaoStateLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These two layouts are bound only so the screen can show or hide them. The screen hides
    // airPayLayout on start.
    view = finder.findRequiredView(source, R.id.select_room_layout, "field 'selectRoomLayout'");
    target.selectRoomLayout = finder.castView(view, R.id.select_room_layout, "field 'selectRoomLayout'");
    view = finder.findRequiredView(source, R.id.air_pay_layout, "field 'airPayLayout'");
    target.airPayLayout = finder.castView(view, R.id.air_pay_layout, "field 'airPayLayout'");
    // changeRoomReason is the EditText the screen reads when the user confirms. An empty value
    // blocks the request.
    view = finder.findRequiredView(source, R.id.change_room_reason, "field 'changeRoomReason'");
    target.changeRoomReason = finder.castView(view, R.id.change_room_reason, "field 'changeRoomReason'");
    view = finder.findRequiredView(source, R.id.bed_has_person, "field 'bedHasPerson'");
    target.bedHasPerson = finder.castView(view, R.id.bed_has_person, "field 'bedHasPerson'");
  }

  /**
   * Nulls every field set in bind, in the same order. Any field added to bind needs a matching
   * line here, or the screen keeps a reference to a destroyed view hierarchy.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.areaPremise = null;
    target.airImg = null;
    target.floorNum = null;
    target.roomNum = null;
    target.bedNum = null;
    target.currentBedNum = null;
    target.feeDanwei = null;
    target.chongFee = null;
    target.payFee = null;
    target.weixinIcon = null;
    target.chongzhiWeixinState = null;
    target.zhifubaoIcon = null;
    target.chongzhiZhifubaoState = null;
    target.reselectRoom = null;
    target.requestPay = null;
    target.chongzhiWeixinStateLayout = null;
    target.chongzhiZhifubaoStateLayout = null;
    target.selectRoomLayout = null;
    target.airPayLayout = null;
    target.changeRoomReason = null;
    target.bedHasPerson = null;
  }
}
