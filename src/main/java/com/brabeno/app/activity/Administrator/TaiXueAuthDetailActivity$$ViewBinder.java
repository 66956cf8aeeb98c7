/*
 * Connects the detail activity's fields to the views of its inflated layout and sends the clicks
 * of four of those views to the activity's onClick. bind finds each view by id in the given
 * source, casts it to the field's type and stores it on the target. tvMatchSearch,
 * tvPassAndUpdateTelephone, tvUnpass and llUserLay also get a debounced click listener. unbind
 * undoes bind by clearing all 38 fields that bind set.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class TaiXueAuthDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.TaiXueAuthDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines first assigns it and then stores
    // the cast view, and each listener line below attaches to whatever view the local holds at
    // that point.
    View view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
    target.scroll_view = finder.castView(view, R.id.scroll_view, "field 'scroll_view'");
    view = finder.findRequiredView(source, R.id.civ_icon, "field 'civIcon'");
    target.civIcon = finder.castView(view, R.id.civ_icon, "field 'civIcon'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_last_apply_time_value, "field 'tvLastApplyTimeValue'");
    target.tvLastApplyTimeValue = finder.castView(view, R.id.tv_last_apply_time_value, "field 'tvLastApplyTimeValue'");
    view = finder.findRequiredView(source, R.id.tv_handle_time, "field 'tv_handle_time'");
    target.tv_handle_time = finder.castView(view, R.id.tv_handle_time, "field 'tv_handle_time'");
    view = finder.findRequiredView(source, R.id.tv_handle_time_value, "field 'tv_handle_time_value'");
    target.tv_handle_time_value = finder.castView(view, R.id.tv_handle_time_value, "field 'tv_handle_time_value'");
    view = finder.findRequiredView(source, R.id.tv_true_name, "field 'tvTrueName'");
    target.tvTrueName = finder.castView(view, R.id.tv_true_name, "field 'tvTrueName'");
    view = finder.findRequiredView(source, R.id.tv_gender_and_id_type, "field 'tvGenderAndIdType'");
    target.tvGenderAndIdType = finder.castView(view, R.id.tv_gender_and_id_type, "field 'tvGenderAndIdType'");
    // The *_lay and *_layout containers are bound as whole rows. The activity switches their
    // visibility in initView and fillData to show or hide a label together with its value.
    view = finder.findRequiredView(source, R.id.stu_type_lay, "field 'stu_type_lay'");
    target.stu_type_lay = finder.castView(view, R.id.stu_type_lay, "field 'stu_type_lay'");
    view = finder.findRequiredView(source, R.id.tv_stuType_value, "field 'tv_stuType_value'");
    target.tv_stuType_value = finder.castView(view, R.id.tv_stuType_value, "field 'tv_stuType_value'");
    view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone'");
    target.tvTelephone = finder.castView(view, R.id.tv_telephone, "field 'tvTelephone'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'");
    target.tvSchoolName = finder.castView(view, R.id.tv_school_name, "field 'tvSchoolName'");
    view = finder.findRequiredView(source, R.id.tv_faculty, "field 'tv_faculty'");
    target.tv_faculty = finder.castView(view, R.id.tv_faculty, "field 'tv_faculty'");
    view = finder.findRequiredView(source, R.id.tv_faculty_value, "field 'tvFacultyValue'");
    target.tvFacultyValue = finder.castView(view, R.id.tv_faculty_value, "field 'tvFacultyValue'");
    view = finder.findRequiredView(source, R.id.major_layout, "field 'major_layout'");
    target.major_layout = finder.castView(view, R.id.major_layout, "field 'major_layout'");
    view = finder.findRequiredView(source, R.id.tv_major_value, "field 'tvMajorValue'");
    target.tvMajorValue = finder.castView(view, R.id.tv_major_value, "field 'tvMajorValue'");
    view = finder.findRequiredView(source, R.id.class_layout, "field 'class_layout'");
    target.class_layout = finder.castView(view, R.id.class_layout, "field 'class_layout'");
    view = finder.findRequiredView(source, R.id.tv_class_value, "field 'tvClassValue'");
    target.tvClassValue = finder.castView(view, R.id.tv_class_value, "field 'tvClassValue'");
    view = finder.findRequiredView(source, R.id.tv_edu_start_date_value, "field 'tvEduStartDateValue'");
    target.tvEduStartDateValue = finder.castView(view, R.id.tv_edu_start_date_value, "field 'tvEduStartDateValue'");
    view = finder.findRequiredView(source, R.id.tv_card_num_value, "field 'tv_card_num_value'");
    target.tv_card_num_value = finder.castView(view, R.id.tv_card_num_value, "field 'tv_card_num_value'");
    view = finder.findRequiredView(source, R.id.tv_student_num, "field 'tvStudentNum'");
    target.tvStudentNum = finder.castView(view, R.id.tv_student_num, "field 'tvStudentNum'");
    view = finder.findRequiredView(source, R.id.tv_student_num_value, "field 'tvStudentNumValue'");
    target.tvStudentNumValue = finder.castView(view, R.id.tv_student_num_value, "field 'tvStudentNumValue'");
    view = finder.findRequiredView(source, R.id.tv_identify_value, "field 'tvIdentifyValue'");
    target.tvIdentifyValue = finder.castView(view, R.id.tv_identify_value, "field 'tvIdentifyValue'");
    view = finder.findRequiredView(source, R.id.position_lay, "field 'position_lay'");
    target.position_lay = finder.castView(view, R.id.position_lay, "field 'position_lay'");
    view = finder.findRequiredView(source, R.id.tv_position_value, "field 'tvPositionValue'");
    target.tvPositionValue = finder.castView(view, R.id.tv_position_value, "field 'tvPositionValue'");
    view = finder.findRequiredView(source, R.id.tv_more_value, "field 'tv_more_value'");
    target.tv_more_value = finder.castView(view, R.id.tv_more_value, "field 'tv_more_value'");
    view = finder.findRequiredView(source, R.id.reason_layout, "field 'reason_layout'");
    target.reason_layout = finder.castView(view, R.id.reason_layout, "field 'reason_layout'");
    view = finder.findRequiredView(source, R.id.tv_reason_value, "field 'tv_reason_value'");
    target.tv_reason_value = finder.castView(view, R.id.tv_reason_value, "field 'tv_reason_value'");
    // hsvImages and listview get their adapters later: hsvImages in fillData and listview in
    // initData.
    view = finder.findRequiredView(source, R.id.hsv_images, "field 'hsvImages'");
    target.hsvImages = finder.castView(view, R.id.hsv_images, "field 'hsvImages'");
    // When a field also carries a click method, the description names both, and the view gets a
    // listener right after its field is set. The listener passes the clicked view to
    // target.onClick, which tells the four sources apart by view id.
    view = finder.findRequiredView(source, R.id.tv_match_search, "field 'tvMatchSearch' and method 'onClick'");
    target.tvMatchSearch = finder.castView(view, R.id.tv_match_search, "field 'tvMatchSearch'");
    // DebouncingOnClickListener lets one click through and ignores further debounced clicks until
    // the main thread has handled the first, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // tvPassAndUpdateTelephone shares onClick with the other click sources. The activity decides
    // what a tap means from the button's current label, not from this binding.
    view = finder.findRequiredView(source, R.id.tv_pass_and_update_telephone, "field 'tvPassAndUpdateTelephone' and method 'onClick'");
    target.tvPassAndUpdateTelephone = finder.castView(view, R.id.tv_pass_and_update_telephone, "field 'tvPassAndUpdateTelephone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvUnpass starts with this debounced listener. The activity's initView later replaces it with
    // the activity itself or removes it, depending on the review state.
    view = finder.findRequiredView(source, R.id.tv_unpass, "field 'tvUnpass' and method 'onClick'");
    target.tvUnpass = finder.castView(view, R.id.tv_unpass, "field 'tvUnpass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity reads tvNoData's visibility to choose between merging with a matched member and
    // creating a new one.
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    // The whole user header row is a click source that opens the applicant's profile through the
    // same onClick.
    view = finder.findRequiredView(source, R.id.ll_user_lay, "field 'llUserLay' and method 'onClick'");
    target.llUserLay = finder.castView(view, R.id.ll_user_lay, "field 'llUserLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three operation views show who handled the application. The activity hides operation_lay
    // and operation_user_lay while the application has no handle time.
    view = finder.findRequiredView(source, R.id.operation_lay, "field 'operation_lay'");
    target.operation_lay = finder.castView(view, R.id.operation_lay, "field 'operation_lay'");
    view = finder.findRequiredView(source, R.id.operation_user_lay, "field 'operation_user_lay'");
    target.operation_user_lay = finder.castView(view, R.id.operation_user_lay, "field 'operation_user_lay'");
    view = finder.findRequiredView(source, R.id.operation_user_value, "field 'operation_user_value'");
    target.operation_user_value = finder.castView(view, R.id.operation_user_value, "field 'operation_user_value'");
  }

  /**
   * Sets each bound field back to null, in the same order as bind. It does not remove the click
   * listeners from the views themselves, and the activity's fields are null after this call.
   */
  @Override
  public void unbind(T target) {
    target.scroll_view = null;
    target.civIcon = null;
    target.tvNickname = null;
    target.tvLastApplyTimeValue = null;
    target.tv_handle_time = null;
    target.tv_handle_time_value = null;
    target.tvTrueName = null;
    target.tvGenderAndIdType = null;
    target.stu_type_lay = null;
    target.tv_stuType_value = null;
    target.tvTelephone = null;
    target.tvSchoolName = null;
    target.tv_faculty = null;
    target.tvFacultyValue = null;
    target.major_layout = null;
    target.tvMajorValue = null;
    target.class_layout = null;
    target.tvClassValue = null;
    target.tvEduStartDateValue = null;
    target.tv_card_num_value = null;
    target.tvStudentNum = null;
    target.tvStudentNumValue = null;
    target.tvIdentifyValue = null;
    target.position_lay = null;
    target.tvPositionValue = null;
    target.tv_more_value = null;
    target.reason_layout = null;
    target.tv_reason_value = null;
    target.hsvImages = null;
    target.tvMatchSearch = null;
    target.listview = null;
    target.tvPassAndUpdateTelephone = null;
    target.tvUnpass = null;
    target.tvNoData = null;
    target.llUserLay = null;
    target.operation_lay = null;
    target.operation_user_lay = null;
    target.operation_user_value = null;
  }
}
