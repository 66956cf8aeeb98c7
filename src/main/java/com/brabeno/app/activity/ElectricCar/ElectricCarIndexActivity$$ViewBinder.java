/*
 * Wires the views of ElectricCarIndexActivity's layout into the activity's fields and its click
 * handler, looking each one up by id inside source through the ButterKnife finder. bind has to run
 * after the content view exists, because every lookup here is required. unbind later drops the
 * field references. Four views (the manager, list-switch, car-detail and back buttons) send their
 * clicks to the single onViewClicked method, which tells them apart by view id.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ElectricCarIndexActivity$$ViewBinder<T extends ElectricCarIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so the layout
    // must hold every id bound in this method. The same local view variable is reused for each
    // lookup, so a listener has to be attached before the next assignment.
    view = finder.findRequiredView(source, R.id.mgr_btn, "field 'mgrBtn' and method 'onViewClicked'");
    target.mgrBtn = finder.castView(view, R.id.mgr_btn, "field 'mgrBtn'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on the manager
    // button opens the admin screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_switch_list, "field 'switchBtn' and method 'onViewClicked'");
    target.switchBtn = finder.castView(view, R.id.btn_switch_list, "field 'switchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_layout, "field 'mapLayout'");
    target.mapLayout = finder.castView(view, R.id.map_layout, "field 'mapLayout'");
    view = finder.findRequiredView(source, R.id.top_menu_list, "field 'topMenuListView'");
    target.topMenuListView = finder.castView(view, R.id.top_menu_list, "field 'topMenuListView'");
    view = finder.findRequiredView(source, R.id.mv_mapview, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mv_mapview, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.carlistView, "field 'carListView'");
    target.carListView = finder.castView(view, R.id.carlistView, "field 'carListView'");
    // This id comes from a different R class than every other id here, yet the view still has to
    // be present in the same layout.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.bus_pic, "field 'busPic'");
    target.busPic = finder.castView(view, R.id.bus_pic, "field 'busPic'");
    view = finder.findRequiredView(source, R.id.car_plate, "field 'carPlate'");
    target.carPlate = finder.castView(view, R.id.car_plate, "field 'carPlate'");
    view = finder.findRequiredView(source, R.id.car_distance, "field 'carDistance'");
    target.carDistance = finder.castView(view, R.id.car_distance, "field 'carDistance'");
    view = finder.findRequiredView(source, R.id.car_wait_time, "field 'carWaitTime'");
    target.carWaitTime = finder.castView(view, R.id.car_wait_time, "field 'carWaitTime'");
    view = finder.findRequiredView(source, R.id.car_detail, "field 'carDetail' and method 'onViewClicked'");
    target.carDetail = finder.castView(view, R.id.car_detail, "field 'carDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.car_info_layout, "field 'carInfoLayout'");
    target.carInfoLayout = finder.castView(view, R.id.car_info_layout, "field 'carInfoLayout'");
    // The back button gets only a click listener and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mgrBtn = null;
    target.switchBtn = null;
    target.mapLayout = null;
    target.topMenuListView = null;
    target.mMapView = null;
    target.carListView = null;
    target.listView = null;
    target.busPic = null;
    target.carPlate = null;
    target.carDistance = null;
    target.carWaitTime = null;
    target.carDetail = null;
    target.carInfoLayout = null;
  }
}
