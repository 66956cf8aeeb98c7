/*
 * Binds the activity's view fields to views in its inflated layout and wires its preview and
 * publish buttons to the activity's click handler. bind looks up each required view by ID, casts
 * it to the field's type and stores it on the target. unbind clears those same fields, so it pairs
 * with a prior bind on the same target.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SchoolNewsWebLinkActivity$$ViewBinder<T extends SchoolNewsWebLinkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error if the ID is not in the layout; the description string
   * only names the field and method in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_preview, "field 'btnPreview' and method 'onViewClicked'");
    target.btnPreview = finder.castView(view, R.id.tv_preview, "field 'btnPreview'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'btnPublish' and method 'onViewClicked'");
    target.btnPublish = finder.castView(view, R.id.tv_publish, "field 'btnPublish'");
    // Both buttons forward to the same onViewClicked, which tells them apart by the clicked view's
    // ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.news_add_tv_college, "field 'newsAddTvCollege'");
    target.newsAddTvCollege = finder.castView(view, R.id.news_add_tv_college, "field 'newsAddTvCollege'");
    view = finder.findRequiredView(source, R.id.news_add_et_title, "field 'newsAddEtTitle'");
    target.newsAddEtTitle = finder.castView(view, R.id.news_add_et_title, "field 'newsAddEtTitle'");
    view = finder.findRequiredView(source, R.id.et_input_link, "field 'etInputLink'");
    target.etInputLink = finder.castView(view, R.id.et_input_link, "field 'etInputLink'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnPreview = null;
    target.btnPublish = null;
    target.newsAddTvCollege = null;
    target.newsAddEtTitle = null;
    target.etInputLink = null;
    target.scrollview = null;
  }
}
