/*
 * Connects ExpressLookSomeOneToTakeActivity's @Bind fields and its onClick handler to views of the
 * inflated layout, and runs when ButterKnife.bind is called on the activity. bind looks up each
 * required id in source, casts the view to the field's type and stores it on the target. It then
 * routes four clickable ids to the single onClick through debouncing listeners. unbind clears the
 * same eleven fields but leaves the click listeners on the views.
 */
package com.brabeno.app.activity.express;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Typed on T so the same binder also serves subclasses of the activity.
 */
public class ExpressLookSomeOneToTakeActivity$$ViewBinder<T extends ExpressLookSomeOneToTakeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView raises an error that quotes the description string when an id is missing from
   * the layout, so a renamed id fails at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvReceiverPerson, "field 'tvReceiverPerson'");
    target.tvReceiverPerson = finder.castView(view, R.id.tvReceiverPerson, "field 'tvReceiverPerson'");
    view = finder.findRequiredView(source, R.id.tvPoint, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tvPoint, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.tvReservationTime, "field 'tvReservationTime'");
    target.tvReservationTime = finder.castView(view, R.id.tvReservationTime, "field 'tvReservationTime'");
    view = finder.findRequiredView(source, R.id.etMsg, "field 'etMsg'");
    target.etMsg = finder.castView(view, R.id.etMsg, "field 'etMsg'");
    view = finder.findRequiredView(source, R.id.tvReceiverPersonAddress, "field 'tvReceiverPersonAddress'");
    target.tvReceiverPersonAddress = finder.castView(view, R.id.tvReceiverPersonAddress, "field 'tvReceiverPersonAddress'");
    view = finder.findRequiredView(source, R.id.llReceiverPersonAddress, "field 'llReceiverPersonAddress'");
    target.llReceiverPersonAddress = finder.castView(view, R.id.llReceiverPersonAddress, "field 'llReceiverPersonAddress'");
    view = finder.findRequiredView(source, R.id.lineReceiverPersonAddress, "field 'lineReceiverPersonAddress'");
    // The two divider lines are plain View fields, so they are stored without a cast.
    target.lineReceiverPersonAddress = view;
    view = finder.findRequiredView(source, R.id.tvReceiverPersonPhone, "field 'tvReceiverPersonPhone'");
    target.tvReceiverPersonPhone = finder.castView(view, R.id.tvReceiverPersonPhone, "field 'tvReceiverPersonPhone'");
    view = finder.findRequiredView(source, R.id.llReceiverPersonPhone, "field 'llReceiverPersonPhone'");
    target.llReceiverPersonPhone = finder.castView(view, R.id.llReceiverPersonPhone, "field 'llReceiverPersonPhone'");
    view = finder.findRequiredView(source, R.id.lineReceiverPersonPhone, "field 'lineReceiverPersonPhone'");
    target.lineReceiverPersonPhone = view;
    // Described as "method 'onClick'" because this view has no field of its own. It is looked up
    // only to attach the listener.
    view = finder.findRequiredView(source, R.id.llReceiverPerson, "method 'onClick'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap opens one picker or sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.llPoint, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.llReservationTime, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTake, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the field references are cleared. A view that outlives the activity still holds its
   * listener.
   */
  @Override public void unbind(T target) {
    target.tvPrice = null;
    target.tvReceiverPerson = null;
    target.tvPoint = null;
    target.tvReservationTime = null;
    target.etMsg = null;
    target.tvReceiverPersonAddress = null;
    target.llReceiverPersonAddress = null;
    target.lineReceiverPersonAddress = null;
    target.tvReceiverPersonPhone = null;
    target.llReceiverPersonPhone = null;
    target.lineReceiverPersonPhone = null;
  }
}
