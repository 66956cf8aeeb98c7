/*
 * Binds the detail screen's views into the fields of a BodyCheckMgrDetailActivity and releases
 * them again. bind looks up each required view by id in the given source, casts it to the field's
 * type and stores it on the target. Two of the views also get a click listener that forwards to
 * the target's onViewClicked. unbind sets the same fields back to null, so bind must run before
 * any field is read, and after unbind the target holds no view references.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Generic over the activity type so a subclass of the activity can use the same binder; it writes
 * only to fields the activity declares with package access.
 */
public class BodyCheckMgrDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.BodyCheck.BodyCheckMgrDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id is used only in error messages; findRequiredView
   * fails when the id is not found in source, so every listed view must exist in the inflated
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_college, "field 'tvCollege'");
    target.tvCollege = finder.castView(view, R.id.tv_college, "field 'tvCollege'");
    // This one lookup serves two purposes: the view is stored in a field and is also wired to
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'editBtn' and method 'onViewClicked'");
    target.editBtn = finder.castView(view, R.id.edit_btn, "field 'editBtn'");
    // The debouncing listener passes only the first of several rapid repeated clicks on to
    // doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          // The clicked view is passed on so that onViewClicked can branch on its id.
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.exam_name, "field 'examName'");
    target.examName = finder.castView(view, R.id.exam_name, "field 'examName'");
    view = finder.findRequiredView(source, R.id.exam_start_and_end_time, "field 'examStartAndEndTime'");
    target.examStartAndEndTime = finder.castView(view, R.id.exam_start_and_end_time, "field 'examStartAndEndTime'");
    // The student count follows the same pattern as the edit button: it is stored in a field and
    // its clicks are routed to onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_student_count, "field 'tvStudentCount' and method 'onViewClicked'");
    target.tvStudentCount = finder.castView(view, R.id.tv_student_count, "field 'tvStudentCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_obj_type, "field 'tvObjType'");
    target.tvObjType = finder.castView(view, R.id.tv_obj_type, "field 'tvObjType'");
    view = finder.findRequiredView(source, R.id.ll_obj_type, "field 'llObjType'");
    target.llObjType = finder.castView(view, R.id.ll_obj_type, "field 'llObjType'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.ll_grade, "field 'llGrade'");
    target.llGrade = finder.castView(view, R.id.ll_grade, "field 'llGrade'");
    // This id is resolved through a different R class than the other views; the activity's
    // matching annotation uses the same class, and both must refer to the same view.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex'");
    target.llSex = finder.castView(view, R.id.ll_sex, "field 'llSex'");
    view = finder.findRequiredView(source, R.id.tv_employeeStatus, "field 'tvEmployeeStatus'");
    target.tvEmployeeStatus = finder.castView(view, R.id.tv_employeeStatus, "field 'tvEmployeeStatus'");
    view = finder.findRequiredView(source, R.id.ll_employeeStatus, "field 'llEmployeeStatus'");
    target.llEmployeeStatus = finder.castView(view, R.id.ll_employeeStatus, "field 'llEmployeeStatus'");
    view = finder.findRequiredView(source, R.id.tv_employeeType, "field 'tvEmployeeType'");
    target.tvEmployeeType = finder.castView(view, R.id.tv_employeeType, "field 'tvEmployeeType'");
    view = finder.findRequiredView(source, R.id.ll_employeeType, "field 'llEmployeeType'");
    target.llEmployeeType = finder.castView(view, R.id.ll_employeeType, "field 'llEmployeeType'");
    view = finder.findRequiredView(source, R.id.tv_jobName, "field 'tvJobName'");
    target.tvJobName = finder.castView(view, R.id.tv_jobName, "field 'tvJobName'");
    view = finder.findRequiredView(source, R.id.ll_jobName, "field 'llJobName'");
    target.llJobName = finder.castView(view, R.id.ll_jobName, "field 'llJobName'");
    view = finder.findRequiredView(source, R.id.tv_jobTitle, "field 'tvJobTitle'");
    target.tvJobTitle = finder.castView(view, R.id.tv_jobTitle, "field 'tvJobTitle'");
    view = finder.findRequiredView(source, R.id.ll_jobTitle, "field 'llJobTitle'");
    target.llJobTitle = finder.castView(view, R.id.ll_jobTitle, "field 'llJobTitle'");
    view = finder.findRequiredView(source, R.id.tv_employeeTitle, "field 'tvEmployeeTitle'");
    target.tvEmployeeTitle = finder.castView(view, R.id.tv_employeeTitle, "field 'tvEmployeeTitle'");
    view = finder.findRequiredView(source, R.id.ll_employeeTitle, "field 'llEmployeeTitle'");
    target.llEmployeeTitle = finder.castView(view, R.id.ll_employeeTitle, "field 'llEmployeeTitle'");
    // The grid is the last view bound; the activity later fills it with an adapter of check items.
    view = finder.findRequiredView(source, R.id.check_items_grid, "field 'checkItemsGrid'");
    target.checkItemsGrid = finder.castView(view, R.id.check_items_grid, "field 'checkItemsGrid'");
  }

  /**
   * Clears every field that bind set; the click listeners stay attached to their views, which the
   * target can no longer reach.
   */
  @Override public void unbind(T target) {
    target.tvCollege = null;
    target.editBtn = null;
    target.examName = null;
    target.examStartAndEndTime = null;
    target.tvStudentCount = null;
    target.tvObjType = null;
    target.llObjType = null;
    target.tvGrade = null;
    target.llGrade = null;
    target.tvSex = null;
    target.llSex = null;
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
  }
}
