/*
 * Binds the eleven views of the vehicle maintenance detail screen to the activity's fields, and
 * later clears them. bind looks up each view by resource id inside source through the Finder,
 * casts it to the field's type and stores it on target. unbind sets exactly those eleven fields
 * back to null, so the activity no longer holds the views. The two methods must stay in step: a
 * field added to bind also needs a matching reset in unbind.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class MaintenanceDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.MaintenanceDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null when the id is absent from the layout, and
   * the quoted field description is used in that error message; castView likewise throws if the
   * view is not of the expected class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = (TextView) finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
    target.tvDriver = (TextView) finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view = (View) finder.findRequiredView(source, R.id.tv_last_read, "field 'tvLastRead'");
    target.tvLastRead = (TextView) finder.castView(view, R.id.tv_last_read, "field 'tvLastRead'");
    view = (View) finder.findRequiredView(source, R.id.tv_last_date, "field 'tvLastDate'");
    target.tvLastDate = (TextView) finder.castView(view, R.id.tv_last_date, "field 'tvLastDate'");
    view = (View) finder.findRequiredView(source, R.id.tv_maintain_km, "field 'tvMaintainKm'");
    target.tvMaintainKm = (TextView) finder.castView(view, R.id.tv_maintain_km, "field 'tvMaintainKm'");
    view = (View) finder.findRequiredView(source, R.id.tv_next_date, "field 'tvNextDate'");
    target.tvNextDate = (TextView) finder.castView(view, R.id.tv_next_date, "field 'tvNextDate'");
    view = (View) finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'");
    target.tvFee = (TextView) finder.castView(view, R.id.tv_fee, "field 'tvFee'");
    view = (View) finder.findRequiredView(source, R.id.tv_reading, "field 'tvReading'");
    target.tvReading = (TextView) finder.castView(view, R.id.tv_reading, "field 'tvReading'");
    view = (View) finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = (TextView) finder.castView(view, R.id.tv_des, "field 'tvDes'");
    // The two row containers are cast to LinearLayout, so the layout must declare last_reading_lay
    // and last_date_lay as that class or a subclass of it.
    view = (View) finder.findRequiredView(source, R.id.last_reading_lay, "field 'llLastReading'");
    target.llLastReading = (LinearLayout) finder.castView(view, R.id.last_reading_lay, "field 'llLastReading'");
    view = (View) finder.findRequiredView(source, R.id.last_date_lay, "field 'llLastDate'");
    target.llLastDate = (LinearLayout) finder.castView(view, R.id.last_date_lay, "field 'llLastDate'");
  }

  /**
   * Only drops the references; it does not change view visibility or text, so calling it before
   * bind is harmless.
   */
  @Override public void unbind(T target) {
    target.tvCarNum = null;
    target.tvDriver = null;
    target.tvLastRead = null;
    target.tvLastDate = null;
    target.tvMaintainKm = null;
    target.tvNextDate = null;
    target.tvFee = null;
    target.tvReading = null;
    target.tvDes = null;
    target.llLastReading = null;
    target.llLastDate = null;
  }
}
