/*
 * Connects a FreeRideDispatchActivity to its inflated layout. bind looks up each id in the source,
 * casts the view to the type of the matching field and stores it on the target. unbind clears
 * those same fields again. Eight views also get click listeners: the insurance button, both
 * station texts and their buttons, the add-stop row, the leave-time row and the action button.
 * Each listener forwards to target.onViewClicked, which dispatches on the view id. bind has to run
 * after the activity's layout is set.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

/**
 * T is bounded to the activity type so its fields and onViewClicked can be written and called
 * directly, which requires them to be non-private.
 */
public class FreeRideDispatchActivity$$ViewBinder<T extends FreeRideDispatchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source's view tree, and the message
    // names the field, so every id listed here must exist in the layout the activity sets.
    view = finder.findRequiredView(source, R.id.car_pic, "field 'carPic'");
    // castView converts the found view to the field's declared type; a layout element of another
    // type makes binding fail here instead of later at first use.
    target.carPic = finder.castView(view, R.id.car_pic, "field 'carPic'");
    view = finder.findRequiredView(source, R.id.car_plate, "field 'carPlate'");
    target.carPlate = finder.castView(view, R.id.car_plate, "field 'carPlate'");
    view = finder.findRequiredView(source, R.id.car_category, "field 'carCategory'");
    target.carCategory = finder.castView(view, R.id.car_category, "field 'carCategory'");
    view = finder.findRequiredView(source, R.id.car_color, "field 'carColor'");
    target.carColor = finder.castView(view, R.id.car_color, "field 'carColor'");
    view = finder.findRequiredView(source, R.id.btn_insurance, "field 'btnInsurance' and method 'onViewClicked'");
    target.btnInsurance = finder.castView(view, R.id.btn_insurance, "field 'btnInsurance'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap does not, for example, submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields bound without a listener, like carBrand and carDriver, are only written to by the
    // activity once the car info arrives.
    view = finder.findRequiredView(source, R.id.car_brand, "field 'carBrand'");
    target.carBrand = finder.castView(view, R.id.car_brand, "field 'carBrand'");
    view = finder.findRequiredView(source, R.id.car_driver, "field 'carDriver'");
    target.carDriver = finder.castView(view, R.id.car_driver, "field 'carDriver'");
    view = finder.findRequiredView(source, R.id.stop_tv_1, "field 'stopEt1' and method 'onViewClicked'");
    target.stopEt1 = finder.castView(view, R.id.stop_tv_1, "field 'stopEt1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stop1_btn, "field 'stop1Btn' and method 'onViewClicked'");
    target.stop1Btn = finder.castView(view, R.id.stop1_btn, "field 'stop1Btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stop_tv_2, "field 'stopEt2' and method 'onViewClicked'");
    target.stopEt2 = finder.castView(view, R.id.stop_tv_2, "field 'stopEt2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stop2_btn, "field 'stop2Btn' and method 'onViewClicked'");
    target.stop2Btn = finder.castView(view, R.id.stop2_btn, "field 'stop2Btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the container is bound here; the extra station rows inside it are created at runtime by
    // the add-stop click and are never bound.
    view = finder.findRequiredView(source, R.id.stop_container, "field 'newStopContainer'");
    target.newStopContainer = finder.castView(view, R.id.stop_container, "field 'newStopContainer'");
    view = finder.findRequiredView(source, R.id.add_stop_lay, "field 'addStopLay' and method 'onViewClicked'");
    target.addStopLay = finder.castView(view, R.id.add_stop_lay, "field 'addStopLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_leave_time, "field 'tvLeaveTime'");
    target.tvLeaveTime = finder.castView(view, R.id.tv_leave_time, "field 'tvLeaveTime'");
    view = finder.findRequiredView(source, R.id.ll_leave_time, "field 'llLeaveTime' and method 'onViewClicked'");
    target.llLeaveTime = finder.castView(view, R.id.ll_leave_time, "field 'llLeaveTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_position, "field 'etPosition'");
    target.etPosition = finder.castView(view, R.id.et_position, "field 'etPosition'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.saled_cnt, "field 'saledCnt'");
    target.saledCnt = finder.castView(view, R.id.saled_cnt, "field 'saledCnt'");
    view = finder.findRequiredView(source, R.id.seleted_cnt, "field 'seletedCnt'");
    target.seletedCnt = finder.castView(view, R.id.seleted_cnt, "field 'seletedCnt'");
    view = finder.findRequiredView(source, R.id.un_saled_cnt, "field 'unSaledCnt'");
    target.unSaledCnt = finder.castView(view, R.id.un_saled_cnt, "field 'unSaledCnt'");
    view = finder.findRequiredView(source, R.id.seat_grid, "field 'seatGrid'");
    target.seatGrid = finder.castView(view, R.id.seat_grid, "field 'seatGrid'");
    // btnAction shares the same handler as the others; onViewClicked decides from the activity's
    // state whether it publishes or cancels.
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onViewClicked'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets every field bound in bind back to null so the target stops referring to the views; the
   * click listeners attached in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.carPic = null;
    target.carPlate = null;
    target.carCategory = null;
    target.carColor = null;
    target.btnInsurance = null;
    target.carBrand = null;
    target.carDriver = null;
    target.stopEt1 = null;
    target.stop1Btn = null;
    target.stopEt2 = null;
    target.stop2Btn = null;
    target.newStopContainer = null;
    target.addStopLay = null;
    target.tvLeaveTime = null;
    target.llLeaveTime = null;
    target.etPosition = null;
    target.etRemark = null;
    target.saledCnt = null;
    target.seletedCnt = null;
    target.unSaledCnt = null;
    target.seatGrid = null;
    target.btnAction = null;
  }
}
