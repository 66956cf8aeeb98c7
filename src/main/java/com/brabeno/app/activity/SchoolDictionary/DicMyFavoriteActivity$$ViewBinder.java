/*
 * Binds the activity's xsmlv field to the view with id xsmlv when ButterKnife binds the activity,
 * and sets it back to null on unbind; a layout without that id makes binding fail.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class DicMyFavoriteActivity$$ViewBinder<T extends DicMyFavoriteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xsmlv, "field 'xsmlv'");
    target.xsmlv = finder.castView(view, R.id.xsmlv, "field 'xsmlv'");
  }

  @Override public void unbind(T target) {
    target.xsmlv = null;
  }
}
