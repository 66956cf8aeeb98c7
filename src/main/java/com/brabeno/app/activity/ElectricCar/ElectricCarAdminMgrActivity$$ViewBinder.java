/*
 * Connects the admin menu activity's widgets to its fields and its single click handler. bind
 * looks up each view by resource id in the source, casts it to the target field's type and stores
 * it. For the clickable entries it also installs a debouncing listener that passes the clicked
 * view to the activity's onViewClicked. unbind clears the stored fields, so bind must run before
 * any field is read, and unbind only after the activity stops using them.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * ElectricCarAdminMgrActivity,指定界面(或其他)中控件的事件绑定与初始化
 * 
 */

public class ElectricCarAdminMgrActivity$$ViewBinder<T extends com.brabeno.app.activity.ElectricCar.ElectricCarAdminMgrActivity>
		implements ButterKnife.ViewBinder<T> {

	/**
	 * Every lookup goes through the finder against source, and a missing id makes the lookup fail
	 * with the quoted description, so each listed id must exist in the layout passed in. The three
	 * container fields come first and get no listener, since they are only shown or hidden.
	 */
	public void bind(final ButterKnife.Finder finder,
			final T target, Object source) {

		// One local is reused for every lookup. Each listener is attached right after its own
		// lookup, before the next lookup overwrites the variable.
		View view;
		view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.top_layout,
				"field 'topLayout'");
		target.topLayout = finder.castView(view, com.brabeno.app.sxsfdx.R.id.top_layout,
				"field 'topLayout'");
		view = finder.findRequiredView(source, R.id.config_layout,
				"field 'configLayout'");
		target.configLayout = finder.castView(view, R.id.config_layout,
				"field 'configLayout'");
        view = finder.findRequiredView(source, R.id.driver_function_layout,
                "field 'driverFunctionLayout'");
        target.driverFunctionLayout = finder.castView(view, R.id.driver_function_layout,
                "field 'driverFunctionLayout'");

		// The description names both the field and the handler because this view is stored and
		// also wired for clicks. The text only appears in the failure message.
		view = finder.findRequiredView(source, R.id.ll_car_files_set,
				"field 'llCarFilesSet' and method 'onViewClicked'");
		target.llCarFilesSet = finder.castView(view, R.id.ll_car_files_set,
				"field 'llCarFilesSet'");
		// The debouncing listener filters out rapid repeat clicks and then hands the view on.
		// onViewClicked tells the entries apart by view id, so all twelve listeners can share one
		// method.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_driver_files_set,
				"field 'llDriverFilesSet' and method 'onViewClicked'");
		target.llDriverFilesSet = finder.castView(view,
				R.id.ll_driver_files_set, "field 'llDriverFilesSet'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_stop_mgr,
				"field 'llStopMgr' and method 'onViewClicked'");
		target.llStopMgr = finder.castView(view, R.id.ll_stop_mgr,
				"field 'llStopMgr'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_car_route_mgr,
				"field 'llCarRouteMgr' and method 'onViewClicked'");
		target.llCarRouteMgr = finder.castView(view, R.id.ll_car_route_mgr,
				"field 'llCarRouteMgr'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_pay_mgr,
				"field 'llPayMgr' and method 'onViewClicked'");
		target.llPayMgr = finder.castView(view, R.id.ll_pay_mgr,
				"field 'llPayMgr'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_income_mgr,
				"field 'llIncomeMgr' and method 'onViewClicked'");
		target.llIncomeMgr = finder.castView(view, R.id.ll_income_mgr,
				"field 'llIncomeMgr'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_going_car,
				"field 'llGoingCar' and method 'onViewClicked'");
		target.llGoingCar = finder.castView(view, R.id.ll_going_car,
				"field 'llGoingCar'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_driver_loc_params_set,
				"field 'llDriverLocParamsSet' and method 'onViewClicked'");
		target.llDriverLocParamsSet = finder.castView(view,
				R.id.ll_driver_loc_params_set, "field 'llDriverLocParamsSet'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
        view = finder.findRequiredView(source, R.id.ll_ready_go,
                "field 'llReadyGo' and method 'onViewClicked'");
        target.llReadyGo = finder.castView(view, R.id.ll_ready_go, "field 'llReadyGo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_income_flow,
                "field 'llIncomeFlow' and method 'onViewClicked'");
        target.llIncomeFlow = finder.castView(view, R.id.ll_income_flow, "field 'llIncomeFlow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_my_license,
                "field 'llMyLicense' and method 'onViewClicked'");
        target.llMyLicense = finder.castView(view, R.id.ll_my_license, "field 'llMyLicense'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

		// The back button has no field in the activity, so it is only found and given a listener.
		// Its click reaches onViewClicked, which closes the activity.
		view = finder.findRequiredView(source, R.id.back,
				"method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

	}

	/**
	 * Only the fourteen field references are cleared. The listeners set in bind stay on the views,
	 * and the back view is left alone since no field holds it.
	 */
	@Override
	public void unbind(T target) {

		target.topLayout = null;
		target.configLayout = null;
        target.driverFunctionLayout = null;
		target.llCarFilesSet = null;
		target.llDriverFilesSet = null;
		target.llStopMgr = null;
		target.llCarRouteMgr = null;
		target.llPayMgr = null;
		target.llIncomeMgr = null;
		target.llGoingCar = null;
		target.llDriverLocParamsSet = null;
        target.llReadyGo = null;
        target.llIncomeFlow = null;
        target.llMyLicense = null;

	}
}
