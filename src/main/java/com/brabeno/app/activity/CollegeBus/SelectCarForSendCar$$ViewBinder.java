/*
 * Connects a SelectCarForSendCar instance to its layout. bind looks up five views by id, casts
 * them into the target's fields, and routes clicks on the search, clear and do-search buttons to
 * the target's onViewClicked. unbind clears those fields again. The quoted strings describe the
 * field and method involved, for reporting a view that is missing or of the wrong type.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SelectCarForSendCar$$ViewBinder<T extends SelectCarForSendCar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    // Debouncing drops clicks that arrive in quick succession, so one tap triggers one
    // onViewClicked call.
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
    view = finder.findRequiredView(source, R.id.search_lay, "field 'searchLay'");
    target.searchLay = finder.castView(view, R.id.search_lay, "field 'searchLay'");
  }

  /**
   * Releases the view references so the target no longer holds its views; the click listeners stay
   * attached to the views.
   */
  @Override public void unbind(T target) {
    target.btnSearch = null;
    target.etSearchCarNum = null;
    target.btnSearchClear = null;
    target.btnDoSearch = null;
    target.searchLay = null;
  }
}
