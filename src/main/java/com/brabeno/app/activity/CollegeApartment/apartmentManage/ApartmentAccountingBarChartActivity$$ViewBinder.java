/*
 * Butter Knife binder for ApartmentAccountingBarChartActivity. bind looks up the required chart
 * view and stores it in barChart; unbind sets that field back to null.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.brabeno.app.R;

public class ApartmentAccountingBarChartActivity$$ViewBinder<T extends ApartmentAccountingBarChartActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The lookup fails with the field description if the layout has no view with this id.
        view = (View) finder.findRequiredView(source, R.id.accounting_bar_chart, "field 'barChart'");
        target.barChart = finder.castView(view, R.id.accounting_bar_chart, "field 'barChart'");
    }

    @Override
    public void unbind(T target) {
        target.barChart = null;
    }
}
