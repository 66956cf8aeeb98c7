/*
 * Binds CarClubNoticeAddActivity's title, input, word count, photo grid and submit views by id
 * into the activity's fields through ButterKnife's Finder, and routes submit clicks to the
 * activity's onViewClicked. bind must run before those fields are used, and unbind clears them
 * afterwards.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class CarClubNoticeAddActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.CarClubNoticeAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.wordcount, "field 'wordcount'");
    target.wordcount = finder.castView(view, R.id.wordcount, "field 'wordcount'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
    target.photoGridview = finder.castView(view, R.id.photo_gridview, "field 'photoGridview'");
    // The description names both the field and the click method, so an error about a missing
    // submit_btn view covers both.
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views; the click listener set in
    // bind is not removed here.
    target.tvTitle = null;
    target.etTitle = null;
    target.wordcount = null;
    target.etContent = null;
    target.photoGridview = null;
    target.submitBtn = null;
  }
}
