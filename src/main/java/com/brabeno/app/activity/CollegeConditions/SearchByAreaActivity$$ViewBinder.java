/*
 * Binds the five views SearchByAreaActivity uses: the area name, the city tag list, the college
 * count text, the college list and the enclosing scroll view. bind looks each one up by id as a
 * required view and casts it to the type of its target field. unbind sets every one of those
 * fields back to null so the activity stops holding them.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.view.DrawableCenterTextView;
import com.brabeno.app.view.ListViewForScrollView;
import com.brabeno.app.view.TagListView;

public class SearchByAreaActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeConditions.SearchByAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAreaName, "field 'tvAreaName'");
    target.tvAreaName = finder.castView(view, R.id.tvAreaName, "field 'tvAreaName'");
    view = finder.findRequiredView(source, R.id.tagview, "field 'tagview'");
    target.tagview = finder.castView(view, R.id.tagview, "field 'tagview'");
    view = finder.findRequiredView(source, R.id.tvCollegeCount, "field 'tvCollegeCount'");
    target.tvCollegeCount = finder.castView(view, R.id.tvCollegeCount, "field 'tvCollegeCount'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  @Override
  public void unbind(T target) {
    target.tvAreaName = null;
    target.tagview = null;
    target.tvCollegeCount = null;
    target.listview = null;
    target.scrollview = null;
  }
}
