/*
 * Connects RetreatNotAuditListActivity's annotated fields to the views in its layout. bind looks
 * up each required view by id, casts it into the target's field and routes the back button's
 * clicks to onViewClicked; unbind clears the same three fields so the activity no longer holds the
 * views.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class RetreatNotAuditListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.graduateRetreat.RetreatNotAuditListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is absent, so all three
        // views must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'titleName'");
        target.titleName = finder.castView(view, com.brabeno.app.R.id.title_name, "field 'titleName'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleName = null;
        target.listView = null;
    }
}
