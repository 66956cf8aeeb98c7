/*
 * Connects the route-setting activity to its layout. bind finds each required view by id in the
 * source, casts it to the field's type and stores it on the target. It then hooks debouncing click
 * listeners onto the save, add-station and back views, and all three forward the clicked view to
 * the one onViewClicked handler, which tells them apart by id. unbind clears the stored fields so
 * the target no longer holds those views.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lunger.draglistview.DragListView;
import com.brabeno.app.R;

public class ElectricCarRouteSettingActivity$$ViewBinder<T extends com.brabeno.app.activity.ElectricCar.ElectricCarRouteSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description string names both the field and the handler; it is the text reported if this
    // required view is missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // DebouncingOnClickListener routes the click through doClick, so rapid repeated taps are
    // filtered before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hide_selected_stations, "field 'hideSelectedStations'");
    target.hideSelectedStations = finder.castView(view, R.id.hide_selected_stations, "field 'hideSelectedStations'");
    // top_layout and listView are looked up in the com.brabeno.app.sxsfdx R class, matching the
    // activity's annotations.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, com.brabeno.app.sxsfdx.R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btn_add_station, "field 'btnAddStation' and method 'onViewClicked'");
    target.btnAddStation = finder.castView(view, R.id.btn_add_station, "field 'btnAddStation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_route_name, "field 'etRouteName'");
    target.etRouteName = finder.castView(view, R.id.et_route_name, "field 'etRouteName'");
    // The back view only gets a click listener and no field, which is why unbind has nothing of it
    // to clear.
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
    target.tvTitle = null;
    target.btnSave = null;
    target.hideSelectedStations = null;
    target.topLayout = null;
    target.listView = null;
    target.btnAddStation = null;
    target.etRouteName = null;
  }
}
