/*
 * Binds the activity's header, date-filter, search, total-price and list views by id from the
 * source and assigns them to the target's fields, then nulls those same fields on unbind. The bind
 * has to run before any code reads these fields, and unbind leaves every bound field null.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * Pairs each layout id with one field of the target; the quoted field name in each call is used
 * only in the error text raised when a lookup fails.
 */
public class MyPayRecordActivity$$ViewBinder<T extends MyPayRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is cast and stored right after it is
    // found.
    View view;
    // A required lookup raises an exception when the id is missing from the layout, so a layout
    // that drops any of these ids fails here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
    target.tv_start_time2 = finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");
    view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
    target.tv_end_time2 = finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");
    // The et_search view is stored in the field named mIvSearch, so the field name and the id do
    // not match.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, R.id.price_tv1, "field 'price_tv1'");
    target.price_tv1 = finder.castView(view, R.id.price_tv1, "field 'price_tv1'");
    view = finder.findRequiredView(source, R.id.price_tv2, "field 'price_tv2'");
    target.price_tv2 = finder.castView(view, R.id.price_tv2, "field 'price_tv2'");
    view = finder.findRequiredView(source, R.id.price_tv3, "field 'price_tv3'");
    target.price_tv3 = finder.castView(view, R.id.price_tv3, "field 'price_tv3'");
    view = finder.findRequiredView(source, R.id.price_tv4, "field 'price_tv4'");
    target.price_tv4 = finder.castView(view, R.id.price_tv4, "field 'price_tv4'");
    view = finder.findRequiredView(source, R.id.price_tv5, "field 'price_tv5'");
    target.price_tv5 = finder.castView(view, R.id.price_tv5, "field 'price_tv5'");
    view = finder.findRequiredView(source, R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, R.id.listview1, "field 'listview1'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the twelve fields assigned in bind, so the target no longer holds views from
    // its layout after unbinding.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.tv_start_time2 = null;
    target.tv_end_time2 = null;
    target.mIvSearch = null;
    target.price_tv1 = null;
    target.price_tv2 = null;
    target.price_tv3 = null;
    target.price_tv4 = null;
    target.price_tv5 = null;
    target.listview1 = null;
  }
}
