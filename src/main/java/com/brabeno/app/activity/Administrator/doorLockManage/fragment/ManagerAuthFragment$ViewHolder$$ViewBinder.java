/*
 * Binds the seven row views of ManagerAuthFragment.ViewHolder (icon, auth time, name, phone,
 * usable period, remove and open-record links) from one inflated list item, then nulls them on
 * unbind. All ids come from com.brabeno.app.R, and each findRequiredView throws if its id is
 * absent, so every item layout passed in must contain all seven.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ManagerAuthFragment$ViewHolder$$ViewBinder<T extends ManagerAuthFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_icon, "field 'mItemIcon'");
    // castView checks the type, so item_icon must really be a CircleImageView or binding fails
    // here.
    target.mItemIcon = (CircleImageView) finder.castView(view, R.id.item_icon, "field 'mItemIcon'");
    view = finder.findRequiredView(source, R.id.auth_time, "field 'mAuthTime'");
    target.mAuthTime = (TextView) finder.castView(view, R.id.auth_time, "field 'mAuthTime'");
    view = finder.findRequiredView(source, R.id.auth_name, "field 'mAuthName'");
    target.mAuthName = (TextView) finder.castView(view, R.id.auth_name, "field 'mAuthName'");
    view = finder.findRequiredView(source, R.id.auth_phone, "field 'mAuthPhone'");
    target.mAuthPhone = (TextView) finder.castView(view, R.id.auth_phone, "field 'mAuthPhone'");
    view = finder.findRequiredView(source, R.id.can_use_time, "field 'mCanUseTime'");
    target.mCanUseTime = (TextView) finder.castView(view, R.id.can_use_time, "field 'mCanUseTime'");
    view = finder.findRequiredView(source, R.id.remove_auth, "field 'mRemoveAuth'");
    target.mRemoveAuth = (TextView) finder.castView(view, R.id.remove_auth, "field 'mRemoveAuth'");
    view = finder.findRequiredView(source, R.id.open_record, "field 'mOpenRecord'");
    target.mOpenRecord = (TextView) finder.castView(view, R.id.open_record, "field 'mOpenRecord'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same seven fields that bind filled, so a holder can be rebound later without
    // keeping old views.
    target.mItemIcon = null;
    target.mAuthTime = null;
    target.mAuthName = null;
    target.mAuthPhone = null;
    target.mCanUseTime = null;
    target.mRemoveAuth = null;
    target.mOpenRecord = null;
  }
}
