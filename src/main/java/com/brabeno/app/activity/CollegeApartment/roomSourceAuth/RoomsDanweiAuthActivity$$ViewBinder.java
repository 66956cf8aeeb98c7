/*
 * Wires the activity's views once its layout is set. bind looks up each required view by id, casts
 * it into the matching field of the target, and gives the back button and the search icon click
 * listeners that forward to the target's onClick. unbind clears the same four fields so that the
 * activity no longer holds the views.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class RoomsDanweiAuthActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.roomSourceAuth.RoomsDanweiAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing wrapper drops rapid repeat clicks before calling onClick, so one quick double
    // tap on these buttons does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_search, "field 'rightSearch' and method 'onClick'");
    target.rightSearch = finder.castView(view, R.id.right_search, "field 'rightSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rooms_auth_lv, "field 'roomsAuthLv'");
    target.roomsAuthLv = finder.castView(view, R.id.rooms_auth_lv, "field 'roomsAuthLv'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightSearch = null;
    target.roomsAuthLv = null;
  }
}
