/*
 * Binds MyNumberPlateActivity's views for ButterKnife. bind looks up each required view by id in
 * source through finder, casts it to the type of the matching target field and stores it. For the
 * five buttons (refresh, print, oper, stu_cancel and stu_scan) it also attaches a debouncing
 * listener that passes the click to target.onViewClicked. unbind sets the same fields back to
 * null. The activity reaches bind through ButterKnife.bind(this) in its initViews, so no field
 * here is usable before that call.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter lets the same binder fill a MyNumberPlateActivity or any subclass of it,
 * because it only touches fields declared on that class.
 */
public class MyNumberPlateActivity$$ViewBinder<T extends MyNumberPlateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from source. Its quoted description only feeds
   * that error message, which names the field, and the method if a click handler was expected.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description names both the field and onViewClicked because this view also gets a click
    // listener. The local view is reused, so the listener must be set before view is reassigned.
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = finder.castView(view, R.id.refresh_btn, "field 'refreshBtn'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All five buttons share this one handler, which tells them apart by switching on
        // view.getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.phone_no, "field 'phoneNo'");
    target.phoneNo = finder.castView(view, R.id.phone_no, "field 'phoneNo'");
    view = finder.findRequiredView(source, R.id.tv_number_title, "field 'tvNumberTitle'");
    target.tvNumberTitle = finder.castView(view, R.id.tv_number_title, "field 'tvNumberTitle'");
    view = finder.findRequiredView(source, R.id.student_no, "field 'studentNo'");
    target.studentNo = finder.castView(view, R.id.student_no, "field 'studentNo'");
    // castView casts to the declared field type, so user_head must be an ImageView in the layout,
    // and sex as well, or binding fails.
    view = finder.findRequiredView(source, R.id.user_head, "field 'userHead'");
    target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.order_check_time, "field 'orderCheckTime'");
    target.orderCheckTime = finder.castView(view, R.id.order_check_time, "field 'orderCheckTime'");
    view = finder.findRequiredView(source, R.id.check_place, "field 'checkPlace'");
    target.checkPlace = finder.castView(view, R.id.check_place, "field 'checkPlace'");
    view = finder.findRequiredView(source, R.id.number_range, "field 'numberRange'");
    target.numberRange = finder.castView(view, R.id.number_range, "field 'numberRange'");
    view = finder.findRequiredView(source, R.id.current_number, "field 'currentNumber'");
    target.currentNumber = finder.castView(view, R.id.current_number, "field 'currentNumber'");
    // The ll_ views are the LinearLayout containers that showDetailInfo shows or hides as whole
    // rows, rather than toggling their inner TextViews.
    view = finder.findRequiredView(source, R.id.ll_current_number, "field 'llCurrentNumber'");
    target.llCurrentNumber = finder.castView(view, R.id.ll_current_number, "field 'llCurrentNumber'");
    view = finder.findRequiredView(source, R.id.remind_num, "field 'remindNum'");
    target.remindNum = finder.castView(view, R.id.remind_num, "field 'remindNum'");
    view = finder.findRequiredView(source, R.id.plate_iv_code, "field 'plateIvCode'");
    target.plateIvCode = finder.castView(view, R.id.plate_iv_code, "field 'plateIvCode'");
    view = finder.findRequiredView(source, R.id.status_txt, "field 'statusTxt'");
    target.statusTxt = finder.castView(view, R.id.status_txt, "field 'statusTxt'");
    view = finder.findRequiredView(source, R.id.num_plate, "field 'numPlate'");
    target.numPlate = finder.castView(view, R.id.num_plate, "field 'numPlate'");
    // print_btn is wired the same way as refresh_btn. Its click opens the print screen only after
    // a record has loaded.
    view = finder.findRequiredView(source, R.id.print_btn, "field 'printBtn' and method 'onViewClicked'");
    target.printBtn = finder.castView(view, R.id.print_btn, "field 'printBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // childLayout and scrollview are bound for the activity, but nothing in MyNumberPlateActivity
    // reads them.
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    // oper_btn, stu_cancel_btn and stu_scan_btn start hidden and become visible through
    // showDetailInfo, according to the exam status.
    view = finder.findRequiredView(source, R.id.oper_btn, "field 'operBtn' and method 'onViewClicked'");
    target.operBtn = finder.castView(view, R.id.oper_btn, "field 'operBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stu_cancel_btn, "field 'stuCancelBtn' and method 'onViewClicked'");
    target.stuCancelBtn = finder.castView(view, R.id.stu_cancel_btn, "field 'stuCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stu_scan_btn, "field 'stuScanBtn' and method 'onViewClicked'");
    target.stuScanBtn = finder.castView(view, R.id.stu_scan_btn, "field 'stuScanBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // examedTime and operatorName, with their ll_ rows, are filled only for a finished exam.
    view = finder.findRequiredView(source, R.id.examed_time, "field 'examedTime'");
    target.examedTime = finder.castView(view, R.id.examed_time, "field 'examedTime'");
    view = finder.findRequiredView(source, R.id.ll_examed_time, "field 'llExamedTime'");
    target.llExamedTime = finder.castView(view, R.id.ll_examed_time, "field 'llExamedTime'");
    view = finder.findRequiredView(source, R.id.operator_name, "field 'operatorName'");
    target.operatorName = finder.castView(view, R.id.operator_name, "field 'operatorName'");
    view = finder.findRequiredView(source, R.id.ll_operator_name, "field 'llOperatorName'");
    target.llOperatorName = finder.castView(view, R.id.ll_operator_name, "field 'llOperatorName'");
  }

  /**
   * unbind clears only the field references, not the click listeners already set on the views. It
   * must run no earlier than the last use of these fields by callbacks.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.refreshBtn = null;
    target.name = null;
    target.sex = null;
    target.phoneNo = null;
    target.tvNumberTitle = null;
    target.studentNo = null;
    target.userHead = null;
    target.itemName = null;
    target.orderCheckTime = null;
    target.checkPlace = null;
    target.numberRange = null;
    target.currentNumber = null;
    target.llCurrentNumber = null;
    target.remindNum = null;
    target.plateIvCode = null;
    target.statusTxt = null;
    target.numPlate = null;
    target.printBtn = null;
    target.childLayout = null;
    target.scrollview = null;
    target.operBtn = null;
    target.stuCancelBtn = null;
    target.stuScanBtn = null;
    target.examedTime = null;
    target.llExamedTime = null;
    target.operatorName = null;
    target.llOperatorName = null;
  }
}
