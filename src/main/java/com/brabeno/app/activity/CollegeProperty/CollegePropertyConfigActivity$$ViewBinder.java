/*
 * Binds the views of a CollegePropertyConfigActivity by resource id. bind looks up each required
 * view in source and stores seven of them in the target's layout fields. It attaches click
 * listeners to five of the views, and all of them forward to the single target.onViewClicked
 * method. unbind clears those fields again, so bind must run before the fields are read.
 */
package com.brabeno.app.activity.CollegeProperty;

import android.view.View;

import com.brabeno.app.R;

public class CollegePropertyConfigActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.CollegePropertyConfigActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for every lookup. The string passed with each id names the bound
   * field or method and appears in the error raised when source has no view with that id.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_house_model_dic, "field 'llHouseModelDic' and method 'onViewClicked'");
    target.llHouseModelDic = finder.castView(view, R.id.ll_house_model_dic, "field 'llHouseModelDic'");
    // DebouncingOnClickListener suppresses repeated clicks arriving in quick succession, so a
    // double tap reaches onViewClicked once rather than twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The three container layouts get a field but no listener, because the activity only toggles
    // their visibility.
    view = finder.findRequiredView(source, R.id.dic_config_lay, "field 'dicConfigLay'");
    target.dicConfigLay = finder.castView(view, R.id.dic_config_lay, "field 'dicConfigLay'");
    view = finder.findRequiredView(source, R.id.ll_house_source_config, "field 'llHouseSourceConfig' and method 'onViewClicked'");
    target.llHouseSourceConfig = finder.castView(view, R.id.ll_house_source_config, "field 'llHouseSourceConfig'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_house_model_config, "field 'llHouseModelConfig' and method 'onViewClicked'");
    target.llHouseModelConfig = finder.castView(view, R.id.ll_house_model_config, "field 'llHouseModelConfig'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.basic_config_lay, "field 'basicConfigLay'");
    target.basicConfigLay = finder.castView(view, R.id.basic_config_lay, "field 'basicConfigLay'");
    view = finder.findRequiredView(source, R.id.ll_property_charge_standard, "field 'llPropertyChargeStandard' and method 'onViewClicked'");
    target.llPropertyChargeStandard = finder.castView(view, R.id.ll_property_charge_standard, "field 'llPropertyChargeStandard'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mgr_config_lay, "field 'mgrConfigLay'");
    target.mgrConfigLay = finder.castView(view, R.id.mgr_config_lay, "field 'mgrConfigLay'");
    // The back view gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls exactly the seven fields set in bind; the listeners attached to the views themselves
   * stay in place.
   */
  @Override public void unbind(T target) {
    target.llHouseModelDic = null;
    target.dicConfigLay = null;
    target.llHouseSourceConfig = null;
    target.llHouseModelConfig = null;
    target.basicConfigLay = null;
    target.llPropertyChargeStandard = null;
    target.mgrConfigLay = null;
  }
}
