/*
 * Connects FeeFragment's four annotated view fields to the views of its inflated layout, and later
 * releases them. bind looks up each view by id in source, casts it to the field's type and assigns
 * it. unbind sets the same four fields back to null, which FeeFragment relies on after
 * onDestroyView.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class FeeFragment$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.houseThing.fragment.FeeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call carries the quoted field description for its error report, so the
   * layout is expected to contain all four ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yuanxi_print, "field 'yuanxiPrint'");
    target.yuanxiPrint = finder.castView(view, R.id.yuanxi_print, "field 'yuanxiPrint'");
    view = finder.findRequiredView(source, R.id.yuan_xi_pie_chart, "field 'pieChart'");
    target.pieChart = finder.castView(view, R.id.yuan_xi_pie_chart, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.yuan_xi_bar_chart, "field 'barChart'");
    target.barChart = finder.castView(view, R.id.yuan_xi_bar_chart, "field 'barChart'");
    view = finder.findRequiredView(source, R.id.yuan_xi_list, "field 'yuanXiList'");
    target.yuanXiList = finder.castView(view, R.id.yuan_xi_list, "field 'yuanXiList'");
  }

  @Override public void unbind(T target) {
    target.yuanxiPrint = null;
    target.pieChart = null;
    target.barChart = null;
    target.yuanXiList = null;
  }
}
