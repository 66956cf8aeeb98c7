/*
 * Connects an EnergyChargeActivity instance to the views in its content layout. bind looks up each
 * required view by id, casts it to the type of the matching field and assigns it, then attaches
 * click listeners that all forward to the same target.onViewClicked. unbind clears every field
 * that bind assigned, so it should run only after bind, once the views are no longer needed.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Bound to EnergyChargeActivity or a subclass of it; the type parameter lets field assignment and
 * the onViewClicked calls compile against the target without casts.
 */
public class EnergyChargeActivity$$ViewBinder<T extends EnergyChargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object that views are looked up in, typically the activity itself; each step
   * pairs a lookup with an assignment, so the view variable is reused for every id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted description when the id is absent
    // from the layout, so a renamed or removed id breaks binding at startup rather than leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    // castView casts to the declared field type (TextView here); if the layout uses an
    // incompatible widget class, it fails with the same descriptive message.
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tv_time_period, "field 'tvTimePeriod'");
    target.tvTimePeriod = finder.castView(view, R.id.tv_time_period, "field 'tvTimePeriod'");
    // The description mentions both the field and onViewClicked because this one view feeds a
    // field and a click handler; the failure message then covers both uses.
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cal_print_btn, "field 'calPrintBtn'");
    target.calPrintBtn = finder.castView(view, R.id.cal_print_btn, "field 'calPrintBtn'");
    view = finder.findRequiredView(source, R.id.titleline, "field 'titleline'");
    // Declared as a plain View, so the looked-up view is assigned without castView.
    target.titleline = view;
    view = finder.findRequiredView(source, R.id.btn_switch_list_type, "field 'btnSwitchListType' and method 'onViewClicked'");
    target.btnSwitchListType = finder.castView(view, R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    // tabs and tabcontent use the framework ids that TabHost.setup requires for its tab widget and
    // content frame.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.tabhost, "field 'tabHost'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_room_num, "field 'etRoomNum'");
    target.etRoomNum = finder.castView(view, R.id.et_room_num, "field 'etRoomNum'");
    view = finder.findRequiredView(source, R.id.et_dev_num, "field 'etDevNum'");
    target.etDevNum = finder.castView(view, R.id.et_dev_num, "field 'etDevNum'");
    view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.btn_show_table, "field 'btnShowTable' and method 'onViewClicked'");
    target.btnShowTable = finder.castView(view, R.id.btn_show_table, "field 'btnShowTable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each field assigned in bind so the target stops holding references to the view tree;
   * click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.tvTimePeriod = null;
    target.btnSearch = null;
    target.calPrintBtn = null;
    target.titleline = null;
    target.btnSwitchListType = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.listView1 = null;
    target.listView2 = null;
    target.tabcontent = null;
    target.tabHost = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etRoomNum = null;
    target.etDevNum = null;
    target.btnDoSearch = null;
    target.searchLayout = null;
    target.btnShowTable = null;
  }
}
