/*
 * Binds the room-selection screen's views and clicks. bind looks up each required view in the
 * source by id and casts it into the matching field of the activity. It also hooks the back button
 * and the right-hand text to the activity's onClick, and unbind clears the same fields. bind must
 * run before the activity touches any of these fields, since they are null until then.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class AuthStudentSelectRoomActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.AuthStudentSelectRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description if the inflated layout lacks
    // the id, so every id listed here must exist in auth_student_select_room_layout.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // The right-hand text gets the same forwarding listener as the back button, so both reach the
    // one onClick method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wait_approve_List, "field 'waitApproveList'");
    target.waitApproveList = finder.castView(view, R.id.wait_approve_List, "field 'waitApproveList'");
    view = finder.findRequiredView(source, R.id.over_list, "field 'overList'");
    target.overList = finder.castView(view, R.id.over_list, "field 'overList'");
    view = finder.findRequiredView(source, R.id.tabHost, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.tabHost, "field 'tabHost'");
    view = finder.findRequiredView(source, R.id.over_search_layout, "field 'overSearchLayout'");
    target.overSearchLayout = finder.castView(view, R.id.over_search_layout, "field 'overSearchLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the eight fields set in bind, dropping the activity's references to its views;
    // the click listeners set in bind are not removed.
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.rightText = null;
    target.waitApproveList = null;
    target.overList = null;
    target.tabHost = null;
    target.overSearchLayout = null;
  }
}
