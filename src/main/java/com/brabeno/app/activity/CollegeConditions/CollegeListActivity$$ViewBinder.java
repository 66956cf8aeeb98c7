/*
 * Binds the four views of the college list layout to the matching package-private fields of
 * CollegeListActivity, and clears them again later. bind looks up each view by its resource id,
 * casts it to the field's type and assigns it. unbind sets the same four fields to null so the
 * activity no longer holds the views.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class CollegeListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeConditions.CollegeListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the inflated layout, and the quoted text
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.tvDownTitle, "field 'tvDownTitle'");
        target.tvDownTitle = finder.castView(view, R.id.tvDownTitle, "field 'tvDownTitle'");
        view = finder.findRequiredView(source, R.id.tvUpTitle, "field 'tvUpTitle'");
        target.tvUpTitle = finder.castView(view, R.id.tvUpTitle, "field 'tvUpTitle'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        target.tvDownTitle = null;
        target.tvUpTitle = null;
        target.tvTitle = null;
        target.listview = null;
    }
}
