/*
 * Connects a SelectStudentOrgActivity instance to its inflated layout. bind looks up each required
 * view by resource id, casts it to the field's widget type and stores it on the target; unbind
 * clears those same eight fields. The selected-count button and the back label also get a
 * debounced click listener that forwards to the target's onViewClicked, which tells the two apart
 * by view id. bind must run after the layout is set, and unbind drops the view references when the
 * screen goes away.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SelectStudentOrgActivity$$ViewBinder<T extends com.brabeno.app.activity.BodyCheck.SelectStudentOrgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_selected_count, "field 'tvSelected_count'");
    target.tvSelected_count = (TextView) finder.castView(view, R.id.tv_selected_count, "field 'tvSelected_count'");
    // The description string names both the field and the method, so a missing view reports every
    // binding that depends on it; this same view then receives the click handler.
    view = finder.findRequiredView(source, R.id.selected_btn, "field 'selectedBtn' and method 'onViewClicked'");
    target.selectedBtn = (TextView) finder.castView(view, R.id.selected_btn, "field 'selectedBtn'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap on the confirm button does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = (TextView) finder.castView(view, R.id.tv_subtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.tv_counttitle, "field 'tvCounttitle'");
    target.tvCounttitle = (TextView) finder.castView(view, R.id.tv_counttitle, "field 'tvCounttitle'");
    view = finder.findRequiredView(source, R.id.tv_turnback, "field 'tvTurnback' and method 'onViewClicked'");
    target.tvTurnback = (TextView) finder.castView(view, R.id.tv_turnback, "field 'tvTurnback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orgname, "field 'tvOrgName'");
    target.tvOrgName = (TextView) finder.castView(view, R.id.tv_orgname, "field 'tvOrgName'");
    view = finder.findRequiredView(source, R.id.orglistView, "field 'orgListView'");
    target.orgListView = (ListView) finder.castView(view, R.id.orglistView, "field 'orgListView'");
    view = finder.findRequiredView(source, R.id.peoplelistView, "field 'peoplelistView'");
    target.peoplelistView = (XSwipeMenuListView) finder.castView(view, R.id.peoplelistView, "field 'peoplelistView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the activity keeps no view references; any code touching
    // these fields after unbinding gets null.
    target.tvSelected_count = null;
    target.selectedBtn = null;
    target.tvSubtitle = null;
    target.tvCounttitle = null;
    target.tvTurnback = null;
    target.tvOrgName = null;
    target.orgListView = null;
    target.peoplelistView = null;
  }
}
