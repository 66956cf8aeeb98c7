/*
 * Connects the activity's five layout views to its fields, routes clicks on the left button and
 * the search bar to the activity's onClick, and clears those fields again in unbind. Every lookup
 * goes through findRequiredView, so a layout that lacks one of these ids fails during bind rather
 * than leaving a null field to surface later. Both click listeners are ButterKnife's debouncing
 * listener, which suppresses rapid repeat clicks before they reach onClick.
 */
package com.brabeno.app.activity.CollegeApartment.managerSetting;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class ManagerSettingActivity$$ViewBinder<T extends ManagerSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only feeds the error message thrown when the view is not found.
        view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
        target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title and subtitle get no listener; only the left button and the search bar are
        // wired to onClick.
        view = (View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = (View) finder.findRequiredView(source, R.id.title_bottom, "field 'titleBottom'");
        target.titleBottom = (TextView) finder.castView(view, R.id.title_bottom, "field 'titleBottom'");
        view = (View) finder.findRequiredView(source, R.id.right_search, "field 'rightSearch' and method 'onClick'");
        target.rightSearch = (LinearLayout) finder.castView(view, R.id.right_search, "field 'rightSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = (ExpandableListView) finder.castView(view, R.id.list_view, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the activity drop its view references; the click listeners set
        // during bind stay on the views.
        target.leftButton = null;
        target.titleTxt = null;
        target.titleBottom = null;
        target.rightSearch = null;
        target.listView = null;
    }
}
