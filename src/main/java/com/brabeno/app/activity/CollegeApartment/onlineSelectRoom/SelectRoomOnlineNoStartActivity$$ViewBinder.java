/*
 * Binds the activity's views after its layout is inflated. `bind` looks up each required view by
 * id in `source` and casts it into the matching field on `target`. The back button and the
 * right-hand text also get a click listener that forwards to `target.onClick`. `unbind` clears the
 * same six fields, so `bind` must run before the fields are used and `unbind` after the screen is
 * done with them.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class SelectRoomOnlineNoStartActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomOnlineNoStartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` throws instead of returning null when the id is missing, and the quoted
    // text names the field and method for that error message.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on back does not call `onClick` twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // These four views get fields only and no listeners, and their ids come from
    // `com.brabeno.app.R` rather than the imported `R` used for the two clickable views.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.middle_text, "field 'middleText'");
    target.middleText = finder.castView(view, com.brabeno.app.R.id.middle_text, "field 'middleText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'title_bottom'");
    target.title_bottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'title_bottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.select_time, "field 'selectTime'");
    target.selectTime = finder.castView(view, com.brabeno.app.R.id.select_time, "field 'selectTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.select_time_layout, "field 'selectTimeLayout'");
    target.selectTimeLayout = finder.castView(view, com.brabeno.app.R.id.select_time_layout, "field 'selectTimeLayout'");
  }

  /**
   * Only the field references are cleared here; the click listeners set in `bind` stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.rightText = null;
    target.middleText = null;
    target.title_bottom = null;
    target.selectTime = null;
    target.selectTimeLayout = null;
  }
}
