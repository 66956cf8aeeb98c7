/*
 * Looks up eight views of the target activity by id and stores each one in the matching field,
 * then clears those fields again on unbind. ButterKnife.bind(activity) runs bind with the activity
 * as both target and source, so bind must run before any of these fields is used, and unbind
 * undoes it.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class MyBodyCheckOrderActivity$$ViewBinder<T extends com.brabeno.app.activity.BodyCheck.MyBodyCheckOrderActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails here with an
   * error that names the field in the quoted string, rather than leaving the field null. castView
   * then checks that the view has the field's type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.<Button>castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.<Button>castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.<LinearLayout>castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    // The tabs and tabcontent ids come from android.R because these are the ids TabHost.setup()
    // looks for when it finds its tab widget and content frame.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = finder.<TabWidget>castView(view, android.R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.<XSwipeMenuListView>castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.<XSwipeMenuListView>castView(view, R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.<FrameLayout>castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'");
    target.tabHost = finder.<TabHost>castView(view, R.id.tabhost, "field 'tabHost'");
  }

  /**
   * Setting every field to null lets the activity drop its references to the view tree. Any use of
   * these fields after this point gets null.
   */
  @Override public void unbind(T target) {
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.listView1 = null;
    target.listView2 = null;
    target.tabcontent = null;
    target.tabHost = null;
  }
}
