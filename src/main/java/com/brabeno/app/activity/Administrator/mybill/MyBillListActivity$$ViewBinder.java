/*
 * Looks up each view of the bill-list screen by resource id and assigns it to the matching
 * package-visible field of MyBillListActivity, then clears those fields again on unbind.
 * ButterKnife calls bind when the activity binds itself, after its layout is set, and calls unbind
 * to drop the view references. Sixteen fields are handled, and bind and unbind list the same set.
 */
package com.brabeno.app.activity.Administrator.mybill;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * The type parameter accepts MyBillListActivity or a subclass, so the generated field assignments
 * compile against the activity's fields directly.
 */
public class MyBillListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.mybill.MyBillListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is bound in two steps: findRequiredView fails with the quoted field description if
   * the id is absent from the source, and castView converts the found view to the field's declared
   * type, such as RadioButton or XSwipeMenuListView.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup because each view is needed only until it is cast
    // and stored.
    View view;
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
    // The et_search id feeds the field named mIvSearch, and the description string carries the
    // field name so any failure message points at the Java field rather than the id.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tv_tab_1'");
    target.tv_tab_1 = finder.castView(view, R.id.tv_tab_1, "field 'tv_tab_1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tv_tab_2'");
    target.tv_tab_2 = finder.castView(view, R.id.tv_tab_2, "field 'tv_tab_2'");
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'tv_tab_3'");
    target.tv_tab_3 = finder.castView(view, R.id.tv_tab_3, "field 'tv_tab_3'");
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.price_tv1, "field 'price_tv1'");
    target.price_tv1 = finder.castView(view, R.id.price_tv1, "field 'price_tv1'");
    view = finder.findRequiredView(source, R.id.price_tv2, "field 'price_tv2'");
    target.price_tv2 = finder.castView(view, R.id.price_tv2, "field 'price_tv2'");
    view = finder.findRequiredView(source, R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, R.id.listview1, "field 'listview1'");
    view = finder.findRequiredView(source, R.id.price_tv3, "field 'price_tv3'");
    target.price_tv3 = finder.castView(view, R.id.price_tv3, "field 'price_tv3'");
    view = finder.findRequiredView(source, R.id.price_tv4, "field 'price_tv4'");
    target.price_tv4 = finder.castView(view, R.id.price_tv4, "field 'price_tv4'");
    view = finder.findRequiredView(source, R.id.listview2, "field 'listview2'");
    target.listview2 = finder.castView(view, R.id.listview2, "field 'listview2'");
  }

  /**
   * Nulls the same fields bind filled, so the activity no longer holds the view hierarchy once it
   * is unbound.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.tv_start_time2 = null;
    target.tv_end_time2 = null;
    target.mIvSearch = null;
    target.tv_tab_1 = null;
    target.tv_tab_2 = null;
    target.tv_tab_3 = null;
    target.radiogroup = null;
    target.price_tv1 = null;
    target.price_tv2 = null;
    target.listview1 = null;
    target.price_tv3 = null;
    target.price_tv4 = null;
    target.listview2 = null;
  }
}
