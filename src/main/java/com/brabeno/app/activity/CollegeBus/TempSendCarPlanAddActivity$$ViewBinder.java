/*
 * Binds the views of TempSendCarPlanAddActivity to its annotated fields and sends clicks to its
 * handler. bind looks up each view by resource id in the source, casts it to the field's type and
 * stores it on the target. For ten of these views it also attaches a debouncing listener that
 * forwards the clicked view to target.onViewClicked. The activity's ButterKnife.bind call runs
 * bind. unbind sets every bound field back to null.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Generic over the activity type, so the same binder also serves subclasses of
 * TempSendCarPlanAddActivity.
 */
public class TempSendCarPlanAddActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.TempSendCarPlanAddActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// A single local is reused for every lookup. Each step overwrites it before use, so no
		// view carries over from one step to the next.
		View view;
		// findRequiredView throws if the id is absent from the inflated layout. The quoted
		// description names the field in that error, so a layout missing tv_title fails here at
		// bind time and not later with a null field.
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		// castView checks that the found view matches the field's declared type. The same
		// description is passed again so that a type mismatch error points to the right field.
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
		target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
		// DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
		// handled. A double tap on save therefore calls onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// The view passed in is the clicked view itself, so onViewClicked can switch on
				// its id.
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
		target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_car, "field 'tvCar'");
		target.tvCar = finder.castView(view, R.id.tv_car, "field 'tvCar'");
		view = finder.findRequiredView(source, R.id.ll_car, "field 'llCar' and method 'onViewClicked'");
		target.llCar = finder.castView(view, R.id.ll_car, "field 'llCar'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
		target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
		view = finder.findRequiredView(source, R.id.ll_driver, "field 'llDriver' and method 'onViewClicked'");
		target.llDriver = finder.castView(view, R.id.ll_driver, "field 'llDriver'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_leave_time, "field 'tvLeaveTime'");
		target.tvLeaveTime = finder.castView(view, R.id.tv_leave_time, "field 'tvLeaveTime'");
		view = finder.findRequiredView(source, R.id.ll_leave_time, "field 'llLeaveTime' and method 'onViewClicked'");
		target.llLeaveTime = finder.castView(view, R.id.ll_leave_time, "field 'llLeaveTime'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
		target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
		view = finder.findRequiredView(source, R.id.et_duration, "field 'etDuration'");
		target.etDuration = finder.castView(view, R.id.et_duration, "field 'etDuration'");
		// The id stop_tv_1 is stored in the field stopEt1. The activity declares that field as an
		// EditText, and castView enforces that type.
		view = finder.findRequiredView(source, R.id.stop_tv_1, "field 'stopEt1'");
		target.stopEt1 = finder.castView(view, R.id.stop_tv_1, "field 'stopEt1'");
		view = finder.findRequiredView(source, R.id.stop1_btn, "field 'stop1Btn' and method 'onViewClicked'");
		target.stop1Btn = finder.castView(view, R.id.stop1_btn, "field 'stop1Btn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.stop_tv_2, "field 'stopEt2'");
		target.stopEt2 = finder.castView(view, R.id.stop_tv_2, "field 'stopEt2'");
		view = finder.findRequiredView(source, R.id.stop2_btn, "field 'stop2Btn' and method 'onViewClicked'");
		target.stop2Btn = finder.castView(view, R.id.stop2_btn, "field 'stop2Btn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// newStopContainer is the parent into which the activity adds and removes stop rows at
		// runtime. Only the container is bound here; its children are not.
		view = finder.findRequiredView(source, R.id.stop_container, "field 'newStopContainer'");
		target.newStopContainer = finder.castView(view, R.id.stop_container, "field 'newStopContainer'");
		view = finder.findRequiredView(source, R.id.add_stop_lay, "field 'addStopLay' and method 'onViewClicked'");
		target.addStopLay = finder.castView(view, R.id.add_stop_lay, "field 'addStopLay'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_go_campus, "field 'tvGoCampus'");
		target.tvGoCampus = finder.castView(view, R.id.tv_go_campus, "field 'tvGoCampus'");
		view = finder.findRequiredView(source, R.id.ll_go_campus, "field 'llGoCampus' and method 'onViewClicked'");
		target.llGoCampus = finder.castView(view, R.id.ll_go_campus, "field 'llGoCampus'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_back_campus, "field 'tvBackCampus'");
		target.tvBackCampus = finder.castView(view, R.id.tv_back_campus, "field 'tvBackCampus'");
		view = finder.findRequiredView(source, R.id.ll_back_campus, "field 'llBackCampus' and method 'onViewClicked'");
		target.llBackCampus = finder.castView(view, R.id.ll_back_campus, "field 'llBackCampus'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
		target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
		view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
		target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
	}
	
	@Override
	public void unbind(T target) {
		target.tvTitle = null;
		target.btnSave = null;
		target.tvDate = null;
		target.tvCar = null;
		target.llCar = null;
		target.tvDriver = null;
		target.llDriver = null;
		target.tvLeaveTime = null;
		target.llLeaveTime = null;
		target.etRemark = null;
		target.etDuration = null;
		target.stopEt1 = null;
		target.stop1Btn = null;
		target.stopEt2 = null;
		target.stop2Btn = null;
		target.newStopContainer = null;
		target.addStopLay = null;
		target.tvGoCampus = null;
		target.llGoCampus = null;
		target.tvBackCampus = null;
		target.llBackCampus = null;
		target.childLayout = null;
		target.scrollview = null;
	}
}
