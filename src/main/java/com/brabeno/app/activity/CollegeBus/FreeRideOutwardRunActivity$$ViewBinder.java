/*
 * Connects FreeRideOutwardRunActivity's annotated fields to their views and routes clicks to its
 * handler. bind looks up each view by id in the given source, casts it to the field's type and
 * assigns it to the target. It also attaches a debounced click listener to the two buttons, and
 * both listeners call onViewClicked. unbind nulls the same fourteen fields so the activity no
 * longer holds the views. bind must run after the layout is set, because findRequiredView needs
 * the ids to exist in the source.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Binder for one activity type; T lets the generated calls reach the activity's package-private
 * fields directly.
 */
public class FreeRideOutwardRunActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.FreeRideOutwardRunActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails if its id is absent from the source, so the layout must
     * contain every id listed here; the quoted text names the field in that error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bus_pic, "field 'busPic'");
        target.busPic = finder.castView(view, R.id.bus_pic, "field 'busPic'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // This id serves as both a field and a click target, so the same found view is cast to the
        // field and also given a listener.
        view = finder.findRequiredView(source, R.id.btn_arrived_list, "field 'btnArrivedList' and method 'onViewClicked'");
        target.btnArrivedList = finder.castView(view, R.id.btn_arrived_list, "field 'btnArrivedList'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession before calling
        // doClick, which forwards the clicked view so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
        target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
        view = finder.findRequiredView(source, R.id.tv_car_color, "field 'tvCarColor'");
        target.tvCarColor = finder.castView(view, R.id.tv_car_color, "field 'tvCarColor'");
        view = finder.findRequiredView(source, R.id.tv_car_brand, "field 'tvCarBrand'");
        target.tvCarBrand = finder.castView(view, R.id.tv_car_brand, "field 'tvCarBrand'");
        view = finder.findRequiredView(source, R.id.tv_car_driver, "field 'tvCarDriver'");
        target.tvCarDriver = finder.castView(view, R.id.tv_car_driver, "field 'tvCarDriver'");
        view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
        target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
        view = finder.findRequiredView(source, R.id.tv_start_and_end_stop, "field 'tvStartAndEndStop'");
        target.tvStartAndEndStop = finder.castView(view, R.id.tv_start_and_end_stop, "field 'tvStartAndEndStop'");
        view = finder.findRequiredView(source, R.id.tv_get_on_place, "field 'tvGetOnPlace'");
        target.tvGetOnPlace = finder.castView(view, R.id.tv_get_on_place, "field 'tvGetOnPlace'");
        view = finder.findRequiredView(source, R.id.via_station, "field 'viaStation'");
        target.viaStation = finder.castView(view, R.id.via_station, "field 'viaStation'");
        view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
        target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
        view = finder.findRequiredView(source, R.id.seat_grid, "field 'seatGrid'");
        target.seatGrid = finder.castView(view, R.id.seat_grid, "field 'seatGrid'");
        // Second click target; it shares onViewClicked with btnArrivedList, and that method tells
        // them apart by view id.
        view = finder.findRequiredView(source, R.id.btn_go_out, "field 'btnGoOut' and method 'onViewClicked'");
        target.btnGoOut = finder.castView(view, R.id.btn_go_out, "field 'btnGoOut'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears exactly the fields assigned in bind; the click listeners stay on the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.busPic = null;
        target.tvTitle = null;
        target.btnArrivedList = null;
        target.tvCarNum = null;
        target.tvCarColor = null;
        target.tvCarBrand = null;
        target.tvCarDriver = null;
        target.startTime = null;
        target.tvStartAndEndStop = null;
        target.tvGetOnPlace = null;
        target.viaStation = null;
        target.tvRemark = null;
        target.seatGrid = null;
        target.btnGoOut = null;
    }
}
