/*
 * Wires the views of CarWorkStatusListActivity into its annotated fields. bind looks up each
 * required view by id, casts it, stores it on the target and attaches click handlers. unbind
 * clears the same five fields.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class CarWorkStatusListActivity$$ViewBinder<T extends CarWorkStatusListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // Both btn_switch and sel_date get a DebouncingOnClickListener that forwards the clicked view
    // to onViewClicked, which branches on its id. Rapid repeated taps are collapsed into one.
    view = finder.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'onViewClicked'");
    target.btnSwitch = finder.castView(view, R.id.btn_switch, "field 'btnSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sel_date, "field 'selDate' and method 'onViewClicked'");
    target.selDate = finder.castView(view, R.id.sel_date, "field 'selDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    // The list view's id comes from the com.brabeno.app.sxsfdx R class, not com.brabeno.app.R,
    // matching the @Bind annotation on the field.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind, so the target no longer references the destroyed view
    // hierarchy.
    target.tvTitle = null;
    target.btnSwitch = null;
    target.selDate = null;
    target.linearLayout1 = null;
    target.listView = null;
  }
}
