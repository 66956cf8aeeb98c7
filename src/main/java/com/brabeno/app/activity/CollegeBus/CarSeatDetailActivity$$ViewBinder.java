/*
 * Binds the edit button and the seat grid of CarSeatDetailActivity to its fields. Clicks on the
 * edit button go through a debouncing listener to the activity's onClick, and unbind clears both
 * fields.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class CarSeatDetailActivity$$ViewBinder<T extends CarSeatDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, so the activity's layout must contain
    // both btn_edit and seat_grid.
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onClick'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seat_grid, "field 'seatGrid'");
    target.seatGrid = finder.castView(view, R.id.seat_grid, "field 'seatGrid'");
  }

  @Override public void unbind(T target) {
    target.btnEdit = null;
    target.seatGrid = null;
  }
}
