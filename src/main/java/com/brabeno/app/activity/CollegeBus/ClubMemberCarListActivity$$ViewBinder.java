/*
 * Connects the views of a ClubMemberCarListActivity to its fields and to its click handler. bind
 * finds each required view by resource id in the source and casts it into the matching target
 * field. For four of those views it also attaches a listener that forwards the click to
 * target.onViewClicked. unbind clears the same seven fields, so bind must run before the activity
 * uses any of them.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ClubMemberCarListActivity$$ViewBinder<T extends ClubMemberCarListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // string names the field and method for that error.
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onViewClicked'");
    target.menuBtn = finder.castView(view, R.id.menu_btn, "field 'menuBtn'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from the com.brabeno.app.sxsfdx.R class, the same one the activity's @Bind
    // uses, so the two must stay in step.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.title_text, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.sel_car_num, "field 'selCarNum' and method 'onViewClicked'");
    target.selCarNum = finder.castView(view, R.id.sel_car_num, "field 'selCarNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sel_driver, "field 'selDriver' and method 'onViewClicked'");
    target.selDriver = finder.castView(view, R.id.sel_driver, "field 'selDriver'");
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
    // searchLay, listView and tv_title are only assigned, with no click listener.
    view = finder.findRequiredView(source, R.id.search_lay, "field 'searchLay'");
    target.searchLay = finder.castView(view, R.id.search_lay, "field 'searchLay'");
  }

  /**
   * Only the fields are nulled; listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.menuBtn = null;
    target.listView = null;
    target.tv_title = null;
    target.selCarNum = null;
    target.selDriver = null;
    target.btnDoSearch = null;
    target.searchLay = null;
  }
}
