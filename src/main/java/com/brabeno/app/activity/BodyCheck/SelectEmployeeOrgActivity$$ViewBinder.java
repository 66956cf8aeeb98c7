/*
 * Connects a SelectEmployeeOrgActivity to its layout. bind looks up each required view in the
 * source, casts it to the field's type and stores it on the target. It also wires the selection
 * button and the back text to the activity's onViewClicked through debouncing listeners. unbind
 * clears the same nine fields so the activity no longer holds the views, and bind must run before
 * any of those fields is used.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SelectEmployeeOrgActivity$$ViewBinder<T extends SelectEmployeeOrgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent, so a
    // layout missing any of these views stops binding here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_selected_count, "field 'tvSelectedCount'");
    target.tvSelectedCount = finder.castView(view, R.id.tv_selected_count, "field 'tvSelectedCount'");
    view = finder.findRequiredView(source, R.id.selected_btn, "field 'selectedBtn' and method 'onViewClicked'");
    target.selectedBtn = finder.castView(view, R.id.selected_btn, "field 'selectedBtn'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orgname, "field 'tvOrgName'");
    target.tvOrgName = finder.castView(view, R.id.tv_orgname, "field 'tvOrgName'");
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_subtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.tv_counttitle, "field 'tvCounttitle'");
    target.tvCounttitle = finder.castView(view, R.id.tv_counttitle, "field 'tvCounttitle'");
    view = finder.findRequiredView(source, R.id.tv_turnback, "field 'tvTurnback' and method 'onViewClicked'");
    target.tvTurnback = finder.castView(view, R.id.tv_turnback, "field 'tvTurnback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orglistView, "field 'orgListView'");
    target.orgListView = finder.castView(view, R.id.orglistView, "field 'orgListView'");
    view = finder.findRequiredView(source, R.id.peoplelistView, "field 'peoplelistView'");
    target.peoplelistView = finder.castView(view, R.id.peoplelistView, "field 'peoplelistView'");
  }

  /**
   * Sets every field assigned in bind back to null; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSelectedCount = null;
    target.selectedBtn = null;
    target.tvOrgName = null;
    target.tvSubtitle = null;
    target.tvCounttitle = null;
    target.tvTurnback = null;
    target.orgListView = null;
    target.peoplelistView = null;
  }
}
