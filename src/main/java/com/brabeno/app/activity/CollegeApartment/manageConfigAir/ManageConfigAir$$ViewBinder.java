/*
 * Connects the views of ManageConfigAir's layout to the activity's fields and routes clicks back
 * to its onClick. Every lookup goes through the supplied Finder against the given source. bind
 * must run after the activity's layout has been set, so that the views can be found. unbind
 * releases the field references afterwards.
 */
package com.brabeno.app.activity.CollegeApartment.manageConfigAir;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

/**
 * Generic over T so the same binder serves ManageConfigAir and any subclass, writing straight into
 * the package-visible fields annotated in that activity.
 */
public class ManageConfigAir$$ViewBinder<T extends ManageConfigAir> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; each listener closes over the final target rather than
    // over this variable, so reassigning it is harmless.
    View view;
    // Fails with an error naming the field and method in this description string if the layout
    // lacks the id, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap cannot start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next three views only get fields, no listener, and their ids come from the
    // com.brabeno.app R class rather than the imported one.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.air_fee_danwei, "field 'airFeeDanwei'");
    target.airFeeDanwei = finder.castView(view, com.brabeno.app.R.id.air_fee_danwei, "field 'airFeeDanwei'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.air_fee, "field 'airFee'");
    target.airFee = finder.castView(view, com.brabeno.app.R.id.air_fee, "field 'airFee'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.air_supply, "field 'airSupply'");
    target.airSupply = finder.castView(view, com.brabeno.app.R.id.air_supply, "field 'airSupply'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.air_alipay, "field 'airAlipay' and method 'onClick'");
    target.airAlipay = finder.castView(view, com.brabeno.app.R.id.air_alipay, "field 'airAlipay'");
    // Clicks on the two payment views reach the same onClick, whose switch has no case for their
    // ids, so they currently end in its default branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.air_mm_pay, "field 'airMmPay' and method 'onClick'");
    target.airMmPay = finder.castView(view, com.brabeno.app.R.id.air_mm_pay, "field 'airMmPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views.
    target.leftButton = null;
    target.rightText = null;
    target.airFeeDanwei = null;
    target.airFee = null;
    target.airSupply = null;
    target.airAlipay = null;
    target.airMmPay = null;
  }
}
