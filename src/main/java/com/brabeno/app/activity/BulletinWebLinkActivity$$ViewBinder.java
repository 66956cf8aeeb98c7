/*
 * Connects a BulletinWebLinkActivity instance to its layout. bind looks up each required view by
 * id in the source and casts it into the matching field. It gives the four clickable views
 * (tvPublish, tvPreView, llType, publishBtn) a listener that forwards to the activity's
 * onViewClicked. unbind clears those same ten fields so the activity stops holding its views, and
 * bind must run before any of these fields is read.
 */
package com.brabeno.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class BulletinWebLinkActivity$$ViewBinder<T extends BulletinWebLinkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids fails at bind time
   * with the quoted field description rather than leaving a null field to crash later.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvPublish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = finder.castView(view, R.id.tvPublish, "field 'tvPublish'");
    // The debouncing listener filters rapid repeat taps, so a quick double tap on a publish view
    // does not reach onViewClicked twice; all four listeners share that one method, which branches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPreView, "field 'tvPreView' and method 'onViewClicked'");
    target.tvPreView = finder.castView(view, R.id.tvPreView, "field 'tvPreView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_college, "field 'tvCollege'");
    target.tvCollege = finder.castView(view, R.id.tv_college, "field 'tvCollege'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.llType, "field 'llType' and method 'onViewClicked'");
    target.llType = finder.castView(view, R.id.llType, "field 'llType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tbAppearAbove, "field 'tbAppearAbove'");
    target.tbAppearAbove = finder.castView(view, R.id.tbAppearAbove, "field 'tbAppearAbove'");
    view = finder.findRequiredView(source, R.id.et_input_link, "field 'etInputLink'");
    target.etInputLink = finder.castView(view, R.id.et_input_link, "field 'etInputLink'");
    view = finder.findRequiredView(source, R.id.publish_btn, "field 'publishBtn' and method 'onViewClicked'");
    target.publishBtn = finder.castView(view, R.id.publish_btn, "field 'publishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvPublish = null;
    target.tvPreView = null;
    target.tvCollege = null;
    target.etTitle = null;
    target.tvType = null;
    target.llType = null;
    target.tbAppearAbove = null;
    target.etInputLink = null;
    target.publishBtn = null;
  }
}
