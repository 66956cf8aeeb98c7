/*
 * Connects ElectricCarRouteListActivity's fields and clicks to its inflated layout. bind finds
 * each required view in the source and casts it into the matching field. For the back,
 * station-management and add-route buttons it also installs a debouncing listener that forwards
 * the click to the activity's onViewClicked. unbind clears the four fields again.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class ElectricCarRouteListActivity$$ViewBinder<T extends com.brabeno.app.activity.ElectricCar.ElectricCarRouteListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when the id is absent from the layout, and the quoted text names
        // the field or method so that error points at what could not be bound.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.btn_station_mgr, "field 'btnStationMgr' and method 'onViewClicked'");
        target.btnStationMgr = (TextView) finder.castView(view, R.id.btn_station_mgr, "field 'btnStationMgr'");
        // The debouncing listener drops a click that arrives right after another, so a quick
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list id is taken from a different R class than the other views, so the layout must
        // use that resource's id.
        view = (View) finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
        target.listView = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.btn_add_route, "field 'btnAddRoute' and method 'onViewClicked'");
        target.btnAddRoute = (TextView) finder.castView(view, R.id.btn_add_route, "field 'btnAddRoute'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The back view has no field; it is looked up only to attach the click forwarder.
        view = (View) finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {

        // The click listeners stay attached to the views; only the field references are released
        // here.
        target.tvTitle = null;
        target.btnStationMgr = null;
        target.listView = null;
        target.btnAddRoute = null;
    }
}
