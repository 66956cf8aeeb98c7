/*
 * Called by ButterKnife.bind on a MainActivity_swzl to look up its three title bar views by id,
 * cast them and assign them straight to the activity's fields; unbind clears the same three
 * fields.
 */
package com.brabeno.app.activity.Lost;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class MainActivity_swzl$$ViewBinder<T extends MainActivity_swzl> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any id fails here, with the quoted field
   * description naming which one; the target fields must be non-private because they are written
   * directly.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    target.tvTitlebarTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.tv_right, "field 'rightText'");
  }

  @Override public void unbind(T target) {
    target.tvTitlebarTitle = null;
    target.tv_title2 = null;
    target.rightText = null;
  }
}
