/*
 * Connects the detail activity's view fields to views found by id in the given source, and hooks
 * the three action views to the activity's click handler. bind looks up each id through the
 * Finder, casts the view into the matching field and, for the action views, installs a listener
 * that forwards to onViewClicked. unbind clears the same 36 fields. bind must run after the layout
 * holding these ids is in place, which is why the activity binds only after setContentView. The
 * field and id pairs here must stay in step with the @Bind annotations in the activity.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Typed to the activity or a subclass so that fields and onViewClicked can be written directly.
 * The fields it assigns must therefore stay non-private.
 */
public class ApplyDeliveryDetailActivity$$ViewBinder<T extends ApplyDeliveryDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the ids are searched in, which is the activity itself when it binds itself;
   * finder decides how that lookup is done. The single view variable is reused for every lookup,
   * so each cast has to happen before the next find overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description when the id is absent. A
    // layout missing any of these views therefore breaks binding instead of leaving a null field.
    // castView likewise fails if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.tv_true_name, "field 'tvTrueName'");
    target.tvTrueName = finder.castView(view, R.id.tv_true_name, "field 'tvTrueName'");
    view = finder.findRequiredView(source, R.id.tv_gender_and_id_type, "field 'tvGenderAndIdType'");
    target.tvGenderAndIdType = finder.castView(view, R.id.tv_gender_and_id_type, "field 'tvGenderAndIdType'");
    view = finder.findRequiredView(source, R.id.tv_stuType_value, "field 'tvStuTypeValue'");
    target.tvStuTypeValue = finder.castView(view, R.id.tv_stuType_value, "field 'tvStuTypeValue'");
    view = finder.findRequiredView(source, R.id.stu_type_lay, "field 'stuTypeLay'");
    target.stuTypeLay = finder.castView(view, R.id.stu_type_lay, "field 'stuTypeLay'");
    view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone'");
    target.tvTelephone = finder.castView(view, R.id.tv_telephone, "field 'tvTelephone'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'");
    target.tvSchoolName = finder.castView(view, R.id.tv_school_name, "field 'tvSchoolName'");
    // tv_faculty and tv_student_num are label views rather than values; the activity rewrites
    // their text for each applicant type.
    view = finder.findRequiredView(source, R.id.tv_faculty, "field 'tv_faculty'");
    target.tv_faculty = finder.castView(view, R.id.tv_faculty, "field 'tv_faculty'");
    view = finder.findRequiredView(source, R.id.tv_faculty_value, "field 'tvFacultyValue'");
    target.tvFacultyValue = finder.castView(view, R.id.tv_faculty_value, "field 'tvFacultyValue'");
    view = finder.findRequiredView(source, R.id.tv_major_value, "field 'tvMajorValue'");
    target.tvMajorValue = finder.castView(view, R.id.tv_major_value, "field 'tvMajorValue'");
    view = finder.findRequiredView(source, R.id.major_layout, "field 'majorLayout'");
    target.majorLayout = finder.castView(view, R.id.major_layout, "field 'majorLayout'");
    view = finder.findRequiredView(source, R.id.tv_class_value, "field 'tvClassValue'");
    target.tvClassValue = finder.castView(view, R.id.tv_class_value, "field 'tvClassValue'");
    view = finder.findRequiredView(source, R.id.class_layout, "field 'classLayout'");
    target.classLayout = finder.castView(view, R.id.class_layout, "field 'classLayout'");
    view = finder.findRequiredView(source, R.id.tv_edu_start_date_value, "field 'tvEduStartDateValue'");
    target.tvEduStartDateValue = finder.castView(view, R.id.tv_edu_start_date_value, "field 'tvEduStartDateValue'");
    view = finder.findRequiredView(source, R.id.tv_card_num_value, "field 'tvCardNumValue'");
    target.tvCardNumValue = finder.castView(view, R.id.tv_card_num_value, "field 'tvCardNumValue'");
    view = finder.findRequiredView(source, R.id.tv_student_num, "field 'tv_student_num'");
    target.tv_student_num = finder.castView(view, R.id.tv_student_num, "field 'tv_student_num'");
    view = finder.findRequiredView(source, R.id.tv_student_num_value, "field 'tvStudentNumValue'");
    target.tvStudentNumValue = finder.castView(view, R.id.tv_student_num_value, "field 'tvStudentNumValue'");
    view = finder.findRequiredView(source, R.id.tv_identify_value, "field 'tvIdentifyValue'");
    target.tvIdentifyValue = finder.castView(view, R.id.tv_identify_value, "field 'tvIdentifyValue'");
    view = finder.findRequiredView(source, R.id.tv_position_value, "field 'tvPositionValue'");
    target.tvPositionValue = finder.castView(view, R.id.tv_position_value, "field 'tvPositionValue'");
    view = finder.findRequiredView(source, R.id.position_lay, "field 'positionLay'");
    target.positionLay = finder.castView(view, R.id.position_lay, "field 'positionLay'");
    view = finder.findRequiredView(source, R.id.tv_reason_value, "field 'tvReasonValue'");
    target.tvReasonValue = finder.castView(view, R.id.tv_reason_value, "field 'tvReasonValue'");
    view = finder.findRequiredView(source, R.id.reason_layout, "field 'reasonLayout'");
    target.reasonLayout = finder.castView(view, R.id.reason_layout, "field 'reasonLayout'");
    view = finder.findRequiredView(source, R.id.ivOld, "field 'ivOld'");
    target.ivOld = finder.castView(view, R.id.ivOld, "field 'ivOld'");
    view = finder.findRequiredView(source, R.id.org_info_tv, "field 'org_info_tv'");
    target.org_info_tv = finder.castView(view, R.id.org_info_tv, "field 'org_info_tv'");
    view = finder.findRequiredView(source, R.id.uq_info_tv, "field 'uq_info_tv'");
    target.uq_info_tv = finder.castView(view, R.id.uq_info_tv, "field 'uq_info_tv'");
    view = finder.findRequiredView(source, R.id.tv_address_value, "field 'tv_address_value'");
    target.tv_address_value = finder.castView(view, R.id.tv_address_value, "field 'tv_address_value'");
    view = finder.findRequiredView(source, R.id.tv_free_time_value, "field 'tv_free_time_value'");
    target.tv_free_time_value = finder.castView(view, R.id.tv_free_time_value, "field 'tv_free_time_value'");
    view = finder.findRequiredView(source, R.id.tv_health_value, "field 'tv_health_value'");
    target.tv_health_value = finder.castView(view, R.id.tv_health_value, "field 'tv_health_value'");
    view = finder.findRequiredView(source, R.id.tv_contagion_value, "field 'tv_contagion_value'");
    target.tv_contagion_value = finder.castView(view, R.id.tv_contagion_value, "field 'tv_contagion_value'");
    view = finder.findRequiredView(source, R.id.tv_apply_time_value, "field 'tv_apply_time_value'");
    target.tv_apply_time_value = finder.castView(view, R.id.tv_apply_time_value, "field 'tv_apply_time_value'");
    view = finder.findRequiredView(source, R.id.tv_result_time_value, "field 'tv_result_time_value'");
    target.tv_result_time_value = finder.castView(view, R.id.tv_result_time_value, "field 'tv_result_time_value'");
    view = finder.findRequiredView(source, R.id.result_lay, "field 'result_lay'");
    target.result_lay = finder.castView(view, R.id.result_lay, "field 'result_lay'");
    view = finder.findRequiredView(source, R.id.tv_order_count_value, "field 'tv_order_count_value'");
    target.tv_order_count_value = finder.castView(view, R.id.tv_order_count_value, "field 'tv_order_count_value'");
    view = finder.findRequiredView(source, R.id.order_count_lay, "field 'order_count_lay'");
    target.order_count_lay = finder.castView(view, R.id.order_count_lay, "field 'order_count_lay'");
    // The description names both the field and the method because this one view feeds both. The
    // same view then receives the click listener below.
    view = finder.findRequiredView(source, R.id.tv_pass_and_update_telephone, "field 'tvPassAndUpdate' and method 'onViewClicked'");
    target.tvPassAndUpdate = finder.castView(view, R.id.tv_pass_and_update_telephone, "field 'tvPassAndUpdate'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // open two confirmation dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The reject action uses the same handler; onViewClicked tells the three views apart by id.
    view = finder.findRequiredView(source, R.id.tv_unpass, "field 'tvUnpass' and method 'onViewClicked'");
    target.tvUnpass = finder.castView(view, R.id.tv_unpass, "field 'tvUnpass'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The activity can later replace this listener; it sets it to null once the application is
    // approved, which overrides what is installed here.
    view = finder.findRequiredView(source, R.id.tv_reoper, "field 'tvReOper' and method 'onViewClicked'");
    target.tvReOper = finder.castView(view, R.id.tv_reoper, "field 'tvReOper'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls every field that bind assigned so the activity stops referencing its views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvTrueName = null;
    target.tvGenderAndIdType = null;
    target.tvStuTypeValue = null;
    target.stuTypeLay = null;
    target.tvTelephone = null;
    target.tvSchoolName = null;
    target.tv_faculty = null;
    target.tvFacultyValue = null;
    target.tvMajorValue = null;
    target.majorLayout = null;
    target.tvClassValue = null;
    target.classLayout = null;
    target.tvEduStartDateValue = null;
    target.tvCardNumValue = null;
    target.tv_student_num = null;
    target.tvStudentNumValue = null;
    target.tvIdentifyValue = null;
    target.tvPositionValue = null;
    target.positionLay = null;
    target.tvReasonValue = null;
    target.reasonLayout = null;
    target.ivOld = null;
    target.org_info_tv = null;
    target.uq_info_tv = null;
    target.tv_address_value = null;
    target.tv_free_time_value = null;
    target.tv_health_value = null;
    target.tv_contagion_value = null;
    target.tv_apply_time_value = null;
    target.tv_result_time_value = null;
    target.result_lay = null;
    target.tv_order_count_value = null;
    target.order_count_lay = null;
    target.tvPassAndUpdate = null;
    target.tvUnpass = null;
    target.tvReOper = null;
  }
}
