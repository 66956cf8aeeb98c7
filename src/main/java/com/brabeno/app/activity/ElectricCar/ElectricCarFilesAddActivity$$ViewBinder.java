/*
 * Connects each widget field of the car-record form activity to its view in the inflated layout,
 * and sends clicks on eleven of those views to the activity's single onClick method. bind has to
 * run before the activity reads any of these fields; the activity starts it with ButterKnife.bind
 * in initViews. unbind sets every field back to null so the activity stops holding the views. Both
 * methods go over the same thirty fields, so a new bound view needs a matching line in each.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter lets one binder serve the activity or any subclass of it. The binder assigns
 * the fields directly, so they must not be private; package-private fields work because this class
 * is in the same package.
 */
public class ElectricCarFilesAddActivity$$ViewBinder<T extends com.brabeno.app.activity.ElectricCar.ElectricCarFilesAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup; each find replaces it before it is cast or
    // given a listener.
    View view;
    // findRequiredView throws when the id is not in the layout, and the quoted field name appears
    // in the error. A layout without one of these ids therefore fails at bind time rather than
    // later as a null field. castView then casts the view to the field's declared type, so for
    // example R.id.tv_tab_2 must be a Button.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3' and method 'onClick'");
    target.tvTab3 = finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
    // ButterKnife's debouncing listener drops clicks that come in quick succession, so a double
    // tap does not start the same action twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener forwards to the same target.onClick, which tells the views apart by
          // switching on the view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onClick'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pic_del_btn, "field 'picDelBtn' and method 'onClick'");
    target.picDelBtn = finder.castView(view, R.id.pic_del_btn, "field 'picDelBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_carNum, "field 'etCarNum'");
    target.etCarNum = finder.castView(view, R.id.et_carNum, "field 'etCarNum'");
    view = finder.findRequiredView(source, R.id.tv_car_category, "field 'tvCarCategory' and method 'onClick'");
    target.tvCarCategory = finder.castView(view, R.id.tv_car_category, "field 'tvCarCategory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver' and method 'onClick'");
    target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_seat_count, "field 'etSeatCount'");
    target.etSeatCount = finder.castView(view, R.id.et_seat_count, "field 'etSeatCount'");
    view = finder.findRequiredView(source, R.id.et_color, "field 'etColor'");
    target.etColor = finder.castView(view, R.id.et_color, "field 'etColor'");
    view = finder.findRequiredView(source, R.id.et_tank_vol, "field 'etTankVol'");
    target.etTankVol = finder.castView(view, R.id.et_tank_vol, "field 'etTankVol'");
    view = finder.findRequiredView(source, R.id.et_brand, "field 'etBrand'");
    target.etBrand = finder.castView(view, R.id.et_brand, "field 'etBrand'");
    view = finder.findRequiredView(source, R.id.et_model, "field 'etModel'");
    target.etModel = finder.castView(view, R.id.et_model, "field 'etModel'");
    view = finder.findRequiredView(source, R.id.et_engine_num, "field 'etEngineNum'");
    target.etEngineNum = finder.castView(view, R.id.et_engine_num, "field 'etEngineNum'");
    view = finder.findRequiredView(source, R.id.et_chassis_num, "field 'etChassisNum'");
    target.etChassisNum = finder.castView(view, R.id.et_chassis_num, "field 'etChassisNum'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.et_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.tv_buy_time, "field 'tvBuyTime' and method 'onClick'");
    target.tvBuyTime = finder.castView(view, R.id.tv_buy_time, "field 'tvBuyTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_provider, "field 'etProvider'");
    target.etProvider = finder.castView(view, R.id.et_provider, "field 'etProvider'");
    view = finder.findRequiredView(source, R.id.tv_situation, "field 'tvSituation' and method 'onClick'");
    target.tvSituation = finder.castView(view, R.id.tv_situation, "field 'tvSituation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate' and method 'onClick'");
    target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.et_machine_num, "field 'etMachineNum'");
    target.etMachineNum = finder.castView(view, R.id.et_machine_num, "field 'etMachineNum'");
    view = finder.findRequiredView(source, R.id.tv_install_time, "field 'tvInstallTime' and method 'onClick'");
    target.tvInstallTime = finder.castView(view, R.id.tv_install_time, "field 'tvInstallTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_remove_time, "field 'tvRemoveTime' and method 'onClick'");
    target.tvRemoveTime = finder.castView(view, R.id.tv_remove_time, "field 'tvRemoveTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.club_tb, "field 'clubTb'");
    target.clubTb = finder.castView(view, R.id.club_tb, "field 'clubTb'");
    view = finder.findRequiredView(source, R.id.tv_join_club_time, "field 'tvJoinClubTime'");
    target.tvJoinClubTime = finder.castView(view, R.id.tv_join_club_time, "field 'tvJoinClubTime'");
    view = finder.findRequiredView(source, R.id.ll_join_club_time, "field 'llJoinClubTime'");
    target.llJoinClubTime = finder.castView(view, R.id.ll_join_club_time, "field 'llJoinClubTime'");
    view = finder.findRequiredView(source, R.id.change_type_lay, "field 'changeTypeLay'");
    target.changeTypeLay = finder.castView(view, R.id.change_type_lay, "field 'changeTypeLay'");
    view = finder.findRequiredView(source, R.id.change_type_tb, "field 'changeTypeTb'");
    target.changeTypeTb = finder.castView(view, R.id.change_type_tb, "field 'changeTypeTb'");
    view = finder.findRequiredView(source, R.id.et_size, "field 'etSize'");
    target.etSize = finder.castView(view, R.id.et_size, "field 'etSize'");
    // The submit button gets only a listener and no field, because the activity never reads it as
    // a field.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the fields. The click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.ivPic = null;
    target.picDelBtn = null;
    target.etCarNum = null;
    target.tvCarCategory = null;
    target.tvDriver = null;
    target.etSeatCount = null;
    target.etColor = null;
    target.etTankVol = null;
    target.etBrand = null;
    target.etModel = null;
    target.etEngineNum = null;
    target.etChassisNum = null;
    target.etPrice = null;
    target.tvBuyTime = null;
    target.etProvider = null;
    target.tvSituation = null;
    target.tvValidDate = null;
    target.etRemark = null;
    target.etMachineNum = null;
    target.tvInstallTime = null;
    target.tvRemoveTime = null;
    target.clubTb = null;
    target.tvJoinClubTime = null;
    target.llJoinClubTime = null;
    target.changeTypeLay = null;
    target.changeTypeTb = null;
    target.etSize = null;
  }
}
