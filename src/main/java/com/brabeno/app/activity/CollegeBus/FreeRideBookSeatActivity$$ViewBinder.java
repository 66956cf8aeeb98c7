/*
 * Connects FreeRideBookSeatActivity's view fields to the views of an inflated layout and routes
 * clicks on four of those views to the activity. bind looks up each id in source through the
 * Finder, casts the result to the field's declared type and stores it on target. The quoted text
 * names the field, and the method if there is one, when a lookup or cast fails. unbind later sets
 * the same eighteen fields back to null, so it must run after bind and leaves the activity holding
 * no views.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type bound T lets one binder serve the activity or a subclass of it, writing straight to the
 * activity's package-visible fields.
 */
public class FreeRideBookSeatActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.FreeRideBookSeatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. The views that take clicks receive their listener before
    // the next lookup overwrites the variable.
    View view;
    view = finder.findRequiredView(source, R.id.bus_pic, "field 'busPic'");
    target.busPic = (ImageView) finder.castView(view, R.id.bus_pic, "field 'busPic'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = (TextView) finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_insurance_info, "field 'tvInsuranceInfo' and method 'onViewClicked'");
    target.tvInsuranceInfo = (TextView) finder.castView(view, R.id.tv_insurance_info, "field 'tvInsuranceInfo'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run onViewClicked twice. The activity's switch on the view id decides what the click
    // does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_brand, "field 'tvCarBrand'");
    target.tvCarBrand = (TextView) finder.castView(view, R.id.tv_car_brand, "field 'tvCarBrand'");
    view = finder.findRequiredView(source, R.id.tv_car_driver, "field 'tvCarDriver' and method 'onViewClicked'");
    target.tvCarDriver = (TextView) finder.castView(view, R.id.tv_car_driver, "field 'tvCarDriver'");
    // Same forwarding as above. onViewClicked tells the four sources apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_color, "field 'tvCarColor'");
    target.tvCarColor = (TextView) finder.castView(view, R.id.tv_car_color, "field 'tvCarColor'");
    view = finder.findRequiredView(source, R.id.tv_start_and_end_stop, "field 'tvStartAndEndStop'");
    target.tvStartAndEndStop = (TextView) finder.castView(view, R.id.tv_start_and_end_stop, "field 'tvStartAndEndStop'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = (TextView) finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.via_station, "field 'viaStation'");
    target.viaStation = (TextView) finder.castView(view, R.id.via_station, "field 'viaStation'");
    view = finder.findRequiredView(source, R.id.tv_get_on_place, "field 'tvGetOnPlace'");
    target.tvGetOnPlace = (TextView) finder.castView(view, R.id.tv_get_on_place, "field 'tvGetOnPlace'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = (TextView) finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.seat_grid, "field 'seatGrid'");
    target.seatGrid = (GridView) finder.castView(view, R.id.seat_grid, "field 'seatGrid'");
    view = finder.findRequiredView(source, R.id.tv_selected_count, "field 'tvSelectedCount' and method 'onViewClicked'");
    target.tvSelectedCount = (TextView) finder.castView(view, R.id.tv_selected_count, "field 'tvSelectedCount'");
    // Opens the selected-seats panel through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_selected_count1, "field 'tvSelectedCount1'");
    target.tvSelectedCount1 = (TextView) finder.castView(view, R.id.tv_selected_count1, "field 'tvSelectedCount1'");
    view = finder.findRequiredView(source, R.id.selected_seat_grid_view, "field 'selectedSeatGridView'");
    target.selectedSeatGridView = (GridView) finder.castView(view, R.id.selected_seat_grid_view, "field 'selectedSeatGridView'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = (TextView) finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    // The pay button also forwards to onViewClicked, which chooses the paid or zero-fee order from
    // the displayed price.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_select_lay, "field 'checkSelectLay'");
    target.checkSelectLay = (LinearLayout) finder.castView(view, R.id.check_select_lay, "field 'checkSelectLay'");
  }

  /**
   * Clearing the fields means any later access sees null rather than a stale view. Listeners
   * attached in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.busPic = null;
    target.tvCarNum = null;
    target.tvInsuranceInfo = null;
    target.tvCarBrand = null;
    target.tvCarDriver = null;
    target.tvCarColor = null;
    target.tvStartAndEndStop = null;
    target.startTime = null;
    target.viaStation = null;
    target.tvGetOnPlace = null;
    target.tvRemark = null;
    target.seatGrid = null;
    target.tvSelectedCount = null;
    target.tvSelectedCount1 = null;
    target.selectedSeatGridView = null;
    target.tvPrice = null;
    target.btnPay = null;
    target.checkSelectLay = null;
  }
}
