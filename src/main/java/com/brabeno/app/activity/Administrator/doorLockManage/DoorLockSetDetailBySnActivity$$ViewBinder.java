/*
 * Binds the views of DoorLockSetDetailBySnActivity by resource id into its package-visible fields.
 * It also routes clicks on the back button and the add-lock text to the activity's onViewClicked.
 * bind must run before the activity touches any of these fields. unbind clears exactly the ten
 * fields that bind sets, so the activity stops holding its views.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.sxsfdx.R;

public class DoorLockSetDetailBySnActivity$$ViewBinder<T extends DoorLockSetDetailBySnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a layout missing any of these ids fails at bind time rather than later with a null field.
    view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing listener collapses rapid repeated taps into one doClick, so a double tap on
    // back or add does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, com.brabeno.app.R.id.title_name, "field 'titleName'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.title_name_layout, "field 'titleNameLayout'");
    target.titleNameLayout = finder.castView(view, com.brabeno.app.R.id.title_name_layout, "field 'titleNameLayout'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.title_count, "field 'titleCount'");
    target.titleCount = finder.castView(view, com.brabeno.app.R.id.title_count, "field 'titleCount'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_sn, "field 'tvSn'");
    target.tvSn = finder.castView(view, com.brabeno.app.R.id.tv_sn, "field 'tvSn'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_ip, "field 'tvIp'");
    target.tvIp = finder.castView(view, com.brabeno.app.R.id.tv_ip, "field 'tvIp'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_gateway, "field 'tvGateway'");
    target.tvGateway = finder.castView(view, com.brabeno.app.R.id.tv_gateway, "field 'tvGateway'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_mask, "field 'tvMask'");
    target.tvMask = finder.castView(view, com.brabeno.app.R.id.tv_mask, "field 'tvMask'");
    // The add-lock view is the only one bound here besides the back button that also gets a click
    // listener; both share the single onViewClicked handler.
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.add_door_lock, "field 'mAddDoorLock' and method 'onViewClicked'");
    target.mAddDoorLock = finder.castView(view, com.brabeno.app.R.id.add_door_lock, "field 'mAddDoorLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.lock_list_view, "field 'lockListView'");
    target.lockListView = finder.castView(view, com.brabeno.app.R.id.lock_list_view, "field 'lockListView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field releases the view references; the fields read as null after this
    // until bind runs again.
    target.leftButton = null;
    target.titleName = null;
    target.titleNameLayout = null;
    target.titleCount = null;
    target.tvSn = null;
    target.tvIp = null;
    target.tvGateway = null;
    target.tvMask = null;
    target.mAddDoorLock = null;
    target.lockListView = null;
  }
}
