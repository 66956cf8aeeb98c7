/*
 * Connects the activity's layout to its fields and click handler. bind looks up each view in
 * source through the Finder, casts it into the matching field on target and, for clickable views,
 * attaches a DebouncingOnClickListener that forwards every click to target.onClick, where a switch
 * on the view id decides what to do. unbind clears the same fields afterwards so they no longer
 * point at the old views. bind must run after the layout is set and before any code reads those
 * fields; the activity calls ButterKnife.bind right after setContentView.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * T is bounded by CollegeConditionMainActivity, so the binder can write its package-private view
 * fields directly.
 */
public class CollegeConditionMainActivity$$ViewBinder<T extends CollegeConditionMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that includes the description string when the id is
   * absent, so every view listed here must exist in the layout passed as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same View reference first fills the field and is then given the listener, so the field
    // and the clickable view are always the same object.
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1' and method 'onClick'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread runs
    // its queued re-enable. A fast double tap on any of these views therefore reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2' and method 'onClick'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3' and method 'onClick'");
    target.tvTab3 = finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_4, "field 'tvTab4' and method 'onClick'");
    target.tvTab4 = finder.castView(view, R.id.tv_tab_4, "field 'tvTab4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image, its description and its count all route to the same onClick case, so tapping any
    // of the three opens the gallery.
    view = finder.findRequiredView(source, R.id.ivDefaultImage, "field 'ivDefaultImage' and method 'onClick'");
    target.ivDefaultImage = finder.castView(view, R.id.ivDefaultImage, "field 'ivDefaultImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvImageDesc, "field 'tvImageDesc' and method 'onClick'");
    target.tvImageDesc = finder.castView(view, R.id.tvImageDesc, "field 'tvImageDesc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvImageCount, "field 'tvImageCount' and method 'onClick'");
    target.tvImageCount = finder.castView(view, R.id.tvImageCount, "field 'tvImageCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are only stored in fields and get no listener; tapping them does
    // nothing.
    view = finder.findRequiredView(source, R.id.tvCollegeDesc, "field 'tvCollegeDesc'");
    target.tvCollegeDesc = finder.castView(view, R.id.tvCollegeDesc, "field 'tvCollegeDesc'");
    view = finder.findRequiredView(source, R.id.tab1, "field 'tab1'");
    target.tab1 = finder.castView(view, R.id.tab1, "field 'tab1'");
    view = finder.findRequiredView(source, R.id.tab2, "field 'tab2'");
    target.tab2 = finder.castView(view, R.id.tab2, "field 'tab2'");
    view = finder.findRequiredView(source, R.id.tab3, "field 'tab3'");
    target.tab3 = finder.castView(view, R.id.tab3, "field 'tab3'");
    view = finder.findRequiredView(source, R.id.tab4, "field 'tab4'");
    target.tab4 = finder.castView(view, R.id.tab4, "field 'tab4'");
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.tabhost, "field 'tabHost'");
    view = finder.findRequiredView(source, R.id.lvTab3Faculty, "field 'lvTab3Faculty'");
    target.lvTab3Faculty = finder.castView(view, R.id.lvTab3Faculty, "field 'lvTab3Faculty'");
    view = finder.findRequiredView(source, R.id.lvTab2Department, "field 'lvTab2Department'");
    target.lvTab2Department = finder.castView(view, R.id.lvTab2Department, "field 'lvTab2Department'");
    view = finder.findRequiredView(source, R.id.tvTelNum, "field 'tvTelNum'");
    target.tvTelNum = finder.castView(view, R.id.tvTelNum, "field 'tvTelNum'");
    view = finder.findRequiredView(source, R.id.tvEmailAddress, "field 'tvEmailAddress'");
    target.tvEmailAddress = finder.castView(view, R.id.tvEmailAddress, "field 'tvEmailAddress'");
    view = finder.findRequiredView(source, R.id.tv_no_pic, "field 'tvNoPic'");
    target.tvNoPic = finder.castView(view, R.id.tv_no_pic, "field 'tvNoPic'");
    view = finder.findRequiredView(source, R.id.rlTab1, "field 'rlTab1'");
    target.rlTab1 = finder.castView(view, R.id.rlTab1, "field 'rlTab1'");
    // The views from here on are bound only for clicks and are kept in no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNews, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvGuide, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBeauty, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAction, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvVote, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls all 19 fields assigned in bind. Click listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    target.ivDefaultImage = null;
    target.tvImageDesc = null;
    target.tvImageCount = null;
    target.tvCollegeDesc = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.tabHost = null;
    target.lvTab3Faculty = null;
    target.lvTab2Department = null;
    target.tvTelNum = null;
    target.tvEmailAddress = null;
    target.tvNoPic = null;
    target.rlTab1 = null;
  }
}
