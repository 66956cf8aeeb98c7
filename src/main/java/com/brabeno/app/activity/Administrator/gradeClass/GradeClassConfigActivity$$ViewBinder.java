/*
 * Connects the activity's four bound fields to the views with matching ids in its layout, and
 * sends clicks on the two add buttons to the activity's single onClick. bind must run before those
 * fields are used, and unbind sets them back to null.
 */
package com.brabeno.app.activity.Administrator.gradeClass;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class GradeClassConfigActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.gradeClass.GradeClassConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is called once per id. The quoted text names the target field and is used
    // in ButterKnife's error if the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.grade_listView, "field 'gradeListView'");
    target.gradeListView = finder.castView(view, R.id.grade_listView, "field 'gradeListView'");
    view = finder.findRequiredView(source, R.id.btn_add_grade, "field 'btnAddGrade' and method 'onClick'");
    target.btnAddGrade = finder.castView(view, R.id.btn_add_grade, "field 'btnAddGrade'");
    // The listener is debouncing, so a quick second tap is ignored rather than opening a second
    // add dialog. Both add buttons call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_listView, "field 'classListView'");
    target.classListView = finder.castView(view, R.id.class_listView, "field 'classListView'");
    view = finder.findRequiredView(source, R.id.btn_add_class, "field 'btnAddClass' and method 'onClick'");
    target.btnAddClass = finder.castView(view, R.id.btn_add_class, "field 'btnAddClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the activity stops holding its views. The click
    // listeners stay attached to the views themselves.
    target.gradeListView = null;
    target.btnAddGrade = null;
    target.classListView = null;
    target.btnAddClass = null;
  }
}
