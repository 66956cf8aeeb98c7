/*
 * Connects the fuel-up screen's views to a FeulUpActivity. bind looks up each view by resource id
 * in the source, casts it into the matching field, and gives the three clickable views (save
 * button, car row and petrol-type row) a debouncing listener that forwards to the one
 * onViewClicked handler. unbind nulls the same twelve fields. bind has to run before the activity
 * touches any of these fields; the activity triggers it through ButterKnife.bind in initViews.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class FeulUpActivity$$ViewBinder<T extends FeulUpActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of lines finds the view and then stores
        // it, cast, into the field.
        View view;
        // findRequiredView fails at bind time with the quoted description if the id is missing
        // from the layout, rather than leaving the field null.
        view = (View) finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
        // A debouncing listener ignores a click that arrives right after one it has just handled,
        // so a quick double tap on save does not start two validations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
        target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
        // The car row, not the car number text, takes the click; the handler branches on the id of
        // the view it receives.
        view = (View) finder.findRequiredView(source, R.id.ll_car, "field 'llCar' and method 'onViewClicked'");
        target.llCar = finder.castView(view, R.id.ll_car, "field 'llCar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
        target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
        view = (View) finder.findRequiredView(source, R.id.tv_last_read, "field 'tvLastRead'");
        target.tvLastRead = finder.castView(view, R.id.tv_last_read, "field 'tvLastRead'");
        view = (View) finder.findRequiredView(source, R.id.tv_petrol_type, "field 'tvPetrolType'");
        target.tvPetrolType = finder.castView(view, R.id.tv_petrol_type, "field 'tvPetrolType'");
        // The petrol-type row is wired the same way and reaches the same handler through its own
        // id.
        view = (View) finder.findRequiredView(source, R.id.ll_petrol_type, "field 'llPetrolType' and method 'onViewClicked'");
        target.llPetrolType = finder.castView(view, R.id.ll_petrol_type, "field 'llPetrolType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
        target.etPrice = finder.castView(view, R.id.et_price, "field 'etPrice'");
        view = (View) finder.findRequiredView(source, R.id.et_num, "field 'etNum'");
        target.etNum = finder.castView(view, R.id.et_num, "field 'etNum'");
        view = (View) finder.findRequiredView(source, R.id.et_reading, "field 'etReading'");
        target.etReading = finder.castView(view, R.id.et_reading, "field 'etReading'");
        view = (View) finder.findRequiredView(source, R.id.et_gasoline_station_name, "field 'etGasolineStationName'");
        target.etGasolineStationName = finder.castView(view, R.id.et_gasoline_station_name, "field 'etGasolineStationName'");
        view = (View) finder.findRequiredView(source, R.id.et_gasoline_station_position, "field 'etGasolineStationPosition'");
        target.etGasolineStationPosition = finder.castView(view, R.id.et_gasoline_station_position, "field 'etGasolineStationPosition'");
    }

    /**
     * Clears only the field references; the listeners attached in bind stay on the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.btnSave = null;
        target.tvCarNum = null;
        target.llCar = null;
        target.tvDriver = null;
        target.tvLastRead = null;
        target.tvPetrolType = null;
        target.llPetrolType = null;
        target.etPrice = null;
        target.etNum = null;
        target.etReading = null;
        target.etGasolineStationName = null;
        target.etGasolineStationPosition = null;
    }
}
