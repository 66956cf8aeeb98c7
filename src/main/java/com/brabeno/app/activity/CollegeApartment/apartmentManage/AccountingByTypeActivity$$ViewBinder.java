/*
 * Butter Knife view binder for AccountingByTypeActivity. bind finds each required view by id,
 * casts it into the activity's field, and gives the chart button a debounced click listener that
 * forwards to onViewClicked. unbind nulls the same four fields.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class AccountingByTypeActivity$$ViewBinder<T extends AccountingByTypeActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the inflated layout lacks
        // this id. The layout must be set before binding.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.btn_chart, "field 'btnChart' and method 'onViewClicked'");
        target.btnChart = finder.castView(view, R.id.btn_chart, "field 'btnChart'");
        // DebouncingOnClickListener drops a second click that arrives before the first one has
        // been handled. This prevents a double tap from opening the chart screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        // This id comes from a different R class than the others. It must match the one used in
        // the activity's @Bind annotation, or the lookup targets the wrong view.
        view = (View) finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the view references. After unbind, any code touching these
        // fields would get a NullPointerException.
        target.tvTitle = null;
        target.btnChart = null;
        target.tvType = null;
        target.listView = null;
    }
}
