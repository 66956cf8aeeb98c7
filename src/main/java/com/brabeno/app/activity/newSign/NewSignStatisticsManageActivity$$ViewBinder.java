/*
 * Fills the view fields of NewSignStatisticsManageActivity from its layout and clears them again.
 * bind looks up each of ten views by resource id in the source, casts it to the field's type and
 * stores it in the target. unbind sets the same ten fields back to null. bind must run after the
 * layout has been set, because every lookup is required.
 */
package com.brabeno.app.activity.newSign;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class NewSignStatisticsManageActivity$$ViewBinder<T extends NewSignStatisticsManageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if the source has no view with that id, findRequiredView fails, and
   * the quoted field name is the text that reports which field could not be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    // castView converts the found View to the declared type of leftButton, so a layout view of
    // another type makes this cast fail.
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, R.id.listview1, "field 'listview1'");
    view = finder.findRequiredView(source, R.id.listview2, "field 'listview2'");
    target.listview2 = finder.castView(view, R.id.listview2, "field 'listview2'");
    view = finder.findRequiredView(source, R.id.listview3, "field 'listview3'");
    target.listview3 = finder.castView(view, R.id.listview3, "field 'listview3'");
    view = finder.findRequiredView(source, R.id.listview4, "field 'listview4'");
    target.listview4 = finder.castView(view, R.id.listview4, "field 'listview4'");
    view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
    target.tv_start_time2 = finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");
    view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
    target.tv_end_time2 = finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");
  }

  /**
   * Nulls exactly the fields that bind set, so the activity no longer holds the inflated views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.listview1 = null;
    target.listview2 = null;
    target.listview3 = null;
    target.listview4 = null;
    target.tv_start_time2 = null;
    target.tv_end_time2 = null;
  }
}
