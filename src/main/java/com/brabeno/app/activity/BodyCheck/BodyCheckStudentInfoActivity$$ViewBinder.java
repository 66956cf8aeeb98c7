/*
 * Connects each view of the student check screen to its field on the target activity, and sends
 * clicks on six of those views to the activity's one onViewClicked handler. bind looks up every
 * view by resource ID inside the given source, casts it to the field's declared type and stores
 * it. unbind later sets the same fields back to null. bind must run before the activity reads any
 * bound field, and the fields hold views only until unbind runs.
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
 * The type parameter lets the same binder fill any subclass of the activity, because it only
 * touches fields declared on BodyCheckStudentInfoActivity.
 */
public class BodyCheckStudentInfoActivity$$ViewBinder<T extends BodyCheckStudentInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each setOnClickListener call acts on whatever view
    // holds at that moment, so a listener must stay directly after the lookup of its own view.
    View view;
    // findRequiredView fails when the ID is absent from the source, and its error includes this
    // description string. So every one of these IDs must exist in the inflated layout, or binding
    // stops here.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView casts to the target field's declared type, so a layout view of the wrong class
    // fails at bind time rather than at first use.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    // The description names both the field and the click method, so a missing view is reported for
    // both uses.
    view = finder.findRequiredView(source, R.id.phone_no, "field 'phoneNo' and method 'onViewClicked'");
    target.phoneNo = finder.castView(view, R.id.phone_no, "field 'phoneNo'");
    // DebouncingOnClickListener ignores further clicks until the accepted one has been handled, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, which tells the views apart by their IDs.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_number_title, "field 'tvNumberTitle'");
    target.tvNumberTitle = finder.castView(view, R.id.tv_number_title, "field 'tvNumberTitle'");
    view = finder.findRequiredView(source, R.id.student_no, "field 'studentNo'");
    target.studentNo = finder.castView(view, R.id.student_no, "field 'studentNo'");
    // The head image is both stored and clickable; the activity opens the large photo from it.
    view = finder.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'onViewClicked'");
    target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_card, "field 'idCard'");
    target.idCard = finder.castView(view, R.id.id_card, "field 'idCard'");
    view = finder.findRequiredView(source, R.id.tv_dep_title, "field 'tvDepTitle'");
    target.tvDepTitle = finder.castView(view, R.id.tv_dep_title, "field 'tvDepTitle'");
    view = finder.findRequiredView(source, R.id.faculty, "field 'faculty'");
    target.faculty = finder.castView(view, R.id.faculty, "field 'faculty'");
    view = finder.findRequiredView(source, R.id.major, "field 'major'");
    target.major = finder.castView(view, R.id.major, "field 'major'");
    view = finder.findRequiredView(source, R.id.class_grade, "field 'classGrade'");
    target.classGrade = finder.castView(view, R.id.class_grade, "field 'classGrade'");
    // The two row layouts are bound as LinearLayout so the activity can hide whole rows, not just
    // their text.
    view = finder.findRequiredView(source, R.id.ll_major, "field 'majorLayout'");
    target.majorLayout = finder.castView(view, R.id.ll_major, "field 'majorLayout'");
    view = finder.findRequiredView(source, R.id.ll_grade_class, "field 'gradeClassLayout'");
    target.gradeClassLayout = finder.castView(view, R.id.ll_grade_class, "field 'gradeClassLayout'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.order_check_time, "field 'orderCheckTime'");
    target.orderCheckTime = finder.castView(view, R.id.order_check_time, "field 'orderCheckTime'");
    view = finder.findRequiredView(source, R.id.check_place, "field 'checkPlace'");
    target.checkPlace = finder.castView(view, R.id.check_place, "field 'checkPlace'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.num_plate, "field 'numPlate'");
    target.numPlate = finder.castView(view, R.id.num_plate, "field 'numPlate'");
    view = finder.findRequiredView(source, R.id.current_num, "field 'currentNum'");
    target.currentNum = finder.castView(view, R.id.current_num, "field 'currentNum'");
    view = finder.findRequiredView(source, R.id.operator_name, "field 'operatorName'");
    target.operatorName = finder.castView(view, R.id.operator_name, "field 'operatorName'");
    view = finder.findRequiredView(source, R.id.examed_time, "field 'examedTime'");
    target.examedTime = finder.castView(view, R.id.examed_time, "field 'examedTime'");
    // The start, revoke and report buttons are TextViews that the activity shows or hides by
    // record status. Their listeners are attached here even while they are hidden.
    view = finder.findRequiredView(source, R.id.oper_btn, "field 'operBtn' and method 'onViewClicked'");
    target.operBtn = finder.castView(view, R.id.oper_btn, "field 'operBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_oper_btn, "field 'cancelOperBtn' and method 'onViewClicked'");
    target.cancelOperBtn = finder.castView(view, R.id.cancel_oper_btn, "field 'cancelOperBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.report_btn, "field 'reportBtn' and method 'onViewClicked'");
    target.reportBtn = finder.castView(view, R.id.report_btn, "field 'reportBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_time, "field 'sendTime'");
    target.sendTime = finder.castView(view, R.id.send_time, "field 'sendTime'");
    view = finder.findRequiredView(source, R.id.send_operator_name, "field 'sendOperatorName'");
    target.sendOperatorName = finder.castView(view, R.id.send_operator_name, "field 'sendOperatorName'");
    // This layout is bound without a click listener; only the notice text below it reacts to taps.
    view = finder.findRequiredView(source, R.id.abnormal_infolay, "field 'abnormalInfolay'");
    target.abnormalInfolay = finder.castView(view, R.id.abnormal_infolay, "field 'abnormalInfolay'");
    view = finder.findRequiredView(source, R.id.abnormal_notice, "field 'abnormalNotice' and method 'onViewClicked'");
    target.abnormalNotice = finder.castView(view, R.id.abnormal_notice, "field 'abnormalNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets each bound field to null so the activity no longer holds the views. No listener is
   * removed here, and any field read after this returns null.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind sets them, so a view added to bind needs a
    // matching line here.
    target.tvTitle = null;
    target.name = null;
    target.sex = null;
    target.phoneNo = null;
    target.tvNumberTitle = null;
    target.studentNo = null;
    target.userHead = null;
    target.idCard = null;
    target.tvDepTitle = null;
    target.faculty = null;
    target.major = null;
    target.classGrade = null;
    target.majorLayout = null;
    target.gradeClassLayout = null;
    target.itemName = null;
    target.orderCheckTime = null;
    target.checkPlace = null;
    target.childLayout = null;
    target.scrollview = null;
    target.numPlate = null;
    target.currentNum = null;
    target.operatorName = null;
    target.examedTime = null;
    target.operBtn = null;
    target.cancelOperBtn = null;
    target.reportBtn = null;
    target.sendTime = null;
    target.sendOperatorName = null;
    target.abnormalInfolay = null;
    target.abnormalNotice = null;
  }
}
