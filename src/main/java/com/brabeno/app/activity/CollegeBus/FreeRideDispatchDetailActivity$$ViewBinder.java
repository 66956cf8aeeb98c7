/*
 * Connects FreeRideDispatchDetailActivity to its layout for the ButterKnife library. bind looks up
 * eighteen views by resource id in the given source, casts each one to the type of its field and
 * stores it in the matching field of the target. It also attaches a click handler to the action
 * button. unbind clears the same fields again, so bind has to run on an inflated layout before any
 * of those fields are read.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

/**
 * The binder is generic over subclasses of the activity, so the same binder serves them. The
 * fields are package-private in the activity, which is what lets this class, in the same package,
 * assign them directly.
 */
public class FreeRideDispatchDetailActivity$$ViewBinder<T extends FreeRideDispatchDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each result is only needed until it has
        // been cast and stored.
        View view;
        // findRequiredView throws if the id is absent from the source, and the quoted text names
        // the field in the error. A layout missing any of these ids therefore fails here at bind
        // time instead of later with a null field.
        view = finder.findRequiredView(source, R.id.car_pic, "field 'carPic'");
        // castView converts the found view to the field's declared type, and a type mismatch also
        // fails with the same field description.
        target.carPic = finder.castView(view, R.id.car_pic, "field 'carPic'");
        view = finder.findRequiredView(source, R.id.car_plate, "field 'carPlate'");
        target.carPlate = finder.castView(view, R.id.car_plate, "field 'carPlate'");
        view = finder.findRequiredView(source, R.id.car_category, "field 'carCategory'");
        target.carCategory = finder.castView(view, R.id.car_category, "field 'carCategory'");
        view = finder.findRequiredView(source, R.id.car_color, "field 'carColor'");
        target.carColor = finder.castView(view, R.id.car_color, "field 'carColor'");
        view = finder.findRequiredView(source, R.id.btn_insurance, "field 'btnInsurance'");
        target.btnInsurance = finder.castView(view, R.id.btn_insurance, "field 'btnInsurance'");
        view = finder.findRequiredView(source, R.id.car_brand, "field 'carBrand'");
        target.carBrand = finder.castView(view, R.id.car_brand, "field 'carBrand'");
        view = finder.findRequiredView(source, R.id.car_driver, "field 'carDriver'");
        target.carDriver = finder.castView(view, R.id.car_driver, "field 'carDriver'");
        view = finder.findRequiredView(source, R.id.stop_container, "field 'stopContainer'");
        target.stopContainer = finder.castView(view, R.id.stop_container, "field 'stopContainer'");
        view = finder.findRequiredView(source, R.id.tv_leave_time, "field 'tvLeaveTime'");
        target.tvLeaveTime = finder.castView(view, R.id.tv_leave_time, "field 'tvLeaveTime'");
        view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
        target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
        view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
        target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
        view = finder.findRequiredView(source, R.id.saled_cnt, "field 'saledCnt'");
        target.saledCnt = finder.castView(view, R.id.saled_cnt, "field 'saledCnt'");
        view = finder.findRequiredView(source, R.id.seleted_cnt, "field 'seletedCnt'");
        target.seletedCnt = finder.castView(view, R.id.seleted_cnt, "field 'seletedCnt'");
        view = finder.findRequiredView(source, R.id.un_saled_cnt, "field 'unSaledCnt'");
        target.unSaledCnt = finder.castView(view, R.id.un_saled_cnt, "field 'unSaledCnt'");
        view = finder.findRequiredView(source, R.id.seat_grid, "field 'seatGrid'");
        target.seatGrid = finder.castView(view, R.id.seat_grid, "field 'seatGrid'");
        view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
        target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
        view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
        target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
        // The description names both the field and the click method because this one view serves
        // both bindings.
        view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onViewClicked'");
        target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled.
        // A quick double tap therefore calls onViewClicked once, instead of opening the
        // confirmation dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Nulls every field set in bind so the target stops holding its views. The click listener set
     * in bind is not removed here and stays on that view.
     */
    @Override
    public void unbind(T target) {
        target.carPic = null;
        target.carPlate = null;
        target.carCategory = null;
        target.carColor = null;
        target.btnInsurance = null;
        target.carBrand = null;
        target.carDriver = null;
        target.stopContainer = null;
        target.tvLeaveTime = null;
        target.tvPosition = null;
        target.tvRemark = null;
        target.saledCnt = null;
        target.seletedCnt = null;
        target.unSaledCnt = null;
        target.seatGrid = null;
        target.childLayout = null;
        target.scrollview = null;
        target.btnAction = null;
    }
}
