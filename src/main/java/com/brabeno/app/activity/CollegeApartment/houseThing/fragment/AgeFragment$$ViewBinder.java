/*
 * Binds the four views of AgeFragment's layout into its package-visible fields, and clears them
 * again. ButterKnife.bind(fragment, view) calls bind, which looks up each id in the inflated
 * source and casts it to the field's type. ButterKnife.unbind, called from onDestroyView, reaches
 * unbind. The quoted field names appear only in the errors raised for a missing or wrongly typed
 * view.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.brabeno.app.R;
import com.brabeno.app.widget.WrapScrollViewListView;

public class AgeFragment$$ViewBinder<T extends AgeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: a missing id or a view of another class makes the finder throw, so
     * the layout must hold all four.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
     * Nulling the fields lets AgeFragment detect a destroyed view, because freshUI checks barChart
     * for null.
     */
    @Override
    public void unbind(T target) {
        target.yuanxiPrint = null;
        target.pieChart = null;
        target.barChart = null;
        target.yuanXiList = null;
    }
}
