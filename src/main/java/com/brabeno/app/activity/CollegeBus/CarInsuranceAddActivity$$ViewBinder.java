/*
 * Connects a CarInsuranceAddActivity to the views of its layout. bind looks up sixteen views by
 * resource id, casts each one to the type of the matching activity field and stores it there, and
 * attaches click handling to four of them. unbind clears the same sixteen fields, so it only makes
 * sense after bind has run on the same target. Every click routed from here ends in the activity's
 * onViewClicked, which must tell the views apart by the View it receives.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

public class CarInsuranceAddActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.CarInsuranceAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed order and each view is required. If an id is absent from source,
   * findRequiredView throws and the fields after it stay unset. castView fails when the found view
   * does not fit the field's type. The quoted strings only feed those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // The save button, the start and end date rows and the type row each get their own listener
    // instance, but all of them forward to the same onViewClicked. The debouncing base class drops
    // a repeat click that lands before the previous one has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_company, "field 'etCompany'");
    target.etCompany = finder.castView(view, R.id.et_company, "field 'etCompany'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'");
    target.tvStartDate = finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
    view = finder.findRequiredView(source, R.id.ll_startdate, "field 'llStartdate' and method 'onViewClicked'");
    target.llStartdate = finder.castView(view, R.id.ll_startdate, "field 'llStartdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.ll_enddate, "field 'llEnddate' and method 'onViewClicked'");
    target.llEnddate = finder.castView(view, R.id.ll_enddate, "field 'llEnddate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
    target.llType = finder.castView(view, R.id.ll_type, "field 'llType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The fee, agent, phone and description inputs are bound with no listener, so any reading of
    // their text happens in the activity itself.
    view = finder.findRequiredView(source, R.id.et_fee, "field 'etFee'");
    target.etFee = finder.castView(view, R.id.et_fee, "field 'etFee'");
    view = finder.findRequiredView(source, R.id.et_agent, "field 'etAgent'");
    target.etAgent = finder.castView(view, R.id.et_agent, "field 'etAgent'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_des, "field 'etDes'");
    target.etDes = finder.castView(view, R.id.et_des, "field 'etDes'");
    view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
    target.photoGridview = finder.castView(view, R.id.photo_gridview, "field 'photoGridview'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Sets every field that bind filled back to null, so the activity keeps no references to its
   * views after being unbound. The listeners attached in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnSave = null;
    target.etCompany = null;
    target.tvStartDate = null;
    target.llStartdate = null;
    target.tvEndDate = null;
    target.llEnddate = null;
    target.tvType = null;
    target.llType = null;
    target.etFee = null;
    target.etAgent = null;
    target.etPhone = null;
    target.etDes = null;
    target.photoGridview = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
