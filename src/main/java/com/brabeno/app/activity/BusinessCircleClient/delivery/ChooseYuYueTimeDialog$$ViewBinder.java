/*
 * Connects each annotated view field of ChooseYuYueTimeDialog to its view in the inflated layout,
 * and releases those fields again. bind looks up every id on the given source, casts the view it
 * finds to the field's type and stores it on the target. unbind sets the same seven fields back to
 * null, so it belongs after bind, once the views are no longer used.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class ChooseYuYueTimeDialog$$ViewBinder<T extends com.brabeno.app.activity.BusinessCircleClient.delivery.ChooseYuYueTimeDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an exception when its id is absent from the layout, and the
   * description string names the field in that message. The ids come from three different R
   * classes, yet each must resolve to a view in the same layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.datepicker, "field 'datepicker'");
    target.datepicker = (DatePicker) finder.castView(view, com.brabeno.app.R.id.datepicker, "field 'datepicker'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.time_listview, "field 'time_listview'");
    target.time_listview = (ListView) finder.castView(view, com.brabeno.app.R.id.time_listview, "field 'time_listview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.cash_tv, "field 'cash_tv'");
    target.cash_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.cash_tv, "field 'cash_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.clean_tv, "field 'clean_tv'");
    target.clean_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.clean_tv, "field 'clean_tv'");
  }

  /**
   * Only the fields are cleared; any listeners the activity attached to these views stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.datepicker = null;
    target.time_listview = null;
    target.cash_tv = null;
    target.clean_tv = null;
  }
}
