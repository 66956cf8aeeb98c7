/*
 * Fills the annotated view fields of a DoorLockAuthDetial with views from its layout, and clears
 * them again. bind looks up each required id in the source, casts the view to the field's type and
 * assigns it. unbind sets the same seven fields back to null.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.sxsfdx.R;

public class DoorLockAuthDetial$$ViewBinder<T extends com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAuthDetial> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One holder is reused for every lookup. Each value is consumed by castView before the next
    // findRequiredView call overwrites it.
    View view;
    // findRequiredView fails when the id is absent from the source. The quoted field description
    // identifies which binding is missing.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'mTitleName'");
    target.mTitleName = finder.castView(view, com.brabeno.app.R.id.title_name, "field 'mTitleName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'");
    target.mTitleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name_layout, "field 'mTitleNameLayout'");
    target.mTitleNameLayout = finder.castView(view, com.brabeno.app.R.id.title_name_layout, "field 'mTitleNameLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
    target.mTitleCount = finder.castView(view, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_door_lock, "field 'mAddDoorLock'");
    target.mAddDoorLock = finder.castView(view, com.brabeno.app.R.id.add_door_lock, "field 'mAddDoorLock'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.lock_list, "field 'mLockList'");
    target.mLockList = finder.castView(view, com.brabeno.app.R.id.lock_list, "field 'mLockList'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be released once the target is unbound, even if the
    // target object stays alive.
    target.mLeftButton = null;
    target.mTitleName = null;
    target.mTitleBottom = null;
    target.mTitleNameLayout = null;
    target.mTitleCount = null;
    target.mAddDoorLock = null;
    target.mLockList = null;
  }
}
