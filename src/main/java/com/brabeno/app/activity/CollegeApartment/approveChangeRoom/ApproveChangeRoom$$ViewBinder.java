/*
 * Binds the views of the ApproveChangeRoom layout to that activity's fields, wires two of them to
 * its click handler, and later releases them. bind looks up each view by id in the source, casts
 * it to the field's type and stores it on the target. unbind clears the same eleven fields. Every
 * lookup is required, so bind only works once the activity's content view contains all of these
 * ids.
 */
package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class ApproveChangeRoom$$ViewBinder<T extends ApproveChangeRoom>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The quoted descriptions are only used in the error
    // ButterKnife raises when a required view is missing or has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The back button and the right-hand text both forward to the same target.onClick, which tells
    // them apart by view id. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ids come from three different R classes. Each must be the same id the activity's
    // matching @Bind names, or the lookup resolves a different view or fails.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
    // Second listener for the right-hand text, routed to the same handler as the back button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.wait_approve_List, "field 'waitApproveList'");
    target.waitApproveList = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.wait_approve_List, "field 'waitApproveList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.over_list, "field 'overList'");
    target.overList = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.over_list, "field 'overList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tabHost, "field 'tabHost'");
    target.tabHost = (TabHost) finder.castView(view, com.brabeno.app.R.id.tabHost, "field 'tabHost'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.wait_search_edit, "field 'waitSearchEdit'");
    target.waitSearchEdit = (EditText) finder.castView(view, com.brabeno.app.R.id.wait_search_edit, "field 'waitSearchEdit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.wait_search_layout, "field 'waitSearchLayout'");
    target.waitSearchLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.wait_search_layout, "field 'waitSearchLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.over_search_edit, "field 'overSearchEdit'");
    target.overSearchEdit = (EditText) finder.castView(view, com.brabeno.app.R.id.over_search_edit, "field 'overSearchEdit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.over_search_layout, "field 'overSearchLayout'");
    target.overSearchLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.over_search_layout, "field 'overSearchLayout'");
  }

  @Override
  public void unbind(T target) {
    // Drops only the target's references to the views. The click listeners installed in bind stay
    // attached to the views themselves.
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.rightText = null;
    target.waitApproveList = null;
    target.overList = null;
    target.tabHost = null;
    target.waitSearchEdit = null;
    target.waitSearchLayout = null;
    target.overSearchEdit = null;
    target.overSearchLayout = null;
  }
}
