/*
 * Binds the activity's content EditText to its mEtContent field when bind runs, failing if the
 * view is missing, and sets that field back to null in unbind.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ReportComplaintsActivity$$ViewBinder<T extends ReportComplaintsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_add_et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.news_add_et_content, "field 'mEtContent'");
  }

  @Override
  public void unbind(T target) {
    target.mEtContent = null;
  }
}
