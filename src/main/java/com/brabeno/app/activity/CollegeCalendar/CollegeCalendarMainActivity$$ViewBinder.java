/*
 * Connects CollegeCalendarMainActivity's fields to the views in its layout. bind looks up each
 * required view by id in source and casts it into the matching field of target. For the management
 * button, the year selector and the term selector, it also attaches a click listener that forwards
 * to target.onViewClicked. unbind clears the same ten fields, so bind must run before any field is
 * read.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class CollegeCalendarMainActivity$$ViewBinder<T extends CollegeCalendarMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, because each view is stored into its typed
    // field right after it is found.
    View view;
    // The description string names the field, and the method where there is one, so a layout
    // missing this id fails with a message saying which binding needed it.
    view = finder.findRequiredView(source, R.id.sub_title, "field 'subTitle'");
    target.subTitle = finder.castView(view, R.id.sub_title, "field 'subTitle'");
    view = finder.findRequiredView(source, R.id.mgr_btn, "field 'mgrBtn' and method 'onViewClicked'");
    target.mgrBtn = finder.castView(view, R.id.mgr_btn, "field 'mgrBtn'");
    // The three clickable views all share onViewClicked, which tells them apart by view id. The
    // debouncing listener drops a second click that follows too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sel_college_year, "field 'selCollegeYear' and method 'onViewClicked'");
    target.selCollegeYear = finder.castView(view, R.id.sel_college_year, "field 'selCollegeYear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sel_term, "field 'selTerm' and method 'onViewClicked'");
    target.selTerm = finder.castView(view, R.id.sel_term, "field 'selTerm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.today_info, "field 'todayInfo'");
    target.todayInfo = finder.castView(view, R.id.today_info, "field 'todayInfo'");
    view = finder.findRequiredView(source, R.id.today_festival, "field 'todayFestival'");
    target.todayFestival = finder.castView(view, R.id.today_festival, "field 'todayFestival'");
    view = finder.findRequiredView(source, R.id.today_festival_lay, "field 'todayFestivalLay'");
    target.todayFestivalLay = finder.castView(view, R.id.today_festival_lay, "field 'todayFestivalLay'");
    view = finder.findRequiredView(source, R.id.future_festival, "field 'futureFestival'");
    target.futureFestival = finder.castView(view, R.id.future_festival, "field 'futureFestival'");
    view = finder.findRequiredView(source, R.id.future_festival_lay, "field 'futureFestivalLay'");
    target.futureFestivalLay = finder.castView(view, R.id.future_festival_lay, "field 'futureFestivalLay'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views
    // themselves.
    target.subTitle = null;
    target.mgrBtn = null;
    target.selCollegeYear = null;
    target.selTerm = null;
    target.todayInfo = null;
    target.todayFestival = null;
    target.todayFestivalLay = null;
    target.futureFestival = null;
    target.futureFestivalLay = null;
    target.recyclerView = null;
  }
}
