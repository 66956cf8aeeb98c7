/*
 * Binds the views of SelectDriverForSendCar for ButterKnife. bind looks up each required view in
 * source by id and casts it into the matching target field. It also routes clicks on the three
 * buttons to target.onViewClicked. unbind clears the same five fields so the target stops holding
 * the views.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SelectDriverForSendCar$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.SelectDriverForSendCar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so every id here must exist in the layout
    // given as source; the description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    // A debouncing listener ignores a click that arrives right after another, so a quick double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search_name, "field 'etSearchName'");
    target.etSearchName = finder.castView(view, R.id.et_search_name, "field 'etSearchName'");
    view = finder.findRequiredView(source, R.id.btn_search_clear, "field 'btnSearchClear' and method 'onViewClicked'");
    target.btnSearchClear = finder.castView(view, R.id.btn_search_clear, "field 'btnSearchClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_lay, "field 'searchLay'");
    target.searchLay = finder.castView(view, R.id.search_lay, "field 'searchLay'");
  }

  /**
   * This must null every field that bind sets. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.btnSearch = null;
    target.etSearchName = null;
    target.btnSearchClear = null;
    target.btnDoSearch = null;
    target.searchLay = null;
  }
}
