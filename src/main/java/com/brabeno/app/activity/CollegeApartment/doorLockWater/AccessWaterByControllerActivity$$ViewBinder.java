/*
 * Binds the access-record screen's widgets to the activity's fields and attaches click handling.
 * bind looks up each view in the source, casts it and stores it on the target. The two clickable
 * views, right_search and search_btn, both call the target's onViewClicked. unbind clears the same
 * fields afterwards.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class AccessWaterByControllerActivity$$ViewBinder<T extends AccessWaterByControllerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails when the id is missing from the source. The
   * quoted text names the field or method for that failure message. The view local is reused for
   * every lookup, so each click listener has to be attached right after its own lookup.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.right_search, "field 'rightSearch' and method 'onViewClicked'");
    target.rightSearch = finder.castView(view, R.id.right_search, "field 'rightSearch'");
    // DebouncingOnClickListener ignores clicks that come in quick succession. The handler passes
    // the clicked view on, and onViewClicked tells the two buttons apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.today_box, "field 'todayBox'");
    target.todayBox = finder.castView(view, R.id.today_box, "field 'todayBox'");
    view = finder.findRequiredView(source, R.id.week_box, "field 'weekBox'");
    target.weekBox = finder.castView(view, R.id.week_box, "field 'weekBox'");
    view = finder.findRequiredView(source, R.id.month_box, "field 'monthBox'");
    target.monthBox = finder.castView(view, R.id.month_box, "field 'monthBox'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    // These ids come from a different R class than the rest. They must match the ids used by the
    // activity's @Bind and @OnClick annotations, or the switch in onViewClicked will not match.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = finder.castView(view, com.brabeno.app.sxsfdx.R.id.search_btn, "field 'searchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, com.brabeno.app.sxsfdx.R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
  }

  /**
   * unbind only nulls the fields. The click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.rightSearch = null;
    target.todayBox = null;
    target.weekBox = null;
    target.monthBox = null;
    target.startTime = null;
    target.endTime = null;
    target.searchBtn = null;
    target.searchEdit = null;
    target.searchLayout = null;
    target.linearLayout1 = null;
    target.listView = null;
  }
}
