/*
 * Finds each of the six views the activity needs in the given source, stores them in the
 * activity's fields, and wires the three clickable ones (left button, right text, select-all text)
 * to the activity's single onClick through debouncing listeners. bind must run before the activity
 * touches these fields, and the activity calls it from onCreate. unbind sets all six fields back
 * to null so the activity stops referencing the views.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * Generic over the activity type so a subclass of SpecialValueActivity can reuse the same binding
 * code.
 */
public class SpecialValueActivity$$ViewBinder<T extends SpecialValueActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from the layout, findRequiredView raises an error, and this description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap does not reach onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_Txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, com.brabeno.app.R.id.title_Txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.select_all_text, "field 'selectAllText' and method 'onClick'");
    target.selectAllText = finder.castView(view, com.brabeno.app.R.id.select_all_text, "field 'selectAllText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageTitleLayout = finder.castView(view, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.special_list, "field 'specialList'");
    target.specialList = finder.castView(view, com.brabeno.app.R.id.special_list, "field 'specialList'");
  }

  /**
   * Clears every field that bind set, so no view outlives the binding through the activity.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.selectAllText = null;
    target.houseManageTitleLayout = null;
    target.specialList = null;
  }
}
