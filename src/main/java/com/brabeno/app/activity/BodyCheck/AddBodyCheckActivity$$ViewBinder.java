/*
 * Connects AddBodyCheckActivity's widget fields to the views of its inflated layout and wires
 * their clicks. bind looks up each view by resource id, casts it to the field's type and stores it
 * in the target. Fourteen of those views also get a debouncing click listener that forwards to the
 * target's single onViewClicked(View) handler, which branches on the view id. unbind clears the
 * same fields so the activity stops holding the views. bind has to run before any field is read,
 * and the activity does this by calling ButterKnife.bind(this) right after setContentView.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.ScrollableGridView;

/**
 * The binder is typed on T, so it serves AddBodyCheckActivity and any subclass of it. The fields
 * it writes are package-private in the activity, so Java requires this class to sit in the same
 * package.
 */
public class AddBodyCheckActivity$$ViewBinder<T extends AddBodyCheckActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object that views are searched in, here the activity passed to
     * ButterKnife.bind(this), and finder decides how that search runs. Every lookup is required:
     * if an id is missing from the layout, findRequiredView fails with an error quoting the
     * description string, so the form cannot run half-bound.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup. After each cast it still points at the
        // view just found, so the setOnClickListener call that follows attaches to that same view.
        View view;
        // The description text only feeds error messages. It names the field, and where relevant
        // the click method, so a failed lookup points straight at the declaration to correct.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        // castView checks that the found view really is a TextView. If the layout declares another
        // widget type under this id, it fails with the field name.
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // This lookup serves both the field and the click binding, hence the longer description.
        // Clicks here reach validate() through onViewClicked.
        view = (View) finder.findRequiredView(source, R.id.submit_top_btn, "field 'submitTopBtn' and method 'onViewClicked'");
        target.submitTopBtn = (TextView) finder.castView(view, R.id.submit_top_btn, "field 'submitTopBtn'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending. A fast double tap therefore does not run onViewClicked twice, for example
        // submitting the form twice or opening two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view. onViewClicked switches on its id, which lets all
                // fourteen listeners share one handler.
                target.onViewClicked(p0);
            }
        });
        // The scroll view is bound so the activity can pass it to the check-item grid as the
        // grid's scrolling parent.
        view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        target.mScrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'mScrollView'");
        view = (View) finder.findRequiredView(source, R.id.et_body_check_name, "field 'etBodyCheckName'");
        target.etBodyCheckName = (EditText) finder.castView(view, R.id.et_body_check_name, "field 'etBodyCheckName'");
        // The start and end date labels are themselves clickable. Tapping one opens the date
        // picker for that same label.
        view = (View) finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
        target.tvStartDate = (TextView) finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
        target.tvEndDate = (TextView) finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The booking-time label and its enclosing row are bound separately: the row takes the
        // click and the label shows the chosen time.
        view = (View) finder.findRequiredView(source, R.id.tv_order_start_time, "field 'tvOrderStartTime'");
        target.tvOrderStartTime = (TextView) finder.castView(view, R.id.tv_order_start_time, "field 'tvOrderStartTime'");
        view = (View) finder.findRequiredView(source, R.id.ll_order_start_time, "field 'llOrderStartTime' and method 'onViewClicked'");
        target.llOrderStartTime = (LinearLayout) finder.castView(view, R.id.ll_order_start_time, "field 'llOrderStartTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The radio group and its two buttons are all bound. The activity both reacts to switching
        // between students and staff and ticks a button itself when loading an existing task.
        view = (View) finder.findRequiredView(source, R.id.rg_check_people_type, "field 'rgCheckPeopleType'");
        target.rgCheckPeopleType = (RadioGroup) finder.castView(view, R.id.rg_check_people_type, "field 'rgCheckPeopleType'");
        view = (View) finder.findRequiredView(source, R.id.rb_stu, "field 'rbStu'");
        target.rbStu = (RadioButton) finder.castView(view, R.id.rb_stu, "field 'rbStu'");
        view = (View) finder.findRequiredView(source, R.id.rb_emp, "field 'rbEmp'");
        target.rbEmp = (RadioButton) finder.castView(view, R.id.rb_emp, "field 'rbEmp'");
        view = (View) finder.findRequiredView(source, R.id.tv_people, "field 'tvPeople'");
        target.tvPeople = (TextView) finder.castView(view, R.id.tv_people, "field 'tvPeople'");
        view = (View) finder.findRequiredView(source, R.id.ll_people_select, "field 'llPeopleSelect' and method 'onViewClicked'");
        target.llPeopleSelect = (LinearLayout) finder.castView(view, R.id.ll_people_select, "field 'llPeopleSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The sex icon and the no-restriction text are alternates. The activity shows the icon for
        // a chosen sex, or the text when there is no restriction.
        view = (View) finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
        target.ivSex = (ImageView) finder.castView(view, R.id.iv_sex, "field 'ivSex'");
        view = (View) finder.findRequiredView(source, R.id.tv_nosex, "field 'tvNoSex'");
        target.tvNoSex = (TextView) finder.castView(view, R.id.tv_nosex, "field 'tvNoSex'");
        view = (View) finder.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
        target.llSex = (LinearLayout) finder.castView(view, R.id.ll_sex, "field 'llSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here through llEmployeeTitle, each filter is a label plus a clickable row. The
        // activity's radio listener shows or hides the two student rows and the five staff rows as
        // groups.
        view = (View) finder.findRequiredView(source, R.id.tv_order_obj, "field 'tvOrderObj'");
        target.tvOrderObj = (TextView) finder.castView(view, R.id.tv_order_obj, "field 'tvOrderObj'");
        view = (View) finder.findRequiredView(source, R.id.ll_order_obj_select, "field 'llOrderObjSelect' and method 'onViewClicked'");
        target.llOrderObjSelect = (LinearLayout) finder.castView(view, R.id.ll_order_obj_select, "field 'llOrderObjSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_grades, "field 'tvGrades'");
        target.tvGrades = (TextView) finder.castView(view, R.id.tv_grades, "field 'tvGrades'");
        view = (View) finder.findRequiredView(source, R.id.ll_grades_select, "field 'llGradesSelect' and method 'onViewClicked'");
        target.llGradesSelect = (LinearLayout) finder.castView(view, R.id.ll_grades_select, "field 'llGradesSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_employeeStatus, "field 'tvEmployeeStatus'");
        target.tvEmployeeStatus = (TextView) finder.castView(view, R.id.tv_employeeStatus, "field 'tvEmployeeStatus'");
        view = (View) finder.findRequiredView(source, R.id.ll_employeeStatus, "field 'llEmployeeStatus' and method 'onViewClicked'");
        target.llEmployeeStatus = (LinearLayout) finder.castView(view, R.id.ll_employeeStatus, "field 'llEmployeeStatus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_employeeType, "field 'tvEmployeeType'");
        target.tvEmployeeType = (TextView) finder.castView(view, R.id.tv_employeeType, "field 'tvEmployeeType'");
        view = (View) finder.findRequiredView(source, R.id.ll_employeeType, "field 'llEmployeeType' and method 'onViewClicked'");
        target.llEmployeeType = (LinearLayout) finder.castView(view, R.id.ll_employeeType, "field 'llEmployeeType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_jobName, "field 'tvJobName'");
        target.tvJobName = (TextView) finder.castView(view, R.id.tv_jobName, "field 'tvJobName'");
        view = (View) finder.findRequiredView(source, R.id.ll_jobName, "field 'llJobName' and method 'onViewClicked'");
        target.llJobName = (LinearLayout) finder.castView(view, R.id.ll_jobName, "field 'llJobName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_jobTitle, "field 'tvJobTitle'");
        target.tvJobTitle = (TextView) finder.castView(view, R.id.tv_jobTitle, "field 'tvJobTitle'");
        view = (View) finder.findRequiredView(source, R.id.ll_jobTitle, "field 'llJobTitle' and method 'onViewClicked'");
        target.llJobTitle = (LinearLayout) finder.castView(view, R.id.ll_jobTitle, "field 'llJobTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_employeeTitle, "field 'tvEmployeeTitle'");
        target.tvEmployeeTitle = (TextView) finder.castView(view, R.id.tv_employeeTitle, "field 'tvEmployeeTitle'");
        view = (View) finder.findRequiredView(source, R.id.ll_employeeTitle, "field 'llEmployeeTitle' and method 'onViewClicked'");
        target.llEmployeeTitle = (LinearLayout) finder.castView(view, R.id.ll_employeeTitle, "field 'llEmployeeTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The grid is cast to the project's ScrollableGridView type. A layout declaring a plain
        // GridView under this id would fail the cast.
        view = (View) finder.findRequiredView(source, R.id.check_items_grid, "field 'checkItemsGrid'");
        target.checkItemsGrid = (ScrollableGridView) finder.castView(view, R.id.check_items_grid, "field 'checkItemsGrid'");
        // The add button is a LinearLayout row rather than a Button, so the cast targets
        // LinearLayout.
        view = (View) finder.findRequiredView(source, R.id.add_item_btn, "field 'addItemBtn' and method 'onViewClicked'");
        target.addItemBtn = (LinearLayout) finder.castView(view, R.id.add_item_btn, "field 'addItemBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears all 32 fields that bind assigned. The click listeners set on the views are not
     * removed here.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.submitTopBtn = null;
        target.mScrollView = null;
        target.etBodyCheckName = null;
        target.tvStartDate = null;
        target.tvEndDate = null;
        target.tvOrderStartTime = null;
        target.llOrderStartTime = null;
        target.rgCheckPeopleType = null;
        target.rbStu = null;
        target.rbEmp = null;
        target.tvPeople = null;
        target.llPeopleSelect = null;
        target.ivSex = null;
        target.tvNoSex = null;
        target.llSex = null;
        target.tvOrderObj = null;
        target.llOrderObjSelect = null;
        target.tvGrades = null;
        target.llGradesSelect = null;
        target.tvEmployeeStatus = null;
        target.llEmployeeStatus = null;
        target.tvEmployeeType = null;
        target.llEmployeeType = null;
        target.tvJobName = null;
        target.llJobName = null;
        target.tvJobTitle = null;
        target.llJobTitle = null;
        target.tvEmployeeTitle = null;
        target.llEmployeeTitle = null;
        target.checkItemsGrid = null;
        target.addItemBtn = null;
    }
}
