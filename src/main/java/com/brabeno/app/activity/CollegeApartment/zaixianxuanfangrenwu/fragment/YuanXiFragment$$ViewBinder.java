/*
 * Binds the four views of YuanXiFragment's layout to its annotated fields and clears them again on
 * unbind. Each required view is looked up by id and cast to the field's declared type.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.brabeno.app.R;
import com.brabeno.app.widget.WrapScrollViewListView;

public class YuanXiFragment$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.fragment.YuanXiFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Fails fast if any of the four ids is missing from source or has a different view type. The
   * description string names the field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yuanxi_print, "field 'yuanxiPrint'");
    target.yuanxiPrint = (TextView) finder.castView(view, R.id.yuanxi_print, "field 'yuanxiPrint'");
    view = finder.findRequiredView(source, R.id.yuan_xi_pie_chart, "field 'pieChart'");
    target.pieChart = (PieChart) finder.castView(view, R.id.yuan_xi_pie_chart, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.yuan_xi_bar_chart, "field 'barChart'");
    target.barChart = (BarChart) finder.castView(view, R.id.yuan_xi_bar_chart, "field 'barChart'");
    view = finder.findRequiredView(source, R.id.yuan_xi_list, "field 'yuanXiList'");
    target.yuanXiList = (WrapScrollViewListView) finder.castView(view, R.id.yuan_xi_list, "field 'yuanXiList'");
  }

  /**
   * Nulls every bound field, so code that runs after unbind must null-check a view before using
   * it.
   */
  @Override public void unbind(T target) {
    target.yuanxiPrint = null;
    target.pieChart = null;
    target.barChart = null;
    target.yuanXiList = null;
  }
}
