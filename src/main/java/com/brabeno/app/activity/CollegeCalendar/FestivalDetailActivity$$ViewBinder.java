/*
 * Wires the festival detail screen's back button and five text views for ButterKnife. bind looks
 * up each id in the given source through findRequiredView, which reports an error when the view is
 * missing. It then casts the view and assigns the matching field on the target. unbind clears the
 * same six fields. The string passed with each lookup names the field in any error the finder
 * reports.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class FestivalDetailActivity$$ViewBinder<T extends FestivalDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = (TextView) finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_abb, "field 'tvAbb'");
    target.tvAbb = (TextView) finder.castView(view, R.id.tv_abb, "field 'tvAbb'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  /**
   * Nulls exactly the fields bind set, so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.tvCategory = null;
    target.tvTitle = null;
    target.tvAbb = null;
    target.tvDate = null;
    target.tvContent = null;
  }
}
