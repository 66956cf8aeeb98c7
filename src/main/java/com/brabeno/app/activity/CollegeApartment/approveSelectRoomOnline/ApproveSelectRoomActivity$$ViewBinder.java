/*
 * Wires the approval screen's views into an ApproveSelectRoomActivity: bind looks up eleven views
 * by id in the given source, casts each one to its field's type and stores it, then attaches click
 * handlers to the back button and the right-hand text. unbind clears the same eleven fields. The
 * activity's ButterKnife.bind(this) in onCreate reaches bind, so the content view must be set
 * before that call or every lookup fails.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class ApproveSelectRoomActivity$$ViewBinder<T extends ApproveSelectRoomActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from source, and its message carries the quoted
   * description. castView throws if the view does not match the field's type. A layout change that
   * drops or retypes one of these views therefore fails here at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.wait_approve_List, "field 'waitApproveList'");
    target.waitApproveList = finder.castView(view, com.brabeno.app.R.id.wait_approve_List, "field 'waitApproveList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.over_list, "field 'overList'");
    target.overList = finder.castView(view, com.brabeno.app.R.id.over_list, "field 'overList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tabHost, "field 'tabHost'");
    target.tabHost = finder.castView(view, com.brabeno.app.R.id.tabHost, "field 'tabHost'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.wait_search_edit, "field 'waitSearchEdit'");
    target.waitSearchEdit = finder.castView(view, com.brabeno.app.R.id.wait_search_edit, "field 'waitSearchEdit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.wait_search_layout, "field 'waitSearchLayout'");
    target.waitSearchLayout = finder.castView(view, com.brabeno.app.R.id.wait_search_layout, "field 'waitSearchLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.over_search_edit, "field 'overSearchEdit'");
    target.overSearchEdit = finder.castView(view, com.brabeno.app.R.id.over_search_edit, "field 'overSearchEdit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.over_search_layout, "field 'overSearchLayout'");
    target.overSearchLayout = finder.castView(view, com.brabeno.app.R.id.over_search_layout, "field 'overSearchLayout'");
  }

  /**
   * Nulls every field set in bind so the activity no longer holds references to the views. Nothing
   * here removes the click listeners attached in bind.
   */
  @Override public void unbind(T target) {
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
