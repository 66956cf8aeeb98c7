/*
 * Binds the activity's layout views to its fields and sends their clicks to its single onClick
 * method. bind finds each required view by id in the source, casts it into the matching field, and
 * gives the five clickable views a debouncing listener that calls target.onClick. unbind sets
 * every field that bind filled back to null.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * T is bounded by the activity type, so bind can assign the activity's package-visible view fields
 * directly.
 */
public class MemorabiliaAddActivity$$ViewBinder<T extends MemorabiliaAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports an error using the description string when an id is not in the
   * inflated layout, so every id listed here must exist there.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mm_tv_time, "field 'mmTvTime' and method 'onClick'");
    target.mmTvTime = finder.castView(view, R.id.mm_tv_time, "field 'mmTvTime'");
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before the previous one
    // is released, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mm_et_title, "field 'mmEtTitle'");
    target.mmEtTitle = finder.castView(view, R.id.mm_et_title, "field 'mmEtTitle'");
    view = finder.findRequiredView(source, R.id.mm_et_content, "field 'mmEtContent'");
    target.mmEtContent = finder.castView(view, R.id.mm_et_content, "field 'mmEtContent'");
    view = finder.findRequiredView(source, R.id.mm_photo_gridview, "field 'mmPhotoGridview'");
    target.mmPhotoGridview = finder.castView(view, R.id.mm_photo_gridview, "field 'mmPhotoGridview'");
    view = finder.findRequiredView(source, R.id.tv_range, "field 'tvRange' and method 'onClick'");
    target.tvRange = finder.castView(view, R.id.tv_range, "field 'tvRange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three check boxes get no listener here; the activity adds its own checked-change
    // listener to the college box after binding.
    view = finder.findRequiredView(source, R.id.cb_college_event, "field 'cbCollegeEvent'");
    target.cbCollegeEvent = finder.castView(view, R.id.cb_college_event, "field 'cbCollegeEvent'");
    view = finder.findRequiredView(source, R.id.cb_history_event, "field 'cbHistoryEvent'");
    target.cbHistoryEvent = finder.castView(view, R.id.cb_history_event, "field 'cbHistoryEvent'");
    view = finder.findRequiredView(source, R.id.cb_industry_event, "field 'cbIndustryEvent'");
    target.cbIndustryEvent = finder.castView(view, R.id.cb_industry_event, "field 'cbIndustryEvent'");
    view = finder.findRequiredView(source, R.id.mm_tv_college, "field 'mmTvCollege'");
    target.mmTvCollege = finder.castView(view, R.id.mm_tv_college, "field 'mmTvCollege'");
    view = finder.findRequiredView(source, R.id.ll_college_lay, "field 'llCollegeLay' and method 'onClick'");
    target.llCollegeLay = finder.castView(view, R.id.ll_college_lay, "field 'llCollegeLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The save button is a TextView, so the cast and the field type must stay TextView.
    view = finder.findRequiredView(source, R.id.mm_btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.mm_btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views themselves.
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
