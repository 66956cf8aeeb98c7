/*
 * Connects an activity instance to its layout: bind looks up fourteen views by id in the given
 * source, casts each to its field's type and stores it on the target. For four of those views it
 * also installs a click listener that forwards to the target's onViewClicked. unbind clears the
 * same fields to null. Every lookup is required, so bind can only run once the layout holding all
 * these ids has been set.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Generic over the activity type so the same binder also serves subclasses of the activity; it
 * writes the target's package-visible fields directly.
 */
public class BodyCheckMainActivity$$ViewBinder<T extends com.brabeno.app.activity.BodyCheck.BodyCheckMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a removed view shows up here rather than as a null field used later.
    view = finder.findRequiredView(source, R.id.personal_btn, "field 'personalBtn' and method 'onViewClicked'");
    target.personalBtn = finder.castView(view, R.id.personal_btn, "field 'personalBtn'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing listener drops a repeat click that arrives before the previous one is
      // handled; each of the four button listeners passes the clicked view on, so onViewClicked
      // can branch on its id.
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The badge, the three exam header texts, the list and the layouts are bound without a
    // listener; only the fields whose description includes a method get one.
    view = finder.findRequiredView(source, R.id.unread_count_text, "field 'unreadCountTv'");
    target.unreadCountTv = finder.castView(view, R.id.unread_count_text, "field 'unreadCountTv'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = finder.castView(view, R.id.btn_refresh, "field 'refreshBtn'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exam_name, "field 'examName'");
    target.examName = finder.castView(view, R.id.exam_name, "field 'examName'");
    view = finder.findRequiredView(source, R.id.exam_start_and_end_time, "field 'examStartAndEndTime'");
    target.examStartAndEndTime = finder.castView(view, R.id.exam_start_and_end_time, "field 'examStartAndEndTime'");
    view = finder.findRequiredView(source, R.id.tv_student_count, "field 'tvStudentCount'");
    target.tvStudentCount = finder.castView(view, R.id.tv_student_count, "field 'tvStudentCount'");
    view = finder.findRequiredView(source, R.id.check_items_list, "field 'checkItemsListView'");
    target.checkItemsListView = finder.castView(view, R.id.check_items_list, "field 'checkItemsListView'");
    view = finder.findRequiredView(source, R.id.rootlay, "field 'rootLay'");
    target.rootLay = finder.castView(view, R.id.rootlay, "field 'rootLay'");
    view = finder.findRequiredView(source, R.id.exam_content_lay, "field 'examContentLay'");
    target.examContentLay = finder.castView(view, R.id.exam_content_lay, "field 'examContentLay'");
    view = finder.findRequiredView(source, R.id.data_empty_lay, "field 'dataEmptyLay'");
    target.dataEmptyLay = finder.castView(view, R.id.data_empty_lay, "field 'dataEmptyLay'");
    // The left and right buttons page through the exam tasks, and their clicks reach the same
    // onViewClicked as the personal and refresh buttons.
    view = finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = finder.castView(view, R.id.left_btn, "field 'leftBtn'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pageText, "field 'pageText'");
    target.pageText = finder.castView(view, R.id.pageText, "field 'pageText'");
    view = finder.findRequiredView(source, R.id.page_btn_lay, "field 'pageBtnLay'");
    target.pageBtnLay = finder.castView(view, R.id.page_btn_lay, "field 'pageBtnLay'");
  }

  /**
   * unbind nulls exactly the fields bind assigned; the click listeners stay set on the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.personalBtn = null;
    target.unreadCountTv = null;
    target.refreshBtn = null;
    target.examName = null;
    target.examStartAndEndTime = null;
    target.tvStudentCount = null;
    target.checkItemsListView = null;
    target.rootLay = null;
    target.examContentLay = null;
    target.dataEmptyLay = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.pageText = null;
    target.pageBtnLay = null;
  }
}
