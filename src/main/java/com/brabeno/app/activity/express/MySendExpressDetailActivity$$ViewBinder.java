/*
 * Connects MySendExpressDetailActivity's fields to views in its layout by id, and routes taps on
 * the tvTake view to the activity's onClick through a debouncing listener. bind runs a
 * find-then-cast pair for each field. findRequiredView takes the id and a description string that
 * names the field or method, and castView converts the found view to the declared type of the
 * field it is assigned to. unbind clears the same seventeen fields that bind sets, so the activity
 * drops its view references. The listener set on tvTake is not removed there.
 */
package com.brabeno.app.activity.express;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class MySendExpressDetailActivity$$ViewBinder<T extends MySendExpressDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local variable is reused for every lookup, because each view is stored in its
        // field right after the cast.
        View view;
        view = finder.findRequiredView(source, R.id.tvState, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tvState, "field 'tvState'");
        view = finder.findRequiredView(source, R.id.civIcon, "field 'civIcon'");
        // The cast target is inferred from the field, here CircleImageView, so the layout's
        // civIcon view has to be of that type.
        target.civIcon = finder.castView(view, R.id.civIcon, "field 'civIcon'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvMobile, "field 'tvMobile'");
        target.tvMobile = finder.castView(view, R.id.tvMobile, "field 'tvMobile'");
        view = finder.findRequiredView(source, R.id.tvSendTime, "field 'tvSendTime'");
        target.tvSendTime = finder.castView(view, R.id.tvSendTime, "field 'tvSendTime'");
        view = finder.findRequiredView(source, R.id.tvSendContent, "field 'tvSendContent'");
        target.tvSendContent = finder.castView(view, R.id.tvSendContent, "field 'tvSendContent'");
        // llPaiJian is bound like the text fields, so the activity holds a reference to this
        // container too.
        view = finder.findRequiredView(source, R.id.llPaiJian, "field 'llPaiJian'");
        target.llPaiJian = finder.castView(view, R.id.llPaiJian, "field 'llPaiJian'");
        view = finder.findRequiredView(source, R.id.tvDeliveryNum, "field 'tvDeliveryNum'");
        target.tvDeliveryNum = finder.castView(view, R.id.tvDeliveryNum, "field 'tvDeliveryNum'");
        view = finder.findRequiredView(source, R.id.tvOrderNum, "field 'tvOrderNum'");
        target.tvOrderNum = finder.castView(view, R.id.tvOrderNum, "field 'tvOrderNum'");
        view = finder.findRequiredView(source, R.id.tvSendType, "field 'tvSendType'");
        target.tvSendType = finder.castView(view, R.id.tvSendType, "field 'tvSendType'");
        view = finder.findRequiredView(source, R.id.tvReceiverPerson, "field 'tvReceiverPerson'");
        target.tvReceiverPerson = finder.castView(view, R.id.tvReceiverPerson, "field 'tvReceiverPerson'");
        view = finder.findRequiredView(source, R.id.tvReceiverMobile, "field 'tvReceiverMobile'");
        target.tvReceiverMobile = finder.castView(view, R.id.tvReceiverMobile, "field 'tvReceiverMobile'");
        view = finder.findRequiredView(source, R.id.tvReceiverAddress, "field 'tvReceiverAddress'");
        target.tvReceiverAddress = finder.castView(view, R.id.tvReceiverAddress, "field 'tvReceiverAddress'");
        view = finder.findRequiredView(source, R.id.tvIszKeepValue, "field 'tvIszKeepValue'");
        target.tvIszKeepValue = finder.castView(view, R.id.tvIszKeepValue, "field 'tvIszKeepValue'");
        view = finder.findRequiredView(source, R.id.tvAppointmentAddress, "field 'tvAppointmentAddress'");
        target.tvAppointmentAddress = finder.castView(view, R.id.tvAppointmentAddress, "field 'tvAppointmentAddress'");
        view = finder.findRequiredView(source, R.id.tvAppointmentTime, "field 'tvAppointmentTime'");
        target.tvAppointmentTime = finder.castView(view, R.id.tvAppointmentTime, "field 'tvAppointmentTime'");
        // Bound as a LinearLayout so the activity can show or hide the whole appointment block at
        // once.
        view = finder.findRequiredView(source, R.id.llAppointment, "field 'llAppointment'");
        target.llAppointment = finder.castView(view, R.id.llAppointment, "field 'llAppointment'");
        // tvTake has no field and is looked up only to attach the click listener. The description
        // therefore names the method instead of a field.
        view = finder.findRequiredView(source, R.id.tvTake, "method 'onClick'");
        // The debouncing listener ignores taps that follow too quickly, so onClick is not run
        // twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick();
            }
        });
    }

    /**
     * Nulls the fields in the same order as bind. A field added to bind needs a matching line
     * here.
     */
    @Override public void unbind(T target) {
        target.tvState = null;
        target.civIcon = null;
        target.tvName = null;
        target.tvMobile = null;
        target.tvSendTime = null;
        target.tvSendContent = null;
        target.llPaiJian = null;
        target.tvDeliveryNum = null;
        target.tvOrderNum = null;
        target.tvSendType = null;
        target.tvReceiverPerson = null;
        target.tvReceiverMobile = null;
        target.tvReceiverAddress = null;
        target.tvIszKeepValue = null;
        target.tvAppointmentAddress = null;
        target.tvAppointmentTime = null;
        target.llAppointment = null;
    }
}
