/*
 * Binds the address activity's views to its fields and sends clicks from three views to its single
 * onClick handler, then clears those fields on unbind. bind must run after the layout is set,
 * because each lookup requires the view to exist, and a missing id fails at lookup instead of
 * leaving a null field. Each click listener is a DebouncingOnClickListener, which drops a click
 * that arrives too soon after another.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DeliveryAddOrUpdateAddressActivity$$ViewBinder<T extends com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryAddOrUpdateAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.rgGender, "field 'rgGender'");
    target.rgGender = finder.castView(view, R.id.rgGender, "field 'rgGender'");
    view = finder.findRequiredView(source, R.id.etTel, "field 'etTel'");
    target.etTel = finder.castView(view, R.id.etTel, "field 'etTel'");
    view = finder.findRequiredView(source, R.id.etAddress, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.etAddress, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.etDoorNum, "field 'etDoorNum'");
    target.etDoorNum = finder.castView(view, R.id.etDoorNum, "field 'etDoorNum'");
    // tvDeleteAddress is both a field and a click source, so the one view found here is cast into
    // the field and also given the listener.
    view = finder.findRequiredView(source, R.id.tvDeleteAddress, "field 'tvDeleteAddress' and method 'onClick'");
    target.tvDeleteAddress = finder.castView(view, R.id.tvDeleteAddress, "field 'tvDeleteAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title-bar right view and llAddress are looked up only to attach listeners; no field
    // holds them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llAddress, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six fields assigned in bind are nulled; the listeners set in bind remain on the
    // views.
    target.etName = null;
    target.rgGender = null;
    target.etTel = null;
    target.etAddress = null;
    target.etDoorNum = null;
    target.tvDeleteAddress = null;
  }
}
