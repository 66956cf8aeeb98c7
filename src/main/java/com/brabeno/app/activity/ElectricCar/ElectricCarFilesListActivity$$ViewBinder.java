/*
 * Connects ElectricCarFilesListActivity's view fields to the views of its inflated layout, and
 * disconnects them again. bind looks up nine views in the source by id and casts each into the
 * matching target field. It gives the four buttons debounced click listeners that all call
 * target.onViewClicked, which tells them apart by view id. unbind clears the same nine fields so
 * the activity stops holding the views.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class ElectricCarFilesListActivity$$ViewBinder<T extends ElectricCarFilesListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    // Each listener forwards the clicked view itself, so onViewClicked receives the button and
    // switches on its id. The debouncing base class drops rapid repeat clicks before they reach
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    // This id comes from a separate R class, matching the @Bind annotation on the field; both
    // places must name the same id or the lookup fails.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search_car_num, "field 'etSearchCarNum'");
    target.etSearchCarNum = finder.castView(view, R.id.et_search_car_num, "field 'etSearchCarNum'");
    view = finder.findRequiredView(source, R.id.btn_search_clear, "field 'btnSearchClear' and method 'onViewClicked'");
    target.btnSearchClear = finder.castView(view, R.id.btn_search_clear, "field 'btnSearchClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_lay, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_lay, "field 'searchLayout'");
  }

  @Override
  public void unbind(T target) {
    target.titleText = null;
    target.btnSearch = null;
    target.titleLayout = null;
    target.listView = null;
    target.btnAdd = null;
    target.etSearchCarNum = null;
    target.btnSearchClear = null;
    target.btnDoSearch = null;
    target.searchLayout = null;
  }
}
