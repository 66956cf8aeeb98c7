/*
 * Connects the activity's menu button field to its view: bind finds the required view with id
 * vote_detail_menu_btn, casts it to ImageButton and stores it in the target, and unbind clears
 * that field.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class VoteDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.VoteDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vote_detail_menu_btn, "field 'voteDetailMenuBtn'");
    target.voteDetailMenuBtn = (ImageButton) finder.castView(view, R.id.vote_detail_menu_btn, "field 'voteDetailMenuBtn'");
  }

  @Override public void unbind(T target) {
    target.voteDetailMenuBtn = null;
  }
}
