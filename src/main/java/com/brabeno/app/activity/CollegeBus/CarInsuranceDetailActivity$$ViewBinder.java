/*
 * Binds the twelve view fields of a CarInsuranceDetailActivity to its layout and later releases
 * them. bind finds each required view by id, casts it to the field's type and assigns it. Only the
 * edit button gets a click listener, which hands the clicked view to the activity's onViewClicked.
 * unbind nulls the same twelve fields.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class CarInsuranceDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.CarInsuranceDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Any missing id makes findRequiredView throw, which aborts binding partway with the earlier
   * fields already set. The quoted strings appear only in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    // Debounced, so a rapid second tap on edit is dropped instead of launching the edit screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'");
    target.tvStartDate = finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'");
    target.tvFee = finder.castView(view, R.id.tv_fee, "field 'tvFee'");
    view = finder.findRequiredView(source, R.id.tv_agent, "field 'tvAgent'");
    target.tvAgent = finder.castView(view, R.id.tv_agent, "field 'tvAgent'");
    // The phone id is taken from the com.brabeno.app.sxsfdx R class rather than com.brabeno.app.R.
    // The activity's @Bind on tvPhone names the same constant, so both agree on which view is
    // meant.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
    view = finder.findRequiredView(source, R.id.pic_layout, "field 'picLayout'");
    target.picLayout = finder.castView(view, R.id.pic_layout, "field 'picLayout'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Must mirror bind field for field; a field bound there but left out here would keep its view
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.btnEdit = null;
    target.tvCompany = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvType = null;
    target.tvFee = null;
    target.tvAgent = null;
    target.tvPhone = null;
    target.tvDes = null;
    target.picLayout = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
