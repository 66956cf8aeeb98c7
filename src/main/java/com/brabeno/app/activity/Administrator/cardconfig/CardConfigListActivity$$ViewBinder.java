/*
 * Connects the activity's annotated view fields to its inflated layout. bind looks up each of
 * seven ids through the Finder, which fails if the view is missing, and casts it into the matching
 * field on the target. unbind nulls the same seven fields so the activity stops holding the views.
 */
package com.brabeno.app.activity.Administrator.cardconfig;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class CardConfigListActivity$$ViewBinder<T extends CardConfigListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is only the description used in the error raised when the id is absent or
    // the view has the wrong type.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, R.id.category_list, "field 'category_list'");
    target.category_list = finder.castView(view, R.id.category_list, "field 'category_list'");
    view = finder.findRequiredView(source, R.id.ll_college, "field 'll_college'");
    target.ll_college = finder.castView(view, R.id.ll_college, "field 'll_college'");
    view = finder.findRequiredView(source, R.id.et_college, "field 'et_college'");
    target.et_college = finder.castView(view, R.id.et_college, "field 'et_college'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'add_btn'");
    target.add_btn = finder.castView(view, R.id.add_btn, "field 'add_btn'");
  }

  /**
   * Clears exactly the fields bind filled, in the same order, so any later use of them must follow
   * another bind.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.category_list = null;
    target.ll_college = null;
    target.et_college = null;
    target.add_btn = null;
  }
}
