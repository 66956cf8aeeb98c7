/*
 * Wires the activity's four view fields to views in its inflated layout and clears them again.
 * bind looks up each view by id, fails with the quoted field name if it is absent, casts it to the
 * field's type and stores it; unbind nulls the same four fields.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class AllEmployeeFamilyListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.AllEmployeeFamilyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_from_college, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_from_college, "field 'tvSubTitle'");
    // The title and subtitle ids come from com.brabeno.app.R, while the search box and list ids
    // come from com.brabeno.app.sxsfdx.R, matching the @Bind annotations on the activity.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, com.brabeno.app.sxsfdx.R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.searchEdit = null;
    target.listView = null;
  }
}
