/*
 * Connects the running-car detail activity's fields and click handling to the inflated views, and
 * later drops those references. bind looks up each required view by resource id in the given
 * source and casts it into the target field of matching type. For the address text, the pay button
 * and the back control, it also attaches a debouncing listener that forwards the click to
 * target.onViewClicked. unbind nulls the same fields that bind set. The back control has no field,
 * so it is only looked up for its listener.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.brabeno.app.R;

public class RunningElectricCarDetailActivity$$ViewBinder<T extends RunningElectricCarDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the description string, such as "field 'tvTitle'", when the id is
   * missing from the source. So every view listed here must exist in the activity's layout.
   * castView uses the same string in its error when a view's type does not match the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // This id comes from a different R class than the others, so it must resolve in that package's
    // resources for the lookup to succeed.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, com.brabeno.app.sxsfdx.R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.ivDriverPic, "field 'ivDriverPic'");
    target.ivDriverPic = finder.castView(view, R.id.ivDriverPic, "field 'ivDriverPic'");
    view = finder.findRequiredView(source, R.id.tvDriverName, "field 'tvDriverName'");
    target.tvDriverName = finder.castView(view, R.id.tvDriverName, "field 'tvDriverName'");
    view = finder.findRequiredView(source, R.id.bus_pic, "field 'busPic'");
    target.busPic = finder.castView(view, R.id.bus_pic, "field 'busPic'");
    view = finder.findRequiredView(source, R.id.bus_plate, "field 'busPlate'");
    target.busPlate = finder.castView(view, R.id.bus_plate, "field 'busPlate'");
    view = finder.findRequiredView(source, R.id.bus_model, "field 'busModel'");
    target.busModel = finder.castView(view, R.id.bus_model, "field 'busModel'");
    view = finder.findRequiredView(source, R.id.bus_color, "field 'busColor'");
    target.busColor = finder.castView(view, R.id.bus_color, "field 'busColor'");
    view = finder.findRequiredView(source, R.id.bus_seat, "field 'busSeat'");
    target.busSeat = finder.castView(view, R.id.bus_seat, "field 'busSeat'");
    // The address text is both a stored field and a click target, so its description names both,
    // and the same view object then gets a listener.
    view = finder.findRequiredView(source, R.id.locate_description, "field 'locateDescription' and method 'onViewClicked'");
    target.locateDescription = finder.castView(view, R.id.locate_description, "field 'locateDescription'");
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // double tap reaches onViewClicked once. All three listeners call the same handler, which
    // tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.car_distance, "field 'carDistance'");
    target.carDistance = finder.castView(view, R.id.car_distance, "field 'carDistance'");
    view = finder.findRequiredView(source, R.id.car_wait_time, "field 'carWaitTime'");
    target.carWaitTime = finder.castView(view, R.id.car_wait_time, "field 'carWaitTime'");
    view = finder.findRequiredView(source, R.id.mv_mapview, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mv_mapview, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.map_layout, "field 'mapLayout'");
    target.mapLayout = finder.castView(view, R.id.map_layout, "field 'mapLayout'");
    view = finder.findRequiredView(source, R.id.btn_to_pay, "field 'btnToPay' and method 'onViewClicked'");
    target.btnToPay = finder.castView(view, R.id.btn_to_pay, "field 'btnToPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The back control is found only to attach its listener. It is stored in no field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned, so the target stops holding the views. The click
   * listeners attached in bind are left on their views.
   */
  @Override public void unbind(final T target) {
    target.tvTitle = null;
    target.topLayout = null;
    target.ivDriverPic = null;
    target.tvDriverName = null;
    target.busPic = null;
    target.busPlate = null;
    target.busModel = null;
    target.busColor = null;
    target.busSeat = null;
    target.locateDescription = null;
    target.carDistance = null;
    target.carWaitTime = null;
    target.mMapView = null;
    target.mapLayout = null;
    target.btnToPay = null;
  }
}
