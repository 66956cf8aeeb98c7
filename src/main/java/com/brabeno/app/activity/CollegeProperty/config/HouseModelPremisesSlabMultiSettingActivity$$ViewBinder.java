/*
 * Connects six views from the activity's layout to its fields and makes taps on two of them call
 * its onViewClicked. bind looks up each view by id, casts it and stores it on the target. unbind
 * clears those same fields.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class HouseModelPremisesSlabMultiSettingActivity$$ViewBinder<T extends HouseModelPremisesSlabMultiSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every view listed here must exist.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing listener drops repeated taps that come too quickly, so onViewClicked does not
    // run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unit_list_view, "field 'mUnitListView'");
    target.mUnitListView = finder.castView(view, R.id.unit_list_view, "field 'mUnitListView'");
    view = finder.findRequiredView(source, R.id.floor_list_view, "field 'mFloorListView'");
    target.mFloorListView = finder.castView(view, R.id.floor_list_view, "field 'mFloorListView'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, in the same order, so the activity no longer holds the
    // views.
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightText = null;
    target.mUnitListView = null;
    target.mFloorListView = null;
  }
}
