/*
 * Connects RetreatRoomRecord's view fields and click handler to its inflated layout. bind looks up
 * each view id in source through the Finder, casts the view and stores it in the matching target
 * field. It also attaches a debounced click listener that forwards to target.onViewClicked to the
 * close button, the right-side text and the list-type switch. unbind clears the same twelve
 * fields, so it pairs with an earlier bind on the same target.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class RetreatRoomRecord$$ViewBinder<T extends RetreatRoomRecord> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids stops binding with an
   * error built from the description string passed alongside, such as "field 'mTitleTxt'".
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onViewClicked'");
    target.mCloseButton = finder.castView(view, R.id.close_button, "field 'mCloseButton'");
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // runs onViewClicked once. All three listeners share that one handler, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, R.id.titleTxt, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, R.id.titleTxt_count, "field 'mTitleTxtCount'");
    target.mTitleTxtCount = finder.castView(view, R.id.titleTxt_count, "field 'mTitleTxtCount'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_switch_list_type, "field 'btnSwitchListType' and method 'onViewClicked'");
    target.btnSwitchListType = finder.castView(view, R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    // These two use the platform ids android.R.id.tabs and android.R.id.tabcontent, which
    // TabHost.setup looks for among its children.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.tabhost, "field 'tabHost'");
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
  }

  /**
   * Sets every field bound above back to null so the target no longer references the views;
   * listeners already set on the views stay attached.
   */
  @Override public void unbind(T target) {
    target.mCloseButton = null;
    target.mTitleTxt = null;
    target.mTitleTxtCount = null;
    target.mRightText = null;
    target.btnSwitchListType = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tabs = null;
    target.tabcontent = null;
    target.tabHost = null;
    target.listView1 = null;
    target.listView2 = null;
  }
}
