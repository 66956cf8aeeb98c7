/*
 * Wires the record list screen's back button, title, right-hand text and swipe list from the
 * layout into the activity's fields. It routes back-button clicks to the activity's handler
 * through a debouncing listener. unbind nulls all four fields.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class RetreatRoomRecordListActivity$$ViewBinder<T extends RetreatRoomRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted description if the id is missing from the
    // activity layout.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The click handler receives the clicked view and switches on its id; left_button finishes the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, com.brabeno.app.R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // The list is cast to whatever type the activity declares for the field, here the swipe menu
    // list view.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Only the field references are cleared; the listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleName = null;
    target.rightText = null;
    target.listView = null;
  }
}
