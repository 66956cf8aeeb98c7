/*
 * Connects each view field of ApartmentStudentAccountingActivity to its view in the layout and
 * sends clicks to the activity's one click handler. bind looks up each id through the finder,
 * casts the view to the field's type and stores it. For the nine clickable views (left and right
 * buttons, the search layout and the six ll_ rows) it also attaches a listener that calls
 * onViewClicked with the clicked view. unbind sets the same nineteen fields back to null, so bind
 * must run before any field is read, and after unbind every field reads as null.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

/**
 * The type parameter accepts ApartmentStudentAccountingActivity or any subclass, so the fields and
 * onViewClicked are reached through the target's declared type.
 */
public class ApartmentStudentAccountingActivity$$ViewBinder<T extends ApartmentStudentAccountingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each view is stored in its field before any
    // listener is attached to it.
    View view;
    // findRequiredView throws when the id is not in the inflated layout; the description string
    // names the field and method that needed it, so the error points at the missing binding.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is only stored, not wired to a click, because onViewClicked does not list its id.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, com.brabeno.app.R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'rightButton' and method 'onViewClicked'");
    target.rightButton = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'rightButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.search_layout, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = finder.castView(view, com.brabeno.app.R.id.search_layout, "field 'searchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three top count views and each tv_*_cnt view below are display-only; only their ll_ rows
    // take clicks.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ruzhu_cnt, "field 'ruzhuCnt'");
    target.ruzhuCnt = finder.castView(view, com.brabeno.app.R.id.ruzhu_cnt, "field 'ruzhuCnt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.fangjian_cnt, "field 'fangjianCnt'");
    target.fangjianCnt = finder.castView(view, com.brabeno.app.R.id.fangjian_cnt, "field 'fangjianCnt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.chuangwei_cnt, "field 'chuangweiCnt'");
    target.chuangweiCnt = finder.castView(view, com.brabeno.app.R.id.chuangwei_cnt, "field 'chuangweiCnt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_faculty_cnt, "field 'tvFacultyCnt'");
    target.tvFacultyCnt = finder.castView(view, com.brabeno.app.R.id.tv_faculty_cnt, "field 'tvFacultyCnt'");
    // Each statistics row is bound as a pair: the count TextView comes first, then its clickable
    // LinearLayout, which reports its own id to onViewClicked.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_faculty, "field 'llFaculty' and method 'onViewClicked'");
    target.llFaculty = finder.castView(view, com.brabeno.app.R.id.ll_faculty, "field 'llFaculty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_grade_cnt, "field 'tvGradeCnt'");
    target.tvGradeCnt = finder.castView(view, com.brabeno.app.R.id.tv_grade_cnt, "field 'tvGradeCnt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_grade, "field 'llGrade' and method 'onViewClicked'");
    target.llGrade = finder.castView(view, com.brabeno.app.R.id.ll_grade, "field 'llGrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_graduate_cnt, "field 'tvGraduateCnt'");
    target.tvGraduateCnt = finder.castView(view, com.brabeno.app.R.id.tv_graduate_cnt, "field 'tvGraduateCnt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_graduate, "field 'llGraduate' and method 'onViewClicked'");
    target.llGraduate = finder.castView(view, com.brabeno.app.R.id.ll_graduate, "field 'llGraduate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_education_cnt, "field 'tvEducationCnt'");
    target.tvEducationCnt = finder.castView(view, com.brabeno.app.R.id.tv_education_cnt, "field 'tvEducationCnt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_education, "field 'llEducation' and method 'onViewClicked'");
    target.llEducation = finder.castView(view, com.brabeno.app.R.id.ll_education, "field 'llEducation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_peoples_cnt, "field 'tvPeoplesCnt'");
    target.tvPeoplesCnt = finder.castView(view, com.brabeno.app.R.id.tv_peoples_cnt, "field 'tvPeoplesCnt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_peoples, "field 'llPeoples' and method 'onViewClicked'");
    target.llPeoples = finder.castView(view, com.brabeno.app.R.id.ll_peoples, "field 'llPeoples'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_birthday_cnt, "field 'tvBirthdayCnt'");
    target.tvBirthdayCnt = finder.castView(view, com.brabeno.app.R.id.tv_birthday_cnt, "field 'tvBirthdayCnt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_birthday, "field 'llBirthday' and method 'onViewClicked'");
    target.llBirthday = finder.castView(view, com.brabeno.app.R.id.ll_birthday, "field 'llBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleName = null;
    target.rightButton = null;
    target.searchLayout = null;
    target.ruzhuCnt = null;
    target.fangjianCnt = null;
    target.chuangweiCnt = null;
    target.tvFacultyCnt = null;
    target.llFaculty = null;
    target.tvGradeCnt = null;
    target.llGrade = null;
    target.tvGraduateCnt = null;
    target.llGraduate = null;
    target.tvEducationCnt = null;
    target.llEducation = null;
    target.tvPeoplesCnt = null;
    target.llPeoples = null;
    target.tvBirthdayCnt = null;
    target.llBirthday = null;
  }
}
