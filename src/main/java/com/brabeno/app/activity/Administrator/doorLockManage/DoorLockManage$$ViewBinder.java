/*
 * Binds DoorLockManage's five views to its fields and wires three of them to onViewClicked. bind
 * finds each id, casts the view and stores it on the target. The back button and the two row
 * layouts also get a DebouncingOnClickListener that forwards the clicked view, so a single handler
 * dispatches on the view id. unbind nulls the five fields but leaves the listeners attached to the
 * views.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class DoorLockManage$$ViewBinder<T extends com.brabeno.app.activity.Administrator.doorLockManage.DoorLockManage> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and onViewClicked because this one lookup serves both,
    // and findRequiredView fails with it when the id is absent. The listener is attached to the
    // same view that was just cast into mLeftButton.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton' and method 'onViewClicked'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The count text views only get fields and no listener; only the enclosing layouts respond to
    // clicks.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.door_lock_set_count, "field 'mDoorLockSetCount'");
    target.mDoorLockSetCount = finder.castView(view, com.brabeno.app.R.id.door_lock_set_count, "field 'mDoorLockSetCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.door_lock_set_layout, "field 'mDoorLockSetLayout' and method 'onViewClicked'");
    target.mDoorLockSetLayout = finder.castView(view, com.brabeno.app.R.id.door_lock_set_layout, "field 'mDoorLockSetLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.door_lock_auth_count, "field 'mDoorLockAuthCount'");
    target.mDoorLockAuthCount = finder.castView(view, com.brabeno.app.R.id.door_lock_auth_count, "field 'mDoorLockAuthCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.door_lock_auth_layout, "field 'mDoorLockAuthLayout' and method 'onViewClicked'");
    target.mDoorLockAuthLayout = finder.castView(view, com.brabeno.app.R.id.door_lock_auth_layout, "field 'mDoorLockAuthLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mDoorLockSetCount = null;
    target.mDoorLockSetLayout = null;
    target.mDoorLockAuthCount = null;
    target.mDoorLockAuthLayout = null;
  }
}
