/*
 * Looks up the required menu button by its resource id and stores it in the target activity's
 * actDetailMenuBtn field when bound; unbind sets that field back to null so the activity no longer
 * holds the view.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ActivityDetailActivity$$ViewBinder<T extends ActivityDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.act_detail_menu_btn, "field 'actDetailMenuBtn'");
    target.actDetailMenuBtn = (ImageButton) finder.castView(view, R.id.act_detail_menu_btn, "field 'actDetailMenuBtn'");
  }

  @Override public void unbind(T target) {
    target.actDetailMenuBtn = null;
  }
}
