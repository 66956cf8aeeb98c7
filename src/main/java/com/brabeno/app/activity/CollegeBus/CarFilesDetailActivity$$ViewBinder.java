/*
 * Connects the car detail layout to the fields of a CarFilesDetailActivity and routes taps on six
 * of those views to the activity's single onClick(View). bind looks up each id in source through
 * the finder and casts the view into the matching field. For the clickable views it also adds a
 * debouncing listener that forwards to onClick. unbind clears the same thirty fields again. It
 * runs when the activity calls ButterKnife.bind(this), so every field is null before that call and
 * again after unbind.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * T is bounded by the activity type so bind and unbind can write its package-private view fields
 * directly; subclasses of the activity are accepted too.
 */
public class CarFilesDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.CarFilesDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required: if one is missing from the inflated layout, the finder throws, and the
   * quoted description after the id names the field or method in that error. A layout change that
   * drops any of these ids therefore fails at bind rather than later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached right after its cast, before
    // view is reassigned, so it lands on the view just found.
    View view;
    // tvTab2 gets no listener here; the activity attaches one itself once a car record is loaded.
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3' and method 'onClick'");
    target.tvTab3 = finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
    // ButterKnife's debouncing listener drops further clicks that arrive before the first one has
    // been handled, so a fast double tap does not start two screens or two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views forward to the same onClick, which tells them apart by view id,
        // so an id added here also needs a case there.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onClick'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_carNum, "field 'tvCarNum'");
    target.tvCarNum = finder.castView(view, R.id.tv_carNum, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_car_category, "field 'tvCarCategory'");
    target.tvCarCategory = finder.castView(view, R.id.tv_car_category, "field 'tvCarCategory'");
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
    target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view = finder.findRequiredView(source, R.id.tv_seat_count, "field 'tvSeatCount'");
    target.tvSeatCount = finder.castView(view, R.id.tv_seat_count, "field 'tvSeatCount'");
    view = finder.findRequiredView(source, R.id.tv_color, "field 'tvColor'");
    target.tvColor = finder.castView(view, R.id.tv_color, "field 'tvColor'");
    view = finder.findRequiredView(source, R.id.tv_tank_vol, "field 'tvTankVol'");
    target.tvTankVol = finder.castView(view, R.id.tv_tank_vol, "field 'tvTankVol'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand = finder.castView(view, R.id.tv_brand, "field 'tvBrand'");
    view = finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'");
    target.tvModel = finder.castView(view, R.id.tv_model, "field 'tvModel'");
    view = finder.findRequiredView(source, R.id.tv_engine_num, "field 'tvEngineNum'");
    target.tvEngineNum = finder.castView(view, R.id.tv_engine_num, "field 'tvEngineNum'");
    view = finder.findRequiredView(source, R.id.tv_chassis_num, "field 'tvChassisNum'");
    target.tvChassisNum = finder.castView(view, R.id.tv_chassis_num, "field 'tvChassisNum'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_buy_time, "field 'tvBuyTime'");
    target.tvBuyTime = finder.castView(view, R.id.tv_buy_time, "field 'tvBuyTime'");
    view = finder.findRequiredView(source, R.id.tv_provider, "field 'tvProvider'");
    target.tvProvider = finder.castView(view, R.id.tv_provider, "field 'tvProvider'");
    view = finder.findRequiredView(source, R.id.tv_situation, "field 'tvSituation'");
    target.tvSituation = finder.castView(view, R.id.tv_situation, "field 'tvSituation'");
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate'");
    target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    // This id comes from the com.brabeno.app.sxsfdx.R class rather than the app's R, matching the
    // activity's @Bind; both references have to change together.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_machine_num, "field 'tvMachineNum'");
    target.tvMachineNum = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_machine_num, "field 'tvMachineNum'");
    view = finder.findRequiredView(source, R.id.tv_install_time, "field 'tvInstallTime'");
    target.tvInstallTime = finder.castView(view, R.id.tv_install_time, "field 'tvInstallTime'");
    view = finder.findRequiredView(source, R.id.tv_remove_time, "field 'tvRemoveTime'");
    target.tvRemoveTime = finder.castView(view, R.id.tv_remove_time, "field 'tvRemoveTime'");
    view = finder.findRequiredView(source, R.id.tv_isvip, "field 'tvIsvip'");
    target.tvIsvip = finder.castView(view, R.id.tv_isvip, "field 'tvIsvip'");
    view = finder.findRequiredView(source, R.id.edit_btn_lay, "field 'editBtnLay'");
    target.editBtnLay = finder.castView(view, R.id.edit_btn_lay, "field 'editBtnLay'");
    // The edit buttons and the manager buttons are bound whatever mode the activity is in; the
    // activity only changes the visibility of the two layouts.
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onClick'");
    target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    target.mgrBtnLay = finder.castView(view, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    view = finder.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onClick'");
    target.btnPass = finder.castView(view, R.id.btn_pass, "field 'btnPass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onClick'");
    target.btnRefuse = finder.castView(view, R.id.btn_refuse, "field 'btnRefuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvSize is bound last, but nothing depends on the order of these lookups; each one stands
    // alone.
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
  }

  /**
   * Nulls the same thirty fields that bind set, so the activity no longer holds the views; the
   * click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.ivPic = null;
    target.tvCarNum = null;
    target.tvCarCategory = null;
    target.tvDriver = null;
    target.tvSeatCount = null;
    target.tvColor = null;
    target.tvTankVol = null;
    target.tvBrand = null;
    target.tvModel = null;
    target.tvEngineNum = null;
    target.tvChassisNum = null;
    target.tvPrice = null;
    target.tvBuyTime = null;
    target.tvProvider = null;
    target.tvSituation = null;
    target.tvValidDate = null;
    target.tvRemark = null;
    target.tvMachineNum = null;
    target.tvInstallTime = null;
    target.tvRemoveTime = null;
    target.tvIsvip = null;
    target.editBtnLay = null;
    target.btnUpdate = null;
    target.btnDelete = null;
    target.mgrBtnLay = null;
    target.btnPass = null;
    target.btnRefuse = null;
    target.tvSize = null;
  }
}
