/*
 * Connects MemorabiliaEditActivity's fields to views found in the given source and routes clicks
 * from five of them to the activity's single onClick. bind looks up each id with findRequiredView,
 * which fails when the view is absent; castView then checks the type before the field is assigned,
 * and the string passed along names the field in that failure message. Click targets get a
 * DebouncingOnClickListener, which drops repeated clicks arriving in quick succession. Because all
 * of them share one handler, onClick has to tell sources apart by view id. bind must run before
 * the fields are used, and unbind clears every field that bind set.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.WrapScrollViewGridView;

public class MemorabiliaEditActivity$$ViewBinder<T extends MemorabiliaEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous listeners capture it and call back into the activity
   * long after bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, since this view is bound to both and a
    // missing view breaks each.
    view = finder.findRequiredView(source, R.id.mm_tv_time, "field 'mmTvTime' and method 'onClick'");
    target.mmTvTime = (TextView) finder.castView(view, R.id.mm_tv_time, "field 'mmTvTime'");
    // Each click target gets this same listener shape, and it forwards the view it received so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mm_et_title, "field 'mmEtTitle'");
    target.mmEtTitle = (EditText) finder.castView(view, R.id.mm_et_title, "field 'mmEtTitle'");
    view = finder.findRequiredView(source, R.id.mm_et_content, "field 'mmEtContent'");
    target.mmEtContent = (EditText) finder.castView(view, R.id.mm_et_content, "field 'mmEtContent'");
    view = finder.findRequiredView(source, R.id.mm_photo_gridview, "field 'mmPhotoGridview'");
    target.mmPhotoGridview = (WrapScrollViewGridView) finder.castView(view, R.id.mm_photo_gridview, "field 'mmPhotoGridview'");
    view = finder.findRequiredView(source, R.id.tv_range, "field 'tvRange' and method 'onClick'");
    target.tvRange = (TextView) finder.castView(view, R.id.tv_range, "field 'tvRange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
    target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three event checkboxes are bound as fields only; any reaction to their checked state
    // lies in the activity, not in a listener set here.
    view = finder.findRequiredView(source, R.id.cb_college_event, "field 'cbCollegeEvent'");
    target.cbCollegeEvent = (CheckBox) finder.castView(view, R.id.cb_college_event, "field 'cbCollegeEvent'");
    view = finder.findRequiredView(source, R.id.cb_history_event, "field 'cbHistoryEvent'");
    target.cbHistoryEvent = (CheckBox) finder.castView(view, R.id.cb_history_event, "field 'cbHistoryEvent'");
    view = finder.findRequiredView(source, R.id.cb_industry_event, "field 'cbIndustryEvent'");
    target.cbIndustryEvent = (CheckBox) finder.castView(view, R.id.cb_industry_event, "field 'cbIndustryEvent'");
    view = finder.findRequiredView(source, R.id.mm_tv_college, "field 'mmTvCollege'");
    target.mmTvCollege = (TextView) finder.castView(view, R.id.mm_tv_college, "field 'mmTvCollege'");
    view = finder.findRequiredView(source, R.id.ll_college_lay, "field 'llCollegeLay' and method 'onClick'");
    target.llCollegeLay = (LinearLayout) finder.castView(view, R.id.ll_college_lay, "field 'llCollegeLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The save control is declared and cast as a TextView, so the layout can use any TextView
    // subclass for it.
    view = finder.findRequiredView(source, R.id.mm_btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = (TextView) finder.castView(view, R.id.mm_btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two containers are bound as fields only, with no click handling.
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = (LinearLayout) finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = (ScrollView) finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay on their views and go away
   * with them.
   */
  @Override public void unbind(T target) {
    target.mmTvTime = null;
    target.mmEtTitle = null;
    target.mmEtContent = null;
    target.mmPhotoGridview = null;
    target.tvRange = null;
    target.tvType = null;
    target.cbCollegeEvent = null;
    target.cbHistoryEvent = null;
    target.cbIndustryEvent = null;
    target.mmTvCollege = null;
    target.llCollegeLay = null;
    target.btnSave = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
