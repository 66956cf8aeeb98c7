/*
 * Wires the detail screen's views into an AuthPortraitDetailActivity. bind looks up each view by
 * resource id inside source, casts it to the field's declared type and stores it on target, and
 * unbind later clears the same fields. Three of the views (the pass, reject and redo buttons) also
 * get a debounced click listener that forwards to target.onViewClicked, where the activity tells
 * them apart by id. bind must run after the activity's layout is inflated, because every lookup is
 * required and ButterKnife throws when an id is not found. The quoted text in each call only names
 * the field or method in that error.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter lets the same binder fill a subclass of the activity, but only fields
 * declared on AuthPortraitDetailActivity are touched. Those fields must stay non-private for these
 * direct assignments to compile.
 */
public class AuthPortraitDetailActivity$$ViewBinder<T extends AuthPortraitDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup-then-cast pair reuses the single view local, so a step must use view before the
     * next findRequiredView overwrites it. The listener steps rely on this by calling
     * setOnClickListener on the view just found.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Same pattern for every pair: findRequiredView searches source and fails with a message
        // built from the description if the id is absent. castView then checks the view against
        // the field type, so a layout that swaps, for example, a TextView for an ImageView fails
        // here rather than later.
        view = finder.findRequiredView(source, R.id.tv_last_apply_time_value, "field 'tvLastApplyTimeValue'");
        target.tvLastApplyTimeValue = finder.castView(view, R.id.tv_last_apply_time_value, "field 'tvLastApplyTimeValue'");
        // The two ImageViews hold the previous and the newest portrait; the activity resizes both
        // at runtime, so their size in the layout is not the final one.
        view = finder.findRequiredView(source, R.id.ivOld, "field 'ivOld'");
        target.ivOld = finder.castView(view, R.id.ivOld, "field 'ivOld'");
        view = finder.findRequiredView(source, R.id.ivNew, "field 'ivNew'");
        target.ivNew = finder.castView(view, R.id.ivNew, "field 'ivNew'");
        view = finder.findRequiredView(source, R.id.tv_true_name, "field 'tvTrueName'");
        target.tvTrueName = finder.castView(view, R.id.tv_true_name, "field 'tvTrueName'");
        view = finder.findRequiredView(source, R.id.tv_gender_and_id_type, "field 'tvGenderAndIdType'");
        target.tvGenderAndIdType = finder.castView(view, R.id.tv_gender_and_id_type, "field 'tvGenderAndIdType'");
        view = finder.findRequiredView(source, R.id.tv_stuType_value, "field 'tvStuTypeValue'");
        target.tvStuTypeValue = finder.castView(view, R.id.tv_stuType_value, "field 'tvStuTypeValue'");
        // Containers such as this one are bound so the activity can show or hide a whole row; the
        // text views inside them are bound separately.
        view = finder.findRequiredView(source, R.id.stu_type_lay, "field 'stuTypeLay'");
        target.stuTypeLay = finder.castView(view, R.id.stu_type_lay, "field 'stuTypeLay'");
        view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone'");
        target.tvTelephone = finder.castView(view, R.id.tv_telephone, "field 'tvTelephone'");
        view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'");
        target.tvSchoolName = finder.castView(view, R.id.tv_school_name, "field 'tvSchoolName'");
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
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        // The description names both the field and onViewClicked, so a missing id reports that the
        // click binding is lost as well as the field.
        view = finder.findRequiredView(source, R.id.tv_pass_and_update_telephone, "field 'tvPassAndUpdate' and method 'onViewClicked'");
        target.tvPassAndUpdate = finder.castView(view, R.id.tv_pass_and_update_telephone, "field 'tvPassAndUpdate'");
        // DebouncingOnClickListener drops a second click that arrives before the main thread gets
        // back to its message queue, so a quick double tap on this button reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view itself; onViewClicked switches on its id, which is why
                // the three listeners can be identical.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_unpass, "field 'tvUnpass' and method 'onViewClicked'");
        target.tvUnpass = finder.castView(view, R.id.tv_unpass, "field 'tvUnpass'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This listener stays attached until the activity replaces it with null for an approved
        // photo, which turns the button into a plain label.
        view = finder.findRequiredView(source, R.id.tv_reoper, "field 'tvReOper' and method 'onViewClicked'");
        target.tvReOper = finder.castView(view, R.id.tv_reoper, "field 'tvReOper'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views hold the captions in front of the values. The activity rewrites some of
        // them, such as tvFaculty and tvStudentNum, depending on the member type.
        view = finder.findRequiredView(source, R.id.tv_stuType, "field 'tvStuType'");
        target.tvStuType = finder.castView(view, R.id.tv_stuType, "field 'tvStuType'");
        view = finder.findRequiredView(source, R.id.tv_faculty, "field 'tvFaculty'");
        target.tvFaculty = finder.castView(view, R.id.tv_faculty, "field 'tvFaculty'");
        view = finder.findRequiredView(source, R.id.tv_major, "field 'tvMajor'");
        target.tvMajor = finder.castView(view, R.id.tv_major, "field 'tvMajor'");
        view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
        target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
        view = finder.findRequiredView(source, R.id.tv_edu_start_date, "field 'tvEduStartDate'");
        target.tvEduStartDate = finder.castView(view, R.id.tv_edu_start_date, "field 'tvEduStartDate'");
        // Only this id comes from the com.brabeno.app.sxsfdx R class instead of com.brabeno.app.R.
        // The annotation on the activity field uses the same class, so both must keep resolving to
        // the id the inflated layout really has.
        view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_card_num, "field 'tvCardNum'");
        target.tvCardNum = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_card_num, "field 'tvCardNum'");
        view = finder.findRequiredView(source, R.id.tv_student_num, "field 'tvStudentNum'");
        target.tvStudentNum = finder.castView(view, R.id.tv_student_num, "field 'tvStudentNum'");
        view = finder.findRequiredView(source, R.id.tv_identify, "field 'tvIdentify'");
        target.tvIdentify = finder.castView(view, R.id.tv_identify, "field 'tvIdentify'");
        view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
        target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
        // The operation rows show who handled the application and when; the activity hides both
        // containers when no handling time is recorded.
        view = finder.findRequiredView(source, R.id.operation_lay, "field 'operation_lay'");
        target.operation_lay = finder.castView(view, R.id.operation_lay, "field 'operation_lay'");
        view = finder.findRequiredView(source, R.id.operation_time_value, "field 'operation_time_value'");
        target.operation_time_value = finder.castView(view, R.id.operation_time_value, "field 'operation_time_value'");
        view = finder.findRequiredView(source, R.id.operation_user_lay, "field 'operation_user_lay'");
        target.operation_user_lay = finder.castView(view, R.id.operation_user_lay, "field 'operation_user_lay'");
        view = finder.findRequiredView(source, R.id.operation_user_value, "field 'operation_user_value'");
        target.operation_user_value = finder.castView(view, R.id.operation_user_value, "field 'operation_user_value'");
    }

    /**
     * Clears exactly the fields bind assigned, so the activity no longer holds references to the
     * views. The order does not matter.
     */
    @Override
    public void unbind(T target) {
        target.tvLastApplyTimeValue = null;
        target.ivOld = null;
        target.ivNew = null;
        target.tvTrueName = null;
        target.tvGenderAndIdType = null;
        target.tvStuTypeValue = null;
        target.stuTypeLay = null;
        target.tvTelephone = null;
        target.tvSchoolName = null;
        target.tvFacultyValue = null;
        target.tvMajorValue = null;
        target.majorLayout = null;
        target.tvClassValue = null;
        target.classLayout = null;
        target.tvEduStartDateValue = null;
        target.tvCardNumValue = null;
        target.tvStudentNumValue = null;
        target.tvIdentifyValue = null;
        target.tvPositionValue = null;
        target.positionLay = null;
        target.tvReasonValue = null;
        target.reasonLayout = null;
        target.scrollView = null;
        // Only the field reference is dropped; the click listener set on this view in bind stays
        // on the view.
        target.tvPassAndUpdate = null;
        target.tvUnpass = null;
        target.tvReOper = null;
        target.tvStuType = null;
        target.tvFaculty = null;
        target.tvMajor = null;
        target.tvClass = null;
        target.tvEduStartDate = null;
        target.tvCardNum = null;
        target.tvStudentNum = null;
        target.tvIdentify = null;
        target.tvPosition = null;
        target.operation_lay = null;
        target.operation_time_value = null;
        target.operation_user_lay = null;
        target.operation_user_value = null;
    }
}
