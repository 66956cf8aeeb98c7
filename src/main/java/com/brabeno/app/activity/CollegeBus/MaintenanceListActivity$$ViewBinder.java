/*
 * Binds MaintenanceListActivity's views for ButterKnife. bind looks up each id in the source and
 * casts the view into the matching target field. For the four clickable views it also attaches a
 * debounced listener that forwards the click to target.onViewClicked. unbind clears the same seven
 * fields.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class MaintenanceListActivity$$ViewBinder<T extends MaintenanceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain every bound view. listView's id comes from the sxsfdx R class, which matches its
    // @Bind annotation.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.create_btn, "field 'createBtn'");
    target.createBtn = finder.castView(view, com.brabeno.app.R.id.create_btn, "field 'createBtn'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = finder.castView(view, com.brabeno.app.R.id.btn_search, "field 'btnSearch'");
    // DebouncingOnClickListener drops a second click that arrives before the first click's posted
    // re-enable runs, across all bound views. Rapid double taps therefore reach onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.sel_car_num, "field 'selCarNum' and method 'onViewClicked'");
    target.selCarNum = finder.castView(view, com.brabeno.app.R.id.sel_car_num, "field 'selCarNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.sel_driver, "field 'selDriver' and method 'onViewClicked'");
    target.selDriver = finder.castView(view, com.brabeno.app.R.id.sel_driver, "field 'selDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = finder.castView(view, com.brabeno.app.R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.search_lay, "field 'searchLay'");
    target.searchLay = finder.castView(view, com.brabeno.app.R.id.search_lay, "field 'searchLay'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views; the listeners set in bind
    // stay attached to the views.
    target.listView = null;
    target.createBtn = null;
    target.btnSearch = null;
    target.selCarNum = null;
    target.selDriver = null;
    target.btnDoSearch = null;
    target.searchLay = null;
  }
}
