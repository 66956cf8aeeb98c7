/*
 * ButterKnife view binder for AlarmInfoActivity: bind finds the required iv_menu view in the
 * source and casts it into the target's ivMenu field, and unbind sets that field back to null.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AlarmInfoActivity$$ViewBinder<T extends com.brabeno.app.activity.AlarmInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
    target.ivMenu = (ImageView) finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
  }

  @Override
  public void unbind(T target) {
    target.ivMenu = null;
  }
}
