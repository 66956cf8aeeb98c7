/*
 * Wires the list activity's views for ButterKnife. bind looks up the swipe list, the empty-data
 * text and the search box in the source and stores them in the target's fields. It then attaches a
 * debounced click listener to the title bar's right button that calls the target's onClick. unbind
 * nulls the three fields and does not remove the click listener.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class DistributeCollegeAdminListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeCollegeAdminListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is absent, so each field
        // only ever receives a found view, which castView converts to the field's type.
        view = finder.findRequiredView(source, R.id.xsmlv, "field 'xsmlv'");
        target.xsmlv = finder.castView(view, R.id.xsmlv, "field 'xsmlv'");
        view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
        target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
        view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.et_search, "field 'et_search'");
        target.et_search = finder.castView(view, com.brabeno.app.sxsfdx.R.id.et_search, "field 'et_search'");
        view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.xsmlv = null;
        target.tvNoData = null;
        target.et_search = null;
    }
}
