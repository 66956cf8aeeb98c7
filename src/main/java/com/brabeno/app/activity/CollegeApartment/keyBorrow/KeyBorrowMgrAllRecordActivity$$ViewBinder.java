/*
 * Binds the borrow-record screen's views into the activity's fields and routes clicks on four of
 * them to one handler. unbind clears those fields again. bind looks up each view by resource id in
 * the given source, casts it to the field's type and assigns it. The start-time, end-time,
 * search-toggle and query views also get a debouncing listener that forwards to the target's
 * onViewClicked. bind has to run once the layout holding all these ids is in place, and unbind
 * nulls every field that bind set.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class KeyBorrowMgrAllRecordActivity$$ViewBinder<T extends KeyBorrowMgrAllRecordActivity>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids makes binding fail
   * with an error that includes the quoted field description. The lookups are independent, so
   * their order does not change the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This id comes from the io.rong.imkit resource class rather than the app's own R, so the
    // inflated layout must contain a view with that library's id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = finder.castView(view, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a burst
    // of taps reaches onViewClicked once. The same anonymous form repeats for the other three
    // clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_lay, "field 'titleLay'");
    target.titleLay = finder.castView(view, R.id.title_lay, "field 'titleLay'");
    view = finder.findRequiredView(source, R.id.titleline, "field 'titleline'");
    // titleline is declared as a plain View, so it is assigned without a cast.
    target.titleline = view;
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3'");
    target.tvTab3 = finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    // tabs and tabcontent use the platform's android.R ids, which TabHost.setup looks for as its
    // tab widget and content frame.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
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
    view = finder.findRequiredView(source, R.id.query_search, "field 'querySearch' and method 'onViewClicked'");
    target.querySearch = finder.castView(view, R.id.query_search, "field 'querySearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time_layout, "field 'timeLayout'");
    target.timeLayout = finder.castView(view, R.id.time_layout, "field 'timeLayout'");
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.layout1, "field 'layout1'");
    target.layout1 = finder.castView(view, R.id.layout1, "field 'layout1'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, R.id.layout2, "field 'layout2'");
    target.layout2 = finder.castView(view, R.id.layout2, "field 'layout2'");
    view = finder.findRequiredView(source, R.id.listView3, "field 'listView3'");
    target.listView3 = finder.castView(view, R.id.listView3, "field 'listView3'");
    view = finder.findRequiredView(source, R.id.layout3, "field 'layout3'");
    target.layout3 = finder.castView(view, R.id.layout3, "field 'layout3'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.tabhost, "field 'tabHost'");
  }

  /**
   * unbind only clears the fields. The click listeners attached in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.btnSearch = null;
    target.titleLay = null;
    target.titleline = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.querySearch = null;
    target.timeLayout = null;
    target.listView1 = null;
    target.layout1 = null;
    target.listView2 = null;
    target.layout2 = null;
    target.listView3 = null;
    target.layout3 = null;
    target.tabcontent = null;
    target.tabHost = null;
  }
}
