/*
 * Connects the nine layout-bound fields of TaiXueUserInfoActivity to their views and later
 * releases them. bind resolves each resource id against source through the Finder and casts each
 * view to the field's declared type. unbind sets the same nine fields back to null.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Generic over the activity type so the field assignments compile against TaiXueUserInfoActivity
 * or any subclass of it.
 */
public class TaiXueUserInfoActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.TaiXueUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView looks the id up and fails if it is absent,
    // naming the field in the quoted description. castView then converts the view to TextView,
    // LinearLayout or RelativeLayout as the field requires.
    view = finder.findRequiredView(source, R.id.tv_register_time, "field 'tvRegisterTime'");
    target.tvRegisterTime = finder.castView(view, R.id.tv_register_time, "field 'tvRegisterTime'");
    view = finder.findRequiredView(source, R.id.tv_disable_time, "field 'tvDisableTime'");
    target.tvDisableTime = finder.castView(view, R.id.tv_disable_time, "field 'tvDisableTime'");
    view = finder.findRequiredView(source, R.id.tv_last_login_time, "field 'tvLastLoginTime'");
    target.tvLastLoginTime = finder.castView(view, R.id.tv_last_login_time, "field 'tvLastLoginTime'");
    view = finder.findRequiredView(source, R.id.tv_login_num, "field 'tvLoginNum'");
    target.tvLoginNum = finder.castView(view, R.id.tv_login_num, "field 'tvLoginNum'");
    view = finder.findRequiredView(source, R.id.ll_register_time, "field 'llRegisterTime'");
    target.llRegisterTime = finder.castView(view, R.id.ll_register_time, "field 'llRegisterTime'");
    view = finder.findRequiredView(source, R.id.ll_disable_time, "field 'llDisableTime'");
    target.llDisableTime = finder.castView(view, R.id.ll_disable_time, "field 'llDisableTime'");
    view = finder.findRequiredView(source, R.id.ll_last_login_time, "field 'llLastLoginTime'");
    target.llLastLoginTime = finder.castView(view, R.id.ll_last_login_time, "field 'llLastLoginTime'");
    view = finder.findRequiredView(source, R.id.ll_login_num, "field 'llLoginNum'");
    target.llLoginNum = finder.castView(view, R.id.ll_login_num, "field 'llLoginNum'");
    view = finder.findRequiredView(source, R.id.ll_look_auth_button, "field 'llLookAuthButton'");
    target.llLookAuthButton = finder.castView(view, R.id.ll_look_auth_button, "field 'llLookAuthButton'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views, so any use of them after
    // unbind meets null.
    target.tvRegisterTime = null;
    target.tvDisableTime = null;
    target.tvLastLoginTime = null;
    target.tvLoginNum = null;
    target.llRegisterTime = null;
    target.llDisableTime = null;
    target.llLastLoginTime = null;
    target.llLoginNum = null;
    target.llLookAuthButton = null;
  }
}
