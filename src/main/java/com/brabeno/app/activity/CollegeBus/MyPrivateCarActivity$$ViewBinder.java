/*
 * Fills the car activity's view fields from its layout and routes their clicks. bind looks up
 * thirty-one views by id through the Finder, casts each one to its field's type and stores it on
 * the target. Eight of these views also get a debouncing click listener, and every one of those
 * listeners calls the target's single onViewClicked(View), which tells the sources apart by view
 * id. unbind sets the same thirty-one fields back to null, so bind has to run before any of them
 * is read.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The bound type is a generic subtype of the activity, so one binder also serves subclasses.
 * Because the fields are assigned directly, every bound field in the activity has to be
 * non-private.
 */
public class MyPrivateCarActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.MyPrivateCarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, which is the activity itself when it calls
   * ButterKnife.bind(this). findRequiredView fails with the quoted description in its message when
   * an id is missing from the layout. A layout change that drops any of these ids therefore breaks
   * the screen at bind time, not at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call attaches to the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    // castView casts to the field's declared type, and a layout view of another class makes it
    // fail with the field description. For example, btn_submit must be a TextView or a subclass of
    // it.
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The debouncing listener drops any click that arrives before the main loop has handled the
    // previous debounced click. A quick double tap on submit therefore reaches onViewClicked once,
    // not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the tapped view, and onViewClicked switches on its id to decide what to do.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    // tabs, and tabcontent further down, use framework ids because TabHost.setup() looks up its
    // tab widget and content frame under exactly those ids.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivCarPic' and method 'onViewClicked'");
    target.ivCarPic = finder.castView(view, R.id.iv_pic, "field 'ivCarPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pic_del_btn, "field 'carPicDelBtn' and method 'onViewClicked'");
    target.carPicDelBtn = finder.castView(view, R.id.pic_del_btn, "field 'carPicDelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_carNum, "field 'etCarNum'");
    target.etCarNum = finder.castView(view, R.id.et_carNum, "field 'etCarNum'");
    view = finder.findRequiredView(source, R.id.tv_car_category, "field 'tvCarCategory' and method 'onViewClicked'");
    target.tvCarCategory = finder.castView(view, R.id.tv_car_category, "field 'tvCarCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
    target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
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
    view = finder.findRequiredView(source, R.id.tv_situation, "field 'tvSituation' and method 'onViewClicked'");
    target.tvSituation = finder.castView(view, R.id.tv_situation, "field 'tvSituation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_engine_num, "field 'etEngineNum'");
    target.etEngineNum = finder.castView(view, R.id.et_engine_num, "field 'etEngineNum'");
    view = finder.findRequiredView(source, R.id.et_chassis_num, "field 'etChassisNum'");
    target.etChassisNum = finder.castView(view, R.id.et_chassis_num, "field 'etChassisNum'");
    view = finder.findRequiredView(source, R.id.et_size, "field 'etSize'");
    target.etSize = finder.castView(view, R.id.et_size, "field 'etSize'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.et_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.tv_buy_time, "field 'tvBuyTime' and method 'onViewClicked'");
    target.tvBuyTime = finder.castView(view, R.id.tv_buy_time, "field 'tvBuyTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_provider, "field 'etProvider'");
    target.etProvider = finder.castView(view, R.id.et_provider, "field 'etProvider'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate' and method 'onViewClicked'");
    target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // clubTb, scrollView2, linear1 and linear2 get no listener here; the activity wires clubTb and
    // the tab contents itself in initViews.
    view = finder.findRequiredView(source, R.id.club_tb, "field 'clubTb'");
    target.clubTb = finder.castView(view, R.id.club_tb, "field 'clubTb'");
    view = finder.findRequiredView(source, R.id.scrollView2, "field 'scrollView2'");
    target.scrollView2 = finder.castView(view, R.id.scrollView2, "field 'scrollView2'");
    view = finder.findRequiredView(source, R.id.linear1, "field 'linear1'");
    target.linear1 = finder.castView(view, R.id.linear1, "field 'linear1'");
    view = finder.findRequiredView(source, R.id.insurance_listView, "field 'insuranceListView'");
    target.insuranceListView = finder.castView(view, R.id.insurance_listView, "field 'insuranceListView'");
    view = finder.findRequiredView(source, R.id.btn_add_insurance, "field 'btnAddInsurance' and method 'onViewClicked'");
    target.btnAddInsurance = finder.castView(view, R.id.btn_add_insurance, "field 'btnAddInsurance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear2, "field 'linear2'");
    target.linear2 = finder.castView(view, R.id.linear2, "field 'linear2'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabhost'");
    target.tabhost = finder.castView(view, R.id.tabhost, "field 'tabhost'");
  }

  /**
   * Clears only the field references; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.btnSubmit = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tabs = null;
    target.ivCarPic = null;
    target.carPicDelBtn = null;
    target.etCarNum = null;
    target.tvCarCategory = null;
    target.tvDriver = null;
    target.etSeatCount = null;
    target.etColor = null;
    target.etTankVol = null;
    target.etBrand = null;
    target.etModel = null;
    target.tvSituation = null;
    target.etEngineNum = null;
    target.etChassisNum = null;
    target.etSize = null;
    target.etPrice = null;
    target.tvBuyTime = null;
    target.etProvider = null;
    target.etRemark = null;
    target.tvValidDate = null;
    target.clubTb = null;
    target.scrollView2 = null;
    target.linear1 = null;
    target.insuranceListView = null;
    target.btnAddInsurance = null;
    target.linear2 = null;
    target.tabcontent = null;
    target.tabhost = null;
  }
}
