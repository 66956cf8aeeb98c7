/*
 * Connects views from the activity's inflated layout to its fields and its click handler, and
 * later clears those fields. bind looks up each id in source through the Finder, casts the view to
 * the field's widget type and stores it on target. It attaches a debounced listener that forwards
 * to onViewClicked for the manage button and the back view. unbind must come after bind and only
 * nulls the stored fields.
 */
package com.brabeno.app.activity.CollegeProperty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.WrapScrollViewGridView;

/**
 * Generic over T so any subclass of the activity is bound with the same assignments, because the
 * fields are written directly on target.
 */
public class CollegePropertyIndexActivity$$ViewBinder<T extends CollegePropertyIndexActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that quotes the description string if the id is
        // absent, so a layout without mgr_btn stops binding here rather than leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.mgr_btn, "field 'mgrBtn' and method 'onViewClicked'");
        target.mgrBtn = (TextView) finder.castView(view, R.id.mgr_btn, "field 'mgrBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This id comes from a different R class than the others, and the field's annotation uses
        // that same class, so the two must stay in step.
        view = (View) finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.top_layout, "field 'topLayout'");
        target.topLayout = (RelativeLayout) finder.castView(view, com.brabeno.app.sxsfdx.R.id.top_layout, "field 'topLayout'");
        view = (View) finder.findRequiredView(source, R.id.my_house_list_view, "field 'myHouseListView'");
        target.myHouseListView = (WrapScrollViewGridView) finder.castView(view, R.id.my_house_list_view, "field 'myHouseListView'");
        view = (View) finder.findRequiredView(source, R.id.my_house_lay, "field 'myHouseLay'");
        target.myHouseLay = (LinearLayout) finder.castView(view, R.id.my_house_lay, "field 'myHouseLay'");
        view = (View) finder.findRequiredView(source, R.id.property_mgr_list_view, "field 'propertyMgrListView'");
        target.propertyMgrListView = (WrapScrollViewGridView) finder.castView(view, R.id.property_mgr_list_view, "field 'propertyMgrListView'");
        view = (View) finder.findRequiredView(source, R.id.property_mgr_lay, "field 'propertyMgrLay'");
        target.propertyMgrLay = (LinearLayout) finder.castView(view, R.id.property_mgr_lay, "field 'propertyMgrLay'");
        // The back view gets only a listener and no field, which is why unbind has nothing to
        // clear for it.
        view = (View) finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay on the views, and the target must not
     * use these fields after this call.
     */
    @Override
    public void unbind(T target) {
        target.mgrBtn = null;
        target.topLayout = null;
        target.myHouseListView = null;
        target.myHouseLay = null;
        target.propertyMgrListView = null;
        target.propertyMgrLay = null;
    }
}
