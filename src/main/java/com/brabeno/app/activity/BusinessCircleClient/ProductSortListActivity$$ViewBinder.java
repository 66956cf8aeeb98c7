/*
 * Binds the product sort list screen's view fields to the views in its layout and sends taps on
 * six of those views to the activity's single onClick(View). bind looks up each view by id, casts
 * it to the field's type, stores it on the target and, where needed, attaches a click listener. It
 * must run after the target's content view is set, because each lookup is a required one. unbind
 * clears the same fields once the screen's views are released.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;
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
 * Typed on the activity so that bind and unbind can assign the activity's package-private view
 * fields directly.
 */
public class ProductSortListActivity$$ViewBinder<T extends ProductSortListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The text given with each lookup names the field and, where there is one, the click method.
   * ButterKnife uses that text in the error it raises when a required view is missing or has the
   * wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local variable is reused for every lookup, so each click listener must be attached
    // before the variable is reassigned.
    view = finder.findRequiredView(source, R.id.myconcerned_btn, "field 'myconcernedBtn' and method 'onClick'");
    target.myconcernedBtn = finder.castView(view, R.id.myconcerned_btn, "field 'myconcernedBtn'");
    // DebouncingOnClickListener passes a click on only when no other click is already being
    // handled, so rapid double taps do not start onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text views such as this one are only bound and get no listener; their parent layout, bound
    // next, is the view that is clickable.
    view = finder.findRequiredView(source, R.id.tvQueryDistance, "field 'tvQueryDistance'");
    target.tvQueryDistance = finder.castView(view, R.id.tvQueryDistance, "field 'tvQueryDistance'");
    view = finder.findRequiredView(source, R.id.llQueryDistance, "field 'llQueryDistance' and method 'onClick'");
    target.llQueryDistance = finder.castView(view, R.id.llQueryDistance, "field 'llQueryDistance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvQueryType, "field 'tvQueryType'");
    target.tvQueryType = finder.castView(view, R.id.tvQueryType, "field 'tvQueryType'");
    view = finder.findRequiredView(source, R.id.llQueryType, "field 'llQueryType' and method 'onClick'");
    target.llQueryType = finder.castView(view, R.id.llQueryType, "field 'llQueryType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvQueryKind, "field 'tvQueryKind'");
    target.tvQueryKind = finder.castView(view, R.id.tvQueryKind, "field 'tvQueryKind'");
    view = finder.findRequiredView(source, R.id.llQuery, "field 'llQuery' and method 'onClick'");
    target.llQuery = finder.castView(view, R.id.llQuery, "field 'llQuery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_sort_layout, "field 'search_sort_layout'");
    target.search_sort_layout = finder.castView(view, R.id.search_sort_layout, "field 'search_sort_layout'");
    // et_search and listView take their ids from the second R class, not the app's main one. The
    // activity's @Bind annotations use that same class, so the ids match.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, com.brabeno.app.sxsfdx.R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tv_tab_1'");
    target.tv_tab_1 = finder.castView(view, R.id.tv_tab_1, "field 'tv_tab_1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tv_tab_2'");
    target.tv_tab_2 = finder.castView(view, R.id.tv_tab_2, "field 'tv_tab_2'");
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'tv_tab_3'");
    target.tv_tab_3 = finder.castView(view, R.id.tv_tab_3, "field 'tv_tab_3'");
    view = finder.findRequiredView(source, R.id.tv_tab_4, "field 'tv_tab_4'");
    target.tv_tab_4 = finder.castView(view, R.id.tv_tab_4, "field 'tv_tab_4'");
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_select_lay, "field 'llSelectLay'");
    target.llSelectLay = finder.castView(view, R.id.ll_select_lay, "field 'llSelectLay'");
    view = finder.findRequiredView(source, R.id.list_empty_lay, "field 'listEmptyLay'");
    target.listEmptyLay = finder.castView(view, R.id.list_empty_lay, "field 'listEmptyLay'");
    view = finder.findRequiredView(source, R.id.industry_select_layout, "field 'industrySelectLayout'");
    target.industrySelectLayout = finder.castView(view, R.id.industry_select_layout, "field 'industrySelectLayout'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.category_text, "field 'categoryText' and method 'onClick'");
    target.categoryText = finder.castView(view, R.id.category_text, "field 'categoryText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Taps on shaixuanBtn and llQuery reach the same onClick branch in the activity.
    view = finder.findRequiredView(source, R.id.shaixuan_btn, "field 'shaixuanBtn' and method 'onClick'");
    target.shaixuanBtn = finder.castView(view, R.id.shaixuan_btn, "field 'shaixuanBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    // The id title_bottom_text is stored in the field show_sort_tv. The names differ, so the
    // layout id and the field name cannot be searched for as one.
    view = finder.findRequiredView(source, R.id.title_bottom_text, "field 'show_sort_tv'");
    target.show_sort_tv = finder.castView(view, R.id.title_bottom_text, "field 'show_sort_tv'");
  }

  /**
   * Clears only the field references that bind set. The click listeners stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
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
    target.radiogroup = null;
    target.listView = null;
    target.llSelectLay = null;
    target.listEmptyLay = null;
    target.industrySelectLayout = null;
    target.titleText = null;
    target.categoryText = null;
    target.shaixuanBtn = null;
    target.titleLayout = null;
    target.show_sort_tv = null;
  }
}
