/*
 * Binds the driver list screen's views to its fields by resource id when bind runs, and clears
 * those fields again in unbind. The add and clear buttons both send taps to the screen's
 * onViewClicked, which tells them apart by view id.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class ElectricCarDriverListActivity$$ViewBinder<T extends ElectricCarDriverListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        // The same found view sets both the field and the click listener. ButterKnife's debouncing
        // listener drops a repeat tap that arrives before the previous one has been handled, so
        // one press calls onViewClicked once.
        view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
        target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
        target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
        target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
        // The list view's id comes from a different generated R class than the other views, which
        // matches the @Bind annotation on the field.
        view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        // All five fields set in bind are nulled, so the screen keeps no view references after
        // unbinding.
        target.titleText = null;
        target.btnAdd = null;
        target.btnClear = null;
        target.titleLayout = null;
        target.listView = null;
    }
}
