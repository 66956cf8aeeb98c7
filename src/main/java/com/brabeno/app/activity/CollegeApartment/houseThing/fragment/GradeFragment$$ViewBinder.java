/*
 * Looks up the four views that GradeFragment's annotated fields need in the inflated layout and
 * stores them in those fields, then clears them again on unbind. bind uses findRequiredView, so a
 * missing id fails with the quoted field name, and castView checks that each view has the field's
 * type.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.brabeno.app.R;
import com.brabeno.app.widget.WrapScrollViewListView;

public class GradeFragment$$ViewBinder<T extends GradeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.yuanxi_print, "field 'yuanxiPrint'");
    target.yuanxiPrint = (TextView) finder.castView(view, R.id.yuanxi_print, "field 'yuanxiPrint'");
    view = (View) finder.findRequiredView(source, R.id.yuan_xi_pie_chart, "field 'pieChart'");
    target.pieChart = (PieChart) finder.castView(view, R.id.yuan_xi_pie_chart, "field 'pieChart'");
    view = (View) finder.findRequiredView(source, R.id.yuan_xi_bar_chart, "field 'barChart'");
    target.barChart = (BarChart) finder.castView(view, R.id.yuan_xi_bar_chart, "field 'barChart'");
    view = (View) finder.findRequiredView(source, R.id.yuan_xi_list, "field 'yuanXiList'");
    target.yuanXiList = (WrapScrollViewListView) finder.castView(view, R.id.yuan_xi_list, "field 'yuanXiList'");
  }

  /**
   * Sets every bound view field to null, which is what lets GradeFragment's freshUI detect a
   * network reply that arrives after its view is gone.
   */
  @Override public void unbind(T target) {
    target.yuanxiPrint = null;
    target.pieChart = null;
    target.barChart = null;
    target.yuanXiList = null;
  }
}
