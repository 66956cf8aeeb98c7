/*
 * Connects MomentKeyWordsActivity's fields to its views: bind looks up the search field, tag list
 * and more button by id, failing if any is absent, and routes clicks on the more button to
 * onViewClicked; unbind clears the three fields.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.TagListView;

public class MomentKeyWordsActivity$$ViewBinder<T extends MomentKeyWordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.key_words_tagview, "field 'mTagListView'");
    target.mTagListView = finder.castView(view, com.brabeno.app.R.id.key_words_tagview, "field 'mTagListView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_more, "field 'btnMore' and method 'onViewClicked'");
    target.btnMore = finder.castView(view, com.brabeno.app.R.id.btn_more, "field 'btnMore'");
    // Clicks pass through ButterKnife's debouncing listener, which ignores repeats in quick
    // succession, so one tap does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.searchEdit = null;
    target.mTagListView = null;
    target.btnMore = null;
  }
}
