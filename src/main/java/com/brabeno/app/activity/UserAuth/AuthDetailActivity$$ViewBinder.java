/*
 * Connects each field of an AuthDetailActivity to the view with the matching id in the given
 * source, then clears those fields again. bind looks up every view with findRequiredView, casts it
 * to the field's declared type with castView and stores it on the target. For btn_edit and
 * tv_bottom_button it also installs a click listener that forwards to the target's onViewClicked.
 * unbind sets every bound field back to null so the activity no longer holds its views.
 */
package com.brabeno.app.activity.UserAuth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter lets the same binder serve AuthDetailActivity or any subclass, since only the
 * fields it declares are touched.
 */
public class AuthDetailActivity$$ViewBinder<T extends AuthDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how ids are resolved against source. Every lookup is required, so a layout
   * missing any of these ids stops binding with the quoted field description in the error. Fields
   * assigned before that point keep their views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view reference is reused for every lookup; it must still hold the view just found
    // when a click listener is attached to it below.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView checks the found view against the field's type, TextView here, so a layout that
    // puts another widget under tv_title fails at bind time rather than at first use.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    // The description names both the field and the click method because this one view feeds two
    // bindings.
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    // Clicks go through a debouncing listener, which ignores a further click that arrives before
    // the previous one has been handed off. They then reach onViewClicked with the clicked view,
    // so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iden_tv_usertype, "field 'idenTvUsertype'");
    target.idenTvUsertype = finder.castView(view, R.id.iden_tv_usertype, "field 'idenTvUsertype'");
    view = finder.findRequiredView(source, R.id.iden_tv_truename, "field 'idenTvTruename'");
    target.idenTvTruename = finder.castView(view, R.id.iden_tv_truename, "field 'idenTvTruename'");
    view = finder.findRequiredView(source, R.id.iden_tv_college, "field 'idenTvCollege'");
    target.idenTvCollege = finder.castView(view, R.id.iden_tv_college, "field 'idenTvCollege'");
    // id_iv_sex is the only ImageView bound here; the cast always follows the field's declared
    // type, not the id.
    view = finder.findRequiredView(source, R.id.id_iv_sex, "field 'idIvSex'");
    target.idIvSex = finder.castView(view, R.id.id_iv_sex, "field 'idIvSex'");
    view = finder.findRequiredView(source, R.id.et_college_card_no, "field 'et_college_card_no'");
    target.et_college_card_no = finder.castView(view, R.id.et_college_card_no, "field 'et_college_card_no'");
    view = finder.findRequiredView(source, R.id.iden_tv_idNumber, "field 'idenTvIdNumber'");
    target.idenTvIdNumber = finder.castView(view, R.id.iden_tv_idNumber, "field 'idenTvIdNumber'");
    view = finder.findRequiredView(source, R.id.ll_stu_type, "field 'll_stu_type'");
    target.ll_stu_type = finder.castView(view, R.id.ll_stu_type, "field 'll_stu_type'");
    view = finder.findRequiredView(source, R.id.stu_type_tv, "field 'stu_type_tv'");
    target.stu_type_tv = finder.castView(view, R.id.stu_type_tv, "field 'stu_type_tv'");
    view = finder.findRequiredView(source, R.id.faculty_lay, "field 'faculty_lay'");
    target.faculty_lay = finder.castView(view, R.id.faculty_lay, "field 'faculty_lay'");
    view = finder.findRequiredView(source, R.id.et_faculty, "field 'et_faculty'");
    target.et_faculty = finder.castView(view, R.id.et_faculty, "field 'et_faculty'");
    view = finder.findRequiredView(source, R.id.department_lay, "field 'department_lay'");
    target.department_lay = finder.castView(view, R.id.department_lay, "field 'department_lay'");
    view = finder.findRequiredView(source, R.id.et_department, "field 'et_department'");
    target.et_department = finder.castView(view, R.id.et_department, "field 'et_department'");
    view = finder.findRequiredView(source, R.id.no_lay, "field 'no_lay'");
    target.no_lay = finder.castView(view, R.id.no_lay, "field 'no_lay'");
    view = finder.findRequiredView(source, R.id.iden_tv_number, "field 'idenTvNumber'");
    target.idenTvNumber = finder.castView(view, R.id.iden_tv_number, "field 'idenTvNumber'");
    view = finder.findRequiredView(source, R.id.emp_no_lay, "field 'emp_no_lay'");
    target.emp_no_lay = finder.castView(view, R.id.emp_no_lay, "field 'emp_no_lay'");
    view = finder.findRequiredView(source, R.id.et_emp_no, "field 'et_emp_no'");
    target.et_emp_no = finder.castView(view, R.id.et_emp_no, "field 'et_emp_no'");
    view = finder.findRequiredView(source, R.id.iden_tv_freshtime, "field 'idenTvFreshtime'");
    target.idenTvFreshtime = finder.castView(view, R.id.iden_tv_freshtime, "field 'idenTvFreshtime'");
    view = finder.findRequiredView(source, R.id.iden_tv_major, "field 'idenTvMajor'");
    target.idenTvMajor = finder.castView(view, R.id.iden_tv_major, "field 'idenTvMajor'");
    view = finder.findRequiredView(source, R.id.major_lay, "field 'majorLay'");
    target.majorLay = finder.castView(view, R.id.major_lay, "field 'majorLay'");
    view = finder.findRequiredView(source, R.id.iden_tv_class, "field 'idenTvClass'");
    target.idenTvClass = finder.castView(view, R.id.iden_tv_class, "field 'idenTvClass'");
    view = finder.findRequiredView(source, R.id.class_lay, "field 'classLay'");
    target.classLay = finder.castView(view, R.id.class_lay, "field 'classLay'");
    view = finder.findRequiredView(source, R.id.iden_tv_position, "field 'idenTvPosition'");
    target.idenTvPosition = finder.castView(view, R.id.iden_tv_position, "field 'idenTvPosition'");
    view = finder.findRequiredView(source, R.id.position_lay, "field 'positionLay'");
    target.positionLay = finder.castView(view, R.id.position_lay, "field 'positionLay'");
    view = finder.findRequiredView(source, R.id.more_et, "field 'more_et'");
    target.more_et = finder.castView(view, R.id.more_et, "field 'more_et'");
    // The photo strip is cast to CustomHorizontalListView, so the layout must use that class for
    // iden_photo_gridview or binding fails.
    view = finder.findRequiredView(source, R.id.iden_photo_gridview, "field 'idenPhotoGridview'");
    target.idenPhotoGridview = finder.castView(view, R.id.iden_photo_gridview, "field 'idenPhotoGridview'");
    view = finder.findRequiredView(source, R.id.auth_pics_num, "field 'authPicsNum'");
    target.authPicsNum = finder.castView(view, R.id.auth_pics_num, "field 'authPicsNum'");
    view = finder.findRequiredView(source, R.id.auth_pics_modi_btn, "field 'authPicsModiBtn'");
    target.authPicsModiBtn = finder.castView(view, R.id.auth_pics_modi_btn, "field 'authPicsModiBtn'");
    // This is the second and last view that also gets a click listener; it shares onViewClicked
    // with btn_edit.
    view = finder.findRequiredView(source, R.id.tv_bottom_button, "field 'tvBottomButton' and method 'onViewClicked'");
    target.tvBottomButton = finder.castView(view, R.id.tv_bottom_button, "field 'tvBottomButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_attachment_lay, "field 'llAttachmentLay'");
    target.llAttachmentLay = finder.castView(view, R.id.ll_attachment_lay, "field 'llAttachmentLay'");
    view = finder.findRequiredView(source, R.id.textView9, "field 'textView9'");
    target.textView9 = finder.castView(view, R.id.textView9, "field 'textView9'");
    // allInputLay is the last lookup, so every earlier required view has already been assigned by
    // the time this one could fail.
    view = finder.findRequiredView(source, R.id.all_input_lay, "field 'allInputLay'");
    target.allInputLay = finder.castView(view, R.id.all_input_lay, "field 'allInputLay'");
  }

  /**
   * Clears the same fields in the same order that bind assigned them. Only the activity's
   * references are dropped; the click listeners stay on the btn_edit and tv_bottom_button views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvStatus = null;
    target.btnEdit = null;
    target.idenTvUsertype = null;
    target.idenTvTruename = null;
    target.idenTvCollege = null;
    target.idIvSex = null;
    target.et_college_card_no = null;
    target.idenTvIdNumber = null;
    target.ll_stu_type = null;
    target.stu_type_tv = null;
    target.faculty_lay = null;
    target.et_faculty = null;
    target.department_lay = null;
    target.et_department = null;
    target.no_lay = null;
    target.idenTvNumber = null;
    target.emp_no_lay = null;
    target.et_emp_no = null;
    target.idenTvFreshtime = null;
    target.idenTvMajor = null;
    target.majorLay = null;
    target.idenTvClass = null;
    target.classLay = null;
    target.idenTvPosition = null;
    target.positionLay = null;
    target.more_et = null;
    target.idenPhotoGridview = null;
    target.authPicsNum = null;
    target.authPicsModiBtn = null;
    target.tvBottomButton = null;
    target.llAttachmentLay = null;
    target.textView9 = null;
    target.allInputLay = null;
  }
}
