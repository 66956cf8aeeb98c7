/*
 * Connects each view field of the run screen to the view with the matching ID inside the given
 * source, and routes clicks on the offline, see-all-records and go-out buttons to one handler on
 * the target. Each lookup goes through findRequiredView, so binding fails as soon as a layout
 * lacks one of these IDs, before any field after it is set. unbind nulls the same set of fields,
 * so the activity holds no view references once binding is torn down.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

/**
 * The type parameter lets this binder fill the fields of this activity or any subclass of it.
 */
public class ElectricCarOutwardRunActivity$$ViewBinder<T extends ElectricCarOutwardRunActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each field is cast from it right after its own
        // lookup, so the order of the pairs does not matter.
        View view;
        // The description string is only used in the error ButterKnife raises when the view is
        // missing. This ID comes from the sxsfdx package's R class, matching the field's own
        // annotation, while the others use the app's main R class.
        view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_offline, "field 'btnOffline' and method 'onViewClicked'");
        target.btnOffline = finder.castView(view, com.brabeno.app.R.id.btn_offline, "field 'btnOffline'");
        // DebouncingOnClickListener collapses rapid repeat taps into one click, so a double tap
        // cannot start the same request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three buttons share onViewClicked, which tells them apart by the clicked
                // view's ID.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_carNum, "field 'tvCarNum'");
        target.tvCarNum = finder.castView(view, com.brabeno.app.R.id.tv_carNum, "field 'tvCarNum'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_runned_time, "field 'tvRunnedTime'");
        target.tvRunnedTime = finder.castView(view, com.brabeno.app.R.id.tv_runned_time, "field 'tvRunnedTime'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_total_income, "field 'tvTotalIncome'");
        target.tvTotalIncome = finder.castView(view, com.brabeno.app.R.id.tv_total_income, "field 'tvTotalIncome'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.user_icon, "field 'userIcon'");
        target.userIcon = finder.castView(view, com.brabeno.app.R.id.user_icon, "field 'userIcon'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.payer_name, "field 'payerName'");
        target.payerName = finder.castView(view, com.brabeno.app.R.id.payer_name, "field 'payerName'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.payer_tel, "field 'payerTel'");
        target.payerTel = finder.castView(view, com.brabeno.app.R.id.payer_tel, "field 'payerTel'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.payer_type, "field 'payerType'");
        target.payerType = finder.castView(view, com.brabeno.app.R.id.payer_type, "field 'payerType'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.payer_from, "field 'payerFrom'");
        target.payerFrom = finder.castView(view, com.brabeno.app.R.id.payer_from, "field 'payerFrom'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.pay_seat_cnt, "field 'paySeatCnt'");
        target.paySeatCnt = finder.castView(view, com.brabeno.app.R.id.pay_seat_cnt, "field 'paySeatCnt'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.payer_pay, "field 'payerPay'");
        target.payerPay = finder.castView(view, com.brabeno.app.R.id.payer_pay, "field 'payerPay'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.payer_paytime, "field 'payerPaytime'");
        target.payerPaytime = finder.castView(view, com.brabeno.app.R.id.payer_paytime, "field 'payerPaytime'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.pay_rec_list_view, "field 'payRecListView'");
        target.payRecListView = finder.castView(view, com.brabeno.app.R.id.pay_rec_list_view, "field 'payRecListView'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_see_all_rec, "field 'btnSeeAllRec' and method 'onViewClicked'");
        target.btnSeeAllRec = finder.castView(view, com.brabeno.app.R.id.btn_see_all_rec, "field 'btnSeeAllRec'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.mv_mapview, "field 'mMapView'");
        target.mMapView = finder.castView(view, com.brabeno.app.R.id.mv_mapview, "field 'mMapView'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.running_layout, "field 'runningLayout'");
        target.runningLayout = finder.castView(view, com.brabeno.app.R.id.running_layout, "field 'runningLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_go_out, "field 'btnGoOut' and method 'onViewClicked'");
        target.btnGoOut = finder.castView(view, com.brabeno.app.R.id.btn_go_out, "field 'btnGoOut'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.idle_layout, "field 'idleLayout'");
        target.idleLayout = finder.castView(view, com.brabeno.app.R.id.idle_layout, "field 'idleLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field lets the old views be collected and makes any later use of
        // them fail fast instead of touching a detached layout.
        target.topLayout = null;
        target.btnOffline = null;
        target.tvCarNum = null;
        target.tvRunnedTime = null;
        target.tvTotalIncome = null;
        target.userIcon = null;
        target.payerName = null;
        target.payerTel = null;
        target.payerType = null;
        target.payerFrom = null;
        target.paySeatCnt = null;
        target.payerPay = null;
        target.payerPaytime = null;
        target.payRecListView = null;
        target.btnSeeAllRec = null;
        target.mMapView = null;
        target.runningLayout = null;
        target
                .btnGoOut = null;
        target.idleLayout = null;
    }
}
