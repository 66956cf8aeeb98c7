/*
 * Connects SuperAdminListActivity's view fields to its layout by resource id, and wires the
 * title-bar right button to the activity's onClick. bind looks up each required view in source,
 * casts it to the field's type and stores it on target. unbind clears the four fields so the
 * target stops holding those views.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SuperAdminListActivity$$ViewBinder<T extends SuperAdminListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.college_query_et, "field 'collegeQueryEt'");
        target.collegeQueryEt = finder.castView(view, R.id.college_query_et, "field 'collegeQueryEt'");
        view = finder.findRequiredView(source, R.id.llSearch, "field 'llSearch'");
        target.llSearch = finder.castView(view, R.id.llSearch, "field 'llSearch'");
        view = finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tvNum, "field 'tvNum'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        // The right title-bar button is not stored in a field. It only gets a click listener, and
        // a DebouncingOnClickListener lets rapid repeated taps through only once before calling
        // target.onClick().
        view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The listener set in bind stays on the button after unbind; only the four field
        // references are cleared.
        target.collegeQueryEt = null;
        target.llSearch = null;
        target.tvNum = null;
        target.listview = null;
    }
}
