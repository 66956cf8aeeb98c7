/*
 * Wires the organization-picker screen's title-bar views and list to the activity's fields. Each
 * required view is looked up by id and cast to the field's type before it is stored. The back
 * button and the right-hand text both route their clicks to the activity's single onClick. unbind
 * clears the same five fields that bind sets.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DistributeSelectCollegeOrgActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeSelectCollegeOrgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so a missing left_button view is
    // reported against both.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
    // The debouncing listener drops a rapid repeat tap, so one press of the back button calls
    // onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The title text and the submit text come from resource classes of other packages, so those
    // ids must exist in the layout inflated for this screen.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    target.titleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, com.brabeno.app.sxsfdx.R.id.right_text, "field 'rightText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.auth_list, "field 'authList'");
    target.authList = finder.castView(view, com.brabeno.app.R.id.auth_list, "field 'authList'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be released once the activity no longer needs them.
    target.leftButton = null;
    target.titleTxt = null;
    target.titleBottom = null;
    target.rightText = null;
    target.authList = null;
  }
}
