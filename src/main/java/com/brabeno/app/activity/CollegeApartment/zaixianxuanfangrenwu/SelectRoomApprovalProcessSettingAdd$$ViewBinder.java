/*
 * Binds the activity's title-bar back button, right-hand text, add-process view and process list
 * to its fields, and routes clicks on the first three to the activity's one onClick(View), which
 * switches on the view id. unbind nulls all four fields.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

public class SelectRoomApprovalProcessSettingAdd$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SelectRoomApprovalProcessSettingAdd> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // DebouncingOnClickListener drops a second tap that arrives before it re-enables itself, so a
    // quick double tap on back or save fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // add_process and process_list resolve against com.brabeno.app.R, while the two title-bar ids
    // come from com.brabeno.app.sxsfdx.R. The activity's own @Bind annotations use the same split.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_process, "field 'addProcess' and method 'onClick'");
    target.addProcess = finder.castView(view, com.brabeno.app.R.id.add_process, "field 'addProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.process_list, "field 'processList'");
    target.processList = finder.castView(view, com.brabeno.app.R.id.process_list, "field 'processList'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.rightText = null;
    target.addProcess = null;
    target.processList = null;
  }
}
