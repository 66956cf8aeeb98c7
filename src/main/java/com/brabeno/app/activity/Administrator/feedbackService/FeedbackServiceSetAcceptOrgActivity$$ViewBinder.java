/*
 * Attaches the list view from the activity's layout to its listView field on bind, failing if no
 * view has that id, and clears the field on unbind so the activity no longer holds it.
 */
package com.brabeno.app.activity.Administrator.feedbackService;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class FeedbackServiceSetAcceptOrgActivity$$ViewBinder<T extends FeedbackServiceSetAcceptOrgActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
    }
}
