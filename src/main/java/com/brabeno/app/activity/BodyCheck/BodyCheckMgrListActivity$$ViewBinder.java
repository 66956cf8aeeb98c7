/*
 * Generated ButterKnife binder that finds the list view and the create button in the activity's
 * layout, casts them, and stores them in the activity's package-visible fields. Unbind sets both
 * fields to null so the activity no longer holds the views after teardown.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class BodyCheckMgrListActivity$$ViewBinder<T extends BodyCheckMgrListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list view id comes from the sxsfdx R class, while the button id below comes from
    // com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.create_btn, "field 'createBtn'");
    target.createBtn = finder.castView(view, com.brabeno.app.R.id.create_btn, "field 'createBtn'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.createBtn = null;
  }
}
