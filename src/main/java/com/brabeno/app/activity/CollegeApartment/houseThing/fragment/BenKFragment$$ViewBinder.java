/*
 * Sets the four view fields of a BenKFragment from its inflated layout. bind looks up each id in
 * the source view and casts the view to the field's type. unbind sets the same fields back to
 * null, so the fragment drops its view references.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class BenKFragment$$ViewBinder<T extends BenKFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if an id is absent, so the layout must contain all four ids.
        view = finder.findRequiredView(source, R.id.yuanxi_print, "field 'yuanxiPrint'");
        target.yuanxiPrint = finder.castView(view, R.id.yuanxi_print, "field 'yuanxiPrint'");
        view = finder.findRequiredView(source, R.id.yuan_xi_pie_chart, "field 'pieChart'");
        target.pieChart = finder.castView(view, R.id.yuan_xi_pie_chart, "field 'pieChart'");
        view = finder.findRequiredView(source, R.id.yuan_xi_bar_chart, "field 'barChart'");
        target.barChart = finder.castView(view, R.id.yuan_xi_bar_chart, "field 'barChart'");
        view = finder.findRequiredView(source, R.id.yuan_xi_list, "field 'yuanXiList'");
        target.yuanXiList = finder.castView(view, R.id.yuan_xi_list, "field 'yuanXiList'");
    }

    @Override
    public void unbind(T target) {
        target.yuanxiPrint = null;
        target.pieChart = null;
        target.barChart = null;
        target.yuanXiList = null;
    }
}
