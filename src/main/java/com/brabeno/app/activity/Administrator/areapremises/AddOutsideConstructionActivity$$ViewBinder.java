/*
 * Connects the add and edit outside-facility screen to its layout with ButterKnife. bind looks up
 * each required view in the source, casts it into the matching field of the activity, and routes
 * clicks on back, submit and the date label to the single onViewClicked handler. unbind clears the
 * same ten fields. bind must run after the content view is set, because ButterKnife fails at once
 * when a required view is absent or has another type.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class AddOutsideConstructionActivity$$ViewBinder<T extends AddOutsideConstructionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup. The string passed with every id only feeds the error message when
    // that view is missing or cannot be cast.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // top_layout and et_name are resolved from the sxsfdx R class, as in their @Bind annotations,
    // while the other ids come from com.brabeno.app.R.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, com.brabeno.app.sxsfdx.R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, com.brabeno.app.sxsfdx.R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_orderNum, "field 'etOrderNum'");
    target.etOrderNum = finder.castView(view, R.id.et_orderNum, "field 'etOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.et_area, "field 'etArea'");
    target.etArea = finder.castView(view, R.id.et_area, "field 'etArea'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here; the click listeners set in bind stay on the
    // views.
    target.back = null;
    target.tvTitle = null;
    target.btnSubmit = null;
    target.topLayout = null;
    target.etName = null;
    target.etOrderNum = null;
    target.tvType = null;
    target.etArea = null;
    target.tvDate = null;
    target.etDesc = null;
  }
}
