/*
 * Wires the ticket-purchase screen's layout views into its fields and routes five button clicks to
 * its one click handler. bind looks up each view by resource id in source through the finder,
 * casts it to the field's type and stores it on target. The text passed with each lookup names the
 * field and method, for the error the finder raises when a required view is missing or has the
 * wrong type. unbind clears the same thirteen fields once the screen no longer needs them.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class PayForTicketActivity$$ViewBinder<T extends PayForTicketActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // view is reused for every lookup, so each listener has to be attached right after its own
        // lookup, before the next lookup replaces view.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This id comes from a different R class than the other ids here, and it must match the id
        // in the field's own annotation.
        view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.top_layout, "field 'topLayout'");
        target.topLayout = finder.castView(view, com.brabeno.app.sxsfdx.R.id.top_layout, "field 'topLayout'");
        view = finder.findRequiredView(source, R.id.btn_minus_seat, "field 'btnMinusSeat' and method 'onViewClicked'");
        target.btnMinusSeat = finder.castView(view, R.id.btn_minus_seat, "field 'btnMinusSeat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The resource is named buy_seat_count but the field is tvBuySeatCount, so the error text
        // names the field and not the id.
        view = finder.findRequiredView(source, R.id.buy_seat_count, "field 'tvBuySeatCount'");
        target.tvBuySeatCount = finder.castView(view, R.id.buy_seat_count, "field 'tvBuySeatCount'");
        view = finder.findRequiredView(source, R.id.btn_plus_seat, "field 'btnPlusSeat' and method 'onViewClicked'");
        target.btnPlusSeat = finder.castView(view, R.id.btn_plus_seat, "field 'btnPlusSeat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_score, "field 'etScore'");
        target.etScore = finder.castView(view, R.id.et_score, "field 'etScore'");
        view = finder.findRequiredView(source, R.id.use_able_tv, "field 'useAbleTv'");
        target.useAbleTv = finder.castView(view, R.id.use_able_tv, "field 'useAbleTv'");
        view = finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'");
        target.tvFee = finder.castView(view, R.id.tv_fee, "field 'tvFee'");
        // The pay button is a TextView in the layout, but it still gets the same click routing as
        // the real Button views.
        view = finder.findRequiredView(source, R.id.btn_sure_to_pay, "field 'btnSureToPay' and method 'onViewClicked'");
        target.btnSureToPay = finder.castView(view, R.id.btn_sure_to_pay, "field 'btnSureToPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.current_total_tv, "field 'currentTotalTv'");
        target.currentTotalTv = finder.castView(view, R.id.current_total_tv, "field 'currentTotalTv'");
        view = finder.findRequiredView(source, R.id.paying_layout, "field 'payingLayout'");
        target.payingLayout = finder.castView(view, R.id.paying_layout, "field 'payingLayout'");
        view = finder.findRequiredView(source, R.id.finish_back_btn, "field 'finishBackBtn' and method 'onViewClicked'");
        target.finishBackBtn = finder.castView(view, R.id.finish_back_btn, "field 'finishBackBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.success_lay, "field 'successLay'");
        target.successLay = finder.castView(view, R.id.success_lay, "field 'successLay'");
    }

    /**
     * Only the field references are cleared. The click listeners stay on the views, so the screen
     * must not use these fields after this call.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.topLayout = null;
        target.btnMinusSeat = null;
        target.tvBuySeatCount = null;
        target.btnPlusSeat = null;
        target.etScore = null;
        target.useAbleTv = null;
        target.tvFee = null;
        target.btnSureToPay = null;
        target.currentTotalTv = null;
        target.payingLayout = null;
        target.finishBackBtn = null;
        target.successLay = null;

    }
}
