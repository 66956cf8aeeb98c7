/*
 * Connects MyRoomActivity's annotated view fields and its click handler to the inflated layout.
 * bind goes through the layout ids one by one. findRequiredView looks each id up in source,
 * castView converts the view to the field's declared type, and the result is written straight into
 * the activity's package-visible field. The back button, portrait, name and usage query views also
 * get a listener that forwards taps to the activity's single onClick, which switches on the view
 * id. unbind clears every field that bind set, so it pairs with an earlier bind on the same
 * target.
 */
package com.brabeno.app.activity.CollegeApartment.myRoom;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

/**
 * Typed on T so the binder also serves subclasses of MyRoomActivity; the fields are assigned
 * directly, which needs them to be non-private and reachable from this package.
 */
public class MyRoomActivity$$ViewBinder<T extends MyRoomActivity> implements ViewBinder<T> {
  /**
   * source is where views are searched (the activity itself for ButterKnife.bind(this)); the
   * quoted strings name the field and method only for the error raised when an id is absent from
   * the layout or the view has the wrong type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    // The cast is checked against the field type ImageButton, so a layout that uses another widget
    // under this id fails here at bind time rather than at first use.
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener filters rapid repeated taps before calling doClick, so a quick
      // double tap reaches onClick once.
      @Override public void doClick(View p0) {
        // p0 is the tapped view; onClick tells the four clickable views apart by its id.
        target.onClick(p0);
      }
    });
    // Ids here come from com.brabeno.app.R while the back button uses com.brabeno.app.sxsfdx.R; both
    // must resolve to ids in the inflated layout.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_user_icon, "field 'roomUserIcon' and method 'onClick'");
    target.roomUserIcon = finder.castView(view, com.brabeno.app.R.id.room_user_icon, "field 'roomUserIcon'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_user_name, "field 'roomUserName' and method 'onClick'");
    target.roomUserName = finder.castView(view, com.brabeno.app.R.id.room_user_name, "field 'roomUserName'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, most views only receive a field and no listener; setViews and initViews write
    // to them later.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_num, "field 'roomNum'");
    target.roomNum = finder.castView(view, com.brabeno.app.R.id.room_num, "field 'roomNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_user_phone, "field 'roomUserPhone'");
    target.roomUserPhone = finder.castView(view, com.brabeno.app.R.id.room_user_phone, "field 'roomUserPhone'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_user_address, "field 'roomUserAddress'");
    target.roomUserAddress = finder.castView(view, com.brabeno.app.R.id.room_user_address, "field 'roomUserAddress'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_use_water, "field 'roomUseWater'");
    target.roomUseWater = finder.castView(view, com.brabeno.app.R.id.room_use_water, "field 'roomUseWater'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_use_elctric, "field 'roomUseElctric'");
    target.roomUseElctric = finder.castView(view, com.brabeno.app.R.id.room_use_elctric, "field 'roomUseElctric'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_balance, "field 'roomBalance'");
    target.roomBalance = finder.castView(view, com.brabeno.app.R.id.room_balance, "field 'roomBalance'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_balance_ecltric, "field 'roomBalanceEcltric'");
    target.roomBalanceEcltric = finder.castView(view, com.brabeno.app.R.id.room_balance_ecltric, "field 'roomBalanceEcltric'");
    // The query link is the last clickable view; when it fires, onClick reads the meter numbers
    // that setViews stored.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_use_query, "field 'roomUseQuery' and method 'onClick'");
    target.roomUseQuery = finder.castView(view, com.brabeno.app.R.id.room_use_query, "field 'roomUseQuery'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The grid and both RecyclerViews get their adapters in initViews, which depends on these
    // fields already being set.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.grid_view_user, "field 'gridViewUser'");
    target.gridViewUser = finder.castView(view, com.brabeno.app.R.id.grid_view_user, "field 'gridViewUser'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_count, "field 'goodsCount'");
    target.goodsCount = finder.castView(view, com.brabeno.app.R.id.goods_count, "field 'goodsCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.recycler_view_goods, "field 'recyclerViewGoods'");
    target.recyclerViewGoods = finder.castView(view, com.brabeno.app.R.id.recycler_view_goods, "field 'recyclerViewGoods'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_layout, "field 'nenghaoLayout'");
    target.nenghaoLayout = finder.castView(view, com.brabeno.app.R.id.nenghao_layout, "field 'nenghaoLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.mail_layout, "field 'mailLayout'");
    target.mailLayout = finder.castView(view, com.brabeno.app.R.id.mail_layout, "field 'mailLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.assets_layout, "field 'assetsLayout'");
    target.assetsLayout = finder.castView(view, com.brabeno.app.R.id.assets_layout, "field 'assetsLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ruxue_layout, "field 'ruxueLayout'");
    target.ruxueLayout = finder.castView(view, com.brabeno.app.R.id.ruxue_layout, "field 'ruxueLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_thing_layout, "field 'roomThingLayout'");
    target.roomThingLayout = finder.castView(view, com.brabeno.app.R.id.room_thing_layout, "field 'roomThingLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.no_room_thing_layout, "field 'noRoomThingLayout'");
    target.noRoomThingLayout = finder.castView(view, com.brabeno.app.R.id.no_room_thing_layout, "field 'noRoomThingLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_user_room_num, "field 'roomUserRoomNum'");
    target.roomUserRoomNum = finder.castView(view, com.brabeno.app.R.id.room_user_room_num, "field 'roomUserRoomNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_total_money, "field 'goodsTotalMoney'");
    target.goodsTotalMoney = finder.castView(view, com.brabeno.app.R.id.goods_total_money, "field 'goodsTotalMoney'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.recycler_room_goods, "field 'recyclerRoomGoods'");
    target.recyclerRoomGoods = finder.castView(view, com.brabeno.app.R.id.recycler_room_goods, "field 'recyclerRoomGoods'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_layout, "field 'goodsLayout'");
    target.goodsLayout = finder.castView(view, com.brabeno.app.R.id.goods_layout, "field 'goodsLayout'");
  }

  /**
   * Only drops the activity's references to the views; the listeners set in bind stay attached to
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.roomUserIcon = null;
    target.roomUserName = null;
    target.roomNum = null;
    target.roomUserPhone = null;
    target.roomUserAddress = null;
    target.roomUseWater = null;
    target.roomUseElctric = null;
    target.roomBalance = null;
    target.roomBalanceEcltric = null;
    target.roomUseQuery = null;
    target.gridViewUser = null;
    target.goodsCount = null;
    target.recyclerViewGoods = null;
    target.nenghaoLayout = null;
    target.mailLayout = null;
    target.assetsLayout = null;
    target.ruxueLayout = null;
    target.roomThingLayout = null;
    target.noRoomThingLayout = null;
    target.roomUserRoomNum = null;
    target.goodsTotalMoney = null;
    target.recyclerRoomGoods = null;
    target.goodsLayout = null;
  }
}
