/*
 * Binds the detail activity's views to its annotated fields and clears them again. `bind` runs one
 * find-then-cast step per field, and `unbind` clears the same thirteen fields. Two of the IDs, for
 * `topLayout` and `tvPhone`, come from the `com.brabeno.app.sxsfdx.R` class, matching the
 * annotations on those fields.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class EnergyChargeDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.EnergyChargeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by ID and then cast to the field's declared type. `findRequiredView`
   * fails if the ID is absent from the inflated layout, so every ID here must exist in the
   * activity's layout. The quoted field name is only used in the error text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // This ID comes from the other `R` class, so the layout must use that resource for the lookup
    // to succeed.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, com.brabeno.app.sxsfdx.R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_room_num, "field 'tvRoomNum'");
    target.tvRoomNum = finder.castView(view, R.id.tv_room_num, "field 'tvRoomNum'");
    view = finder.findRequiredView(source, R.id.tv_dev_num, "field 'tvDevNum'");
    target.tvDevNum = finder.castView(view, R.id.tv_dev_num, "field 'tvDevNum'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_charge_money, "field 'tvChargeMoney'");
    target.tvChargeMoney = finder.castView(view, R.id.tv_charge_money, "field 'tvChargeMoney'");
    view = finder.findRequiredView(source, R.id.tv_charge_time, "field 'tvChargeTime'");
    target.tvChargeTime = finder.castView(view, R.id.tv_charge_time, "field 'tvChargeTime'");
    view = finder.findRequiredView(source, R.id.tv_charge_status, "field 'tvChargeStatus'");
    target.tvChargeStatus = finder.castView(view, R.id.tv_charge_status, "field 'tvChargeStatus'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Clears every field that `bind` assigned, so the target no longer holds the views after
   * unbinding. A field added to `bind` must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.back = null;
    target.topLayout = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvRoomNum = null;
    target.tvDevNum = null;
    target.tvAddress = null;
    target.tvChargeMoney = null;
    target.tvChargeTime = null;
    target.tvChargeStatus = null;
    target.childLayout = null;
    target.scrollView = null;
  }
}
