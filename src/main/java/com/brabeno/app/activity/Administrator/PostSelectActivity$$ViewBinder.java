/*
 * Binds the activity's title text, its left and right lists and its reset and confirm buttons by
 * view id, and sets those fields back to null on unbind.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PostSelectActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.PostSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the quoted field, if its id is absent, so each of these five
   * ids must exist in the layout being bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lvLeft, "field 'lvLeft'");
    target.lvLeft = finder.castView(view, R.id.lvLeft, "field 'lvLeft'");
    view = finder.findRequiredView(source, R.id.lvRight, "field 'lvRight'");
    target.lvRight = finder.castView(view, R.id.lvRight, "field 'lvRight'");
    view = finder.findRequiredView(source, R.id.reset_top_btn, "field 'resetBtn'");
    target.resetBtn = finder.castView(view, R.id.reset_top_btn, "field 'resetBtn'");
    view = finder.findRequiredView(source, R.id.selected_top_btn, "field 'selectedBtn'");
    target.selectedBtn = finder.castView(view, R.id.selected_top_btn, "field 'selectedBtn'");
  }

  /**
   * Nulls each field that bind set, so the activity keeps no reference to these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvLeft = null;
    target.lvRight = null;
    target.resetBtn = null;
    target.selectedBtn = null;
  }
}
