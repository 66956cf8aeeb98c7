/*
 * Binds the view with id iv_menu from the source into the target's ivMenu field, failing if it is
 * missing, and clears that field again on unbind.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class VoteActionActivity$$ViewBinder<T extends VoteActionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
    target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
  }

  @Override public void unbind(T target) {
    target.ivMenu = null;
  }
}
