/*
 * Binds the surrounding-businesses activity's layout views to its fields and routes six of those
 * views' clicks to the activity's single onClick method. ButterKnife.bind(this) in the activity's
 * onCreate runs bind once, after setContentView, and unbind clears the same fields. Every lookup
 * is required, so the layout must contain each id with a matching view type or binding throws.
 * Views that get no listener here, such as the search box, the seven sort tabs and the radio
 * group, get their handlers in the activity's initViews.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * Generic over T so a subclass of the activity can use the same binder; each field it writes must
 * be visible to this class because it assigns them directly rather than through reflection.
 */
public class SurroundingActivity$$ViewBinder<T extends SurroundingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, and the quoted
    // description becomes part of that error, naming both the field and the click method that
    // needed it.
    view = (View) finder.findRequiredView(source, R.id.myconcerned_btn, "field 'myconcernedBtn' and method 'onClick'");
    // castView throws if the view found under this id is not a TextView, so changing the widget
    // type in the layout needs a matching change to the field type.
    target.myconcernedBtn = (TextView) finder.castView(view, R.id.myconcerned_btn, "field 'myconcernedBtn'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // then forwards to onClick, where the activity tells the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the label is bound here; clicks land on the surrounding llQueryDistance row bound next.
    view = (View) finder.findRequiredView(source, R.id.tvQueryDistance, "field 'tvQueryDistance'");
    target.tvQueryDistance = (TextView) finder.castView(view, R.id.tvQueryDistance, "field 'tvQueryDistance'");
    view = (View) finder.findRequiredView(source, R.id.llQueryDistance, "field 'llQueryDistance' and method 'onClick'");
    target.llQueryDistance = (LinearLayout) finder.castView(view, R.id.llQueryDistance, "field 'llQueryDistance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvQueryType, "field 'tvQueryType'");
    target.tvQueryType = (TextView) finder.castView(view, R.id.tvQueryType, "field 'tvQueryType'");
    view = (View) finder.findRequiredView(source, R.id.llQueryType, "field 'llQueryType' and method 'onClick'");
    target.llQueryType = (LinearLayout) finder.castView(view, R.id.llQueryType, "field 'llQueryType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvQueryKind, "field 'tvQueryKind'");
    target.tvQueryKind = (TextView) finder.castView(view, R.id.tvQueryKind, "field 'tvQueryKind'");
    view = (View) finder.findRequiredView(source, R.id.llQuery, "field 'llQuery' and method 'onClick'");
    target.llQuery = (LinearLayout) finder.castView(view, R.id.llQuery, "field 'llQuery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.search_sort_layout, "field 'search_sort_layout'");
    target.search_sort_layout = (LinearLayout) finder.castView(view, R.id.search_sort_layout, "field 'search_sort_layout'");
    // This id and the listView id come from a different generated resource class than the others;
    // the activity's field annotation uses the same class, so both sides must change together.
    view = (View) finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.et_search, "field 'et_search'");
    target.et_search = (EditText) finder.castView(view, com.brabeno.app.sxsfdx.R.id.et_search, "field 'et_search'");
    // None of the seven tabs gets a listener here; initViews attaches the activity as their click
    // listener and onClick handles their ids.
    view = (View) finder.findRequiredView(source, R.id.tv_tab_1, "field 'tv_tab_1'");
    target.tv_tab_1 = (CheckedTextView) finder.castView(view, R.id.tv_tab_1, "field 'tv_tab_1'");
    view = (View) finder.findRequiredView(source, R.id.tv_tab_2, "field 'tv_tab_2'");
    target.tv_tab_2 = (CheckedTextView) finder.castView(view, R.id.tv_tab_2, "field 'tv_tab_2'");
    view = (View) finder.findRequiredView(source, R.id.tv_tab_3, "field 'tv_tab_3'");
    target.tv_tab_3 = (CheckedTextView) finder.castView(view, R.id.tv_tab_3, "field 'tv_tab_3'");
    view = (View) finder.findRequiredView(source, R.id.tv_tab_4, "field 'tv_tab_4'");
    target.tv_tab_4 = (CheckedTextView) finder.castView(view, R.id.tv_tab_4, "field 'tv_tab_4'");
    view = (View) finder.findRequiredView(source, R.id.tv_tab_5, "field 'tv_tab_5'");
    target.tv_tab_5 = (CheckedTextView) finder.castView(view, R.id.tv_tab_5, "field 'tv_tab_5'");
    view = (View) finder.findRequiredView(source, R.id.tv_tab_6, "field 'tv_tab_6'");
    target.tv_tab_6 = (CheckedTextView) finder.castView(view, R.id.tv_tab_6, "field 'tv_tab_6'");
    view = (View) finder.findRequiredView(source, R.id.tv_tab_7, "field 'tv_tab_7'");
    target.tv_tab_7 = (CheckedTextView) finder.castView(view, R.id.tv_tab_7, "field 'tv_tab_7'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    target.listView = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.ll_select_lay, "field 'llSelectLay'");
    target.llSelectLay = (LinearLayout) finder.castView(view, R.id.ll_select_lay, "field 'llSelectLay'");
    view = (View) finder.findRequiredView(source, R.id.list_empty_lay, "field 'listEmptyLay'");
    target.listEmptyLay = (LinearLayout) finder.castView(view, R.id.list_empty_lay, "field 'listEmptyLay'");
    view = (View) finder.findRequiredView(source, R.id.industry_select_layout, "field 'industrySelectLayout'");
    target.industrySelectLayout = (RelativeLayout) finder.castView(view, R.id.industry_select_layout, "field 'industrySelectLayout'");
    view = (View) finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
    // The category label is clickable, but it is only made visible when the activity was opened
    // with an industry id.
    view = (View) finder.findRequiredView(source, R.id.category_text, "field 'categoryText' and method 'onClick'");
    target.categoryText = (TextView) finder.castView(view, R.id.category_text, "field 'categoryText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.shaixuan_btn, "field 'shaixuanBtn' and method 'onClick'");
    target.shaixuanBtn = (TextView) finder.castView(view, R.id.shaixuan_btn, "field 'shaixuanBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = (RelativeLayout) finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    // The three radio buttons get no click listener; the radio group's checked-change listener set
    // in initViews reacts to them instead.
    view = (View) finder.findRequiredView(source, R.id.tv_tab_21, "field 'tv_tab_21'");
    target.tv_tab_21 = (RadioButton) finder.castView(view, R.id.tv_tab_21, "field 'tv_tab_21'");
    view = (View) finder.findRequiredView(source, R.id.tv_tab_22, "field 'tv_tab_22'");
    target.tv_tab_22 = (RadioButton) finder.castView(view, R.id.tv_tab_22, "field 'tv_tab_22'");
    view = (View) finder.findRequiredView(source, R.id.tv_tab_23, "field 'tv_tab_23'");
    target.tv_tab_23 = (RadioButton) finder.castView(view, R.id.tv_tab_23, "field 'tv_tab_23'");
    view = (View) finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = (RadioGroup) finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
  }

  @Override
  public void unbind(T target) {
    target.myconcernedBtn = null;
    target.tvQueryDistance = null;
    target.llQueryDistance = null;
    target.tvQueryType = null;
    target.llQueryType = null;
    target.tvQueryKind = null;
    target.llQuery = null;
    target.search_sort_layout = null;
    target.et_search = null;
    target.tv_tab_1 = null;
    target.tv_tab_2 = null;
    target.tv_tab_3 = null;
    target.tv_tab_4 = null;
    target.tv_tab_5 = null;
    target.tv_tab_6 = null;
    target.tv_tab_7 = null;
    target.listView = null;
    target.llSelectLay = null;
    target.listEmptyLay = null;
    target.industrySelectLayout = null;
    target.titleText = null;
    target.categoryText = null;
    target.shaixuanBtn = null;
    target.titleLayout = null;
    target.tv_tab_21 = null;
    target.tv_tab_22 = null;
    target.tv_tab_23 = null;
    target.radiogroup = null;
  }
}
