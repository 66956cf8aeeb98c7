/*
 * Fills the four TextView fields of a list row's ViewHolder from the row view given as source, and
 * nulls them again in unbind. findRequiredView fails if any of these ids is absent from the row
 * layout. The adapter reaches this through ButterKnife.bind(this, view) in the ViewHolder
 * constructor, once for each freshly inflated row.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SuperAdminListActivity$SuperAdminAdapter$ViewHolder$$ViewBinder<T extends SuperAdminListActivity.SuperAdminAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvCollege, "field 'tvCollege'");
        target.tvCollege = finder.castView(view, R.id.tvCollege, "field 'tvCollege'");
        view = finder.findRequiredView(source, R.id.tvAuthCollege, "field 'tvAuthCollege'");
        target.tvAuthCollege = finder.castView(view, R.id.tvAuthCollege, "field 'tvAuthCollege'");
        view = finder.findRequiredView(source, R.id.tvAuthTime, "field 'tvAuthTime'");
        target.tvAuthTime = finder.castView(view, R.id.tvAuthTime, "field 'tvAuthTime'");
    }

    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.tvCollege = null;
        target.tvAuthCollege = null;
        target.tvAuthTime = null;
    }
}
