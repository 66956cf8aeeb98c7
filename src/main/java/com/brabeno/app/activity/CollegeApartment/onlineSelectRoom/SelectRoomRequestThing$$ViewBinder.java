/*
 * Binds the views of SelectRoomRequestThing for ButterKnife. bind() looks up each required view by
 * id, casts it into the matching field of the target, and hooks five of those views (left_button,
 * reselect_room, request_pay and the two chongzhi state layouts) to the target's single onClick
 * method. unbind() clears the same fields afterwards. bind must run after the activity's layout is
 * set, because every lookup is required and has no fallback.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

/**
 * Generic over subclasses of the activity so a subclass can reuse the same field wiring.
 */
public class SelectRoomRequestThing$$ViewBinder<T extends SelectRoomRequestThing> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of statements finds a view and stores it
    // before the next lookup replaces it.
    View view;
    // findRequiredView fails with an exception if the id is absent from the source, and the quoted
    // text names the field and method in that error.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    // castView converts the found view to the field's declared type; a type mismatch is reported
    // with the quoted field text.
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The listener is attached to the same view just stored, so a click passes that view to
    // onClick, which then branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Repeated fast clicks are filtered by DebouncingOnClickListener before this call is made.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.area_premise, "field 'areaPremise'");
    target.areaPremise = finder.castView(view, com.brabeno.app.R.id.area_premise, "field 'areaPremise'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.air_img, "field 'airImg'");
    target.airImg = finder.castView(view, com.brabeno.app.R.id.air_img, "field 'airImg'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_num, "field 'floorNum'");
    target.floorNum = finder.castView(view, com.brabeno.app.R.id.floor_num, "field 'floorNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_num, "field 'roomNum'");
    target.roomNum = finder.castView(view, com.brabeno.app.R.id.room_num, "field 'roomNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.bed_num, "field 'bedNum'");
    target.bedNum = finder.castView(view, com.brabeno.app.R.id.bed_num, "field 'bedNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.current_bed_num, "field 'currentBedNum'");
    target.currentBedNum = finder.castView(view, com.brabeno.app.R.id.current_bed_num, "field 'currentBedNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.fee_danwei, "field 'feeDanwei'");
    target.feeDanwei = finder.castView(view, com.brabeno.app.R.id.fee_danwei, "field 'feeDanwei'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.chong_fee, "field 'chongFee'");
    target.chongFee = finder.castView(view, com.brabeno.app.R.id.chong_fee, "field 'chongFee'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.pay_fee, "field 'payFee'");
    target.payFee = finder.castView(view, com.brabeno.app.R.id.pay_fee, "field 'payFee'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.weixin_icon, "field 'weixinIcon'");
    target.weixinIcon = finder.castView(view, com.brabeno.app.R.id.weixin_icon, "field 'weixinIcon'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.chongzhi_weixin_state, "field 'chongzhiWeixinState'");
    target.chongzhiWeixinState = finder.castView(view, com.brabeno.app.R.id.chongzhi_weixin_state, "field 'chongzhiWeixinState'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.zhifubao_icon, "field 'zhifubaoIcon'");
    target.zhifubaoIcon = finder.castView(view, com.brabeno.app.R.id.zhifubao_icon, "field 'zhifubaoIcon'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.chongzhi_zhifubao_state, "field 'chongzhiZhifubaoState'");
    target.chongzhiZhifubaoState = finder.castView(view, com.brabeno.app.R.id.chongzhi_zhifubao_state, "field 'chongzhiZhifubaoState'");
    // Fields marked "and method 'onClick'" are the ones that also get a click listener; the rest
    // are only stored.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.reselect_room, "field 'reselectRoom' and method 'onClick'");
    target.reselectRoom = finder.castView(view, com.brabeno.app.R.id.reselect_room, "field 'reselectRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.request_pay, "field 'requestPay' and method 'onClick'");
    target.requestPay = finder.castView(view, com.brabeno.app.R.id.request_pay, "field 'requestPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two layouts act as the payment option toggles; clicks reach onClick, which switches
    // the indicator text views.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.chongzhi_weixin_state_layout, "field 'chongzhiWeixinStateLayout' and method 'onClick'");
    target.chongzhiWeixinStateLayout = finder.castView(view, com.brabeno.app.R.id.chongzhi_weixin_state_layout, "field 'chongzhiWeixinStateLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.chongzhi_zhifubao_state_layout, "field 'chongzhiZhifubaoStateLayout' and method 'onClick'");
    target.chongzhiZhifubaoStateLayout = finder.castView(view, com.brabeno.app.R.id.chongzhi_zhifubao_state_layout, "field 'chongzhiZhifubaoStateLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last two containers have no listeners; the activity only reads or changes their
    // visibility.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.select_room_layout, "field 'selectRoomLayout'");
    target.selectRoomLayout = finder.castView(view, com.brabeno.app.R.id.select_room_layout, "field 'selectRoomLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.air_pay_layout, "field 'airPayLayout'");
    target.airPayLayout = finder.castView(view, com.brabeno.app.R.id.air_pay_layout, "field 'airPayLayout'");
  }

  /**
   * Sets every bound field back to null; the click listeners already set on the views are left in
   * place.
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
  }
}
