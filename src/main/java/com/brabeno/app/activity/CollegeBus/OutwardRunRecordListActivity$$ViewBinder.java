/*
 * Connects the views of OutwardRunRecordListActivity's layout to its fields and its click handler.
 * bind looks up each id in the source with findRequiredView, which throws instead of returning
 * null when an id is absent, and casts the view into the matching target field. For four of the
 * views it also installs a listener that forwards clicks to target.onViewClicked. unbind clears
 * the same eight fields, so bind must run after the layout is set and unbind once the views are no
 * longer needed.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class OutwardRunRecordListActivity$$ViewBinder<T extends OutwardRunRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.sub_title, "field 'tvSubTitle'");
    // The search button and the three search controls below share one handler, and onViewClicked
    // tells them apart by view id.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = finder.castView(view, com.brabeno.app.sxsfdx.R.id.search_btn, "field 'searchBtn'");
    // DebouncingOnClickListener collapses rapid repeat taps, so a burst of clicks reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Ids here come from two R classes, with the sxsfdx one supplying the button and list ids, so
    // each class must declare the ids used from it for this to compile.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_search_start_time, "field 'tvSearchStartTime' and method 'onViewClicked'");
    target.tvSearchStartTime = finder.castView(view, R.id.tv_search_start_time, "field 'tvSearchStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_end_time, "field 'tvSearchEndTime' and method 'onViewClicked'");
    target.tvSearchEndTime = finder.castView(view, R.id.tv_search_end_time, "field 'tvSearchEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
  }

  /**
   * Only the target's references are cleared; the click listeners stay attached to the views
   * themselves and still point at the target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.searchBtn = null;
    target.listView = null;
    target.tvSearchStartTime = null;
    target.tvSearchEndTime = null;
    target.btnDoSearch = null;
    target.searchLayout = null;
  }
}
