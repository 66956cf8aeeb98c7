/*
 * Connects the view fields of OrderSituationActivity to the views in its layout, and clears them
 * again. bind looks up each required view by id in source through the finder, casts it to the
 * field's type and stores it on target. The two tab buttons and the back text also get a
 * debouncing click listener that forwards to target.onViewClicked. unbind nulls the same ten
 * fields that bind assigns.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class OrderSituationActivity$$ViewBinder<T extends OrderSituationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when source has no view with
    // this id, so a layout without any one of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description names both the field and onViewClicked because this view also feeds the
    // shared click handler.
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1' and method 'onViewClicked'");
    target.tvTab1 = (Button) finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    // DebouncingOnClickListener ignores a click that comes before ButterKnife re-enables clicks,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2' and method 'onViewClicked'");
    target.tvTab2 = (Button) finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_orgname, "field 'tvOrgName'");
    target.tvOrgName = (TextView) finder.castView(view, R.id.tv_orgname, "field 'tvOrgName'");
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = (TextView) finder.castView(view, R.id.tv_subtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.tv_counttitle, "field 'tvCounttitle'");
    target.tvCounttitle = (TextView) finder.castView(view, R.id.tv_counttitle, "field 'tvCounttitle'");
    view = finder.findRequiredView(source, R.id.tv_turnback, "field 'tvTurnback' and method 'onViewClicked'");
    target.tvTurnback = (TextView) finder.castView(view, R.id.tv_turnback, "field 'tvTurnback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.orglistView, "field 'orgListView'");
    target.orgListView = (ListView) finder.castView(view, R.id.orglistView, "field 'orgListView'");
    view = finder.findRequiredView(source, R.id.peoplelistView, "field 'peopleListView'");
    // castView fails if the layout declares a different view class under this id.
    target.peopleListView = (XSwipeMenuListView) finder.castView(view, R.id.peoplelistView, "field 'peopleListView'");
    view = finder.findRequiredView(source, R.id.content_lay, "field 'contentLay'");
    target.contentLay = (LinearLayout) finder.castView(view, R.id.content_lay, "field 'contentLay'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvOrgName = null;
    target.tvSubtitle = null;
    target.tvCounttitle = null;
    target.tvTurnback = null;
    target.orgListView = null;
    target.peopleListView = null;
    target.contentLay = null;
  }
}
