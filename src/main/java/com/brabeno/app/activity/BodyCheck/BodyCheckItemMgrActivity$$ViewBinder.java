/*
 * Attaches an activity's layout views to its fields and routes their clicks to one handler. bind
 * looks up each view by resource id in source, casts it to the field's type and stores it on
 * target, then gives seven of those views debouncing click listeners that all call
 * target.onViewClicked with the clicked view. unbind later nulls the sixteen fields that bind
 * filled, so bind must run before the target uses any of them.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * The type bound T must be the activity or a subclass, because bind writes straight into its view
 * fields and calls its onViewClicked method.
 */
public class BodyCheckItemMgrActivity$$ViewBinder<T extends com.brabeno.app.activity.BodyCheck.BodyCheckItemMgrActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception if the id is absent from source, and the quoted
    // description names the field in that error; castView likewise fails if the view is not of the
    // requested class.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.look_btn, "field 'lookBtn' and method 'onViewClicked'");
    // Although named as a button, this field is typed and cast as a TextView, so any view
    // extending TextView with this id will bind.
    target.lookBtn = (TextView) finder.castView(view, R.id.look_btn, "field 'lookBtn'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any such
    // listener is still pending, so rapid double taps reach onViewClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Every listener forwards the clicked view itself, which is the only way the shared
          // handler can tell which control fired.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sel_time, "field 'tvSelectTime' and method 'onViewClicked'");
    target.tvSelectTime = (TextView) finder.castView(view, R.id.tv_sel_time, "field 'tvSelectTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titleline, "field 'titleline'");
    // Stored as a plain View with no cast, so any view type with this id is accepted.
    target.titleline = view;
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = (Button) finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = (Button) finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = (LinearLayout) finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    // These framework ids are the ones TabHost looks up for its tab strip and content frame, so
    // the layout must use them rather than app-defined ids.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = (TabWidget) finder.castView(view, android.R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = (XSwipeMenuListView) finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = (XSwipeMenuListView) finder.castView(view, R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = (FrameLayout) finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'");
    target.tabHost = (TabHost) finder.castView(view, R.id.tabhost, "field 'tabHost'");
    view = finder.findRequiredView(source, R.id.multiple_oper_btn, "field 'multipleOperBtn' and method 'onViewClicked'");
    target.multipleOperBtn = (LinearLayout) finder.castView(view, R.id.multiple_oper_btn, "field 'multipleOperBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.do_use_number_btn, "field 'doUseNumberBtn' and method 'onViewClicked'");
    target.doUseNumberBtn = (LinearLayout) finder.castView(view, R.id.do_use_number_btn, "field 'doUseNumberBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'nextStepBtn' and method 'onViewClicked'");
    target.nextStepBtn = (LinearLayout) finder.castView(view, R.id.next_step_btn, "field 'nextStepBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel_next_btn, "field 'cancelNextBtn' and method 'onViewClicked'");
    target.cancelNextBtn = (LinearLayout) finder.castView(view, R.id.cancel_next_btn, "field 'cancelNextBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // This control gets a click listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.detail_top_btn, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only field references are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.lookBtn = null;
    target.tvSelectTime = null;
    target.titleline = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.listView1 = null;
    target.listView2 = null;
    target.tabcontent = null;
    target.tabHost = null;
    target.multipleOperBtn = null;
    target.doUseNumberBtn = null;
    target.nextStepBtn = null;
    target.cancelNextBtn = null;
  }
}
