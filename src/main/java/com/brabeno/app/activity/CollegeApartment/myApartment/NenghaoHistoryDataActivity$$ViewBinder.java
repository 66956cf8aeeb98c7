/*
 * Wires the activity's layout views into its fields and routes clicks to its handler. bind looks
 * up each view by ID in the source, casts it to the field's type and assigns it. It also attaches
 * a debouncing click listener to the start-time, end-time and search-layout views, and each of
 * these forwards to the target's single onViewClicked method. unbind sets every field it assigned
 * back to null, so bind must run before any of those fields are read.
 */
package com.brabeno.app.activity.CollegeApartment.myApartment;

import android.view.View;

import com.brabeno.app.R;

// Generated code from Butter Knife. Do not modify!
public class NenghaoHistoryDataActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.myApartment.NenghaoHistoryDataActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws an exception naming the field if its ID is absent from
   * source, so every ID listed here must exist in the activity's layout.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.title_lay, "field 'titleLay'");
    target.titleLay = finder.castView(view, R.id.title_lay, "field 'titleLay'");
    view = finder.findRequiredView(source, R.id.titleline, "field 'titleline'");
    // titleline is declared as a plain View, so it is stored without a cast.
    target.titleline = view;
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    // tabs and tabcontent use the platform's android.R IDs, which a TabHost looks for as its tab
    // widget and content frame when setup runs.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a fast
    // double tap opens the date picker or runs the query only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // All three listeners call the same method, and onViewClicked tells them apart by the
          // view's ID.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.query_search, "field 'querySearch'");
    target.querySearch = finder.castView(view, R.id.query_search, "field 'querySearch'");
    view = finder.findRequiredView(source, R.id.query_search_layout, "field 'querySearchLayout' and method 'onViewClicked'");
    target.querySearchLayout = finder.castView(view, R.id.query_search_layout, "field 'querySearchLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.time_layout, "field 'timeLayout'");
    target.timeLayout = finder.castView(view, R.id.time_layout, "field 'timeLayout'");
    view = finder.findRequiredView(source, R.id.list_title, "field 'listTitle'");
    target.listTitle = finder.castView(view, R.id.list_title, "field 'listTitle'");
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.tabhost, "field 'tabHost'");
  }

  /**
   * Clears every bound field so the target no longer holds its views; any use of them afterwards
   * sees null.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.titleLay = null;
    target.titleline = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.querySearch = null;
    target.querySearchLayout = null;
    target.timeLayout = null;
    target.listTitle = null;
    target.listView1 = null;
    target.listView2 = null;
    target.tabcontent = null;
    target.tabHost = null;
  }
}
