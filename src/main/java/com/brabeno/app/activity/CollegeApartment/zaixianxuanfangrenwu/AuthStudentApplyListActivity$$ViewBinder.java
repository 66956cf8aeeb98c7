/*
 * Generated ButterKnife binder that fills the activity's view fields from its inflated layout and
 * clears them again. bind looks up each id with findRequiredView, which fails with the quoted
 * field description when a view is missing, and casts the view to the field's type. unbind nulls
 * the same five fields so the activity stops holding its views.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

public class AuthStudentApplyListActivity$$ViewBinder<T extends AuthStudentApplyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ids come from three different R classes, matching the @Bind annotations on the activity.
    // If an annotation's id changes, change it here too, or the lookup will target a different
    // view.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    target.titleBottom = (TextView) finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.list_view, "field 'listView'");
    target.listView = (XSwipeMenuListView_WrapScrollView) finder.castView(view, com.brabeno.app.R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, com.brabeno.app.R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.titleBottom = null;
    target.listView = null;
    target.recyclerView = null;
  }
}
