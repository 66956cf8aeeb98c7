/*
 * Connects each annotated view field of RecipeListClientActivity to the view with the matching
 * resource id, and clears those fields again on unbind. bind looks up every id in the source
 * through the ButterKnife Finder and casts the result to the field's declared type. unbind nulls
 * the same fourteen fields, so the two methods must be kept in step whenever a field is added or
 * removed.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * Generic over T so the same binder also serves subclasses of the activity; it writes the target's
 * fields directly, so they have to stay non-private and stay in this package.
 */
public class RecipeListClientActivity$$ViewBinder<T extends RecipeListClientActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.sort_btn, "field 'sort_btn'");
    target.sort_btn = (ImageView) finder.castView(view, com.brabeno.app.R.id.sort_btn, "field 'sort_btn'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.show_sort_tv, "field 'show_sort_tv'");
    target.show_sort_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.show_sort_tv, "field 'show_sort_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele1_tv, "field 'ele1_tv'");
    target.ele1_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.ele1_tv, "field 'ele1_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele2_tv, "field 'ele2_tv'");
    target.ele2_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.ele2_tv, "field 'ele2_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele3_tv, "field 'ele3_tv'");
    target.ele3_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.ele3_tv, "field 'ele3_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele4_tv, "field 'ele4_tv'");
    target.ele4_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.ele4_tv, "field 'ele4_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele5_tv, "field 'ele5_tv'");
    target.ele5_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.ele5_tv, "field 'ele5_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele6_tv, "field 'ele6_tv'");
    target.ele6_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.ele6_tv, "field 'ele6_tv'");
    // The list is cast to XSwipeMenuListView, not a plain ListView, because the activity calls its
    // pull-to-refresh, load-more and swipe-menu methods.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = (Button) finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    // The field mIvSearch is bound to et_search and typed EditText; the activity reads its text
    // for each search and attaches an editor-action listener to it.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = (EditText) finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
    target.foodtype_spinner = (Spinner) finder.castView(view, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
  }

  /**
   * Nulls each reference set in bind, so the target stops holding these views; any use of the
   * fields after this and before another bind sees null.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.sort_btn = null;
    target.show_sort_tv = null;
    target.ele1_tv = null;
    target.ele2_tv = null;
    target.ele3_tv = null;
    target.ele4_tv = null;
    target.ele5_tv = null;
    target.ele6_tv = null;
    target.category_list = null;
    target.add_btn = null;
    target.mIvSearch = null;
    target.foodtype_spinner = null;
  }
}
