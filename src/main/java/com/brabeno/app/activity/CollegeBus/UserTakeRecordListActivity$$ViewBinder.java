/*
 * Lets ButterKnife fill and clear the activity's two view fields: bind finds each required view in
 * the source and casts it into the target, and unbind sets both back to null.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class UserTakeRecordListActivity$$ViewBinder<T extends UserTakeRecordListActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_extra_info, "field 'tvExtraInfo'");
    target.tvExtraInfo = finder.castView(view, R.id.tv_extra_info, "field 'tvExtraInfo'");
    // The list id comes from the sxsfdx R class and the text id from the base R class, as in the
    // activity's Bind annotations.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.tvExtraInfo = null;
    target.listView = null;
  }
}
