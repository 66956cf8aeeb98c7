/*
 * Fills one list row's holder. bind finds the name, role-name and college-count text views in the
 * row view and stores them in the holder's fields, and unbind clears the same three fields. The
 * adapter's ViewHolder constructor calls bind once per inflated row, so recycled rows reuse these
 * references without looking them up again.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DistributeCollegeAdminListActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeCollegeAdminListActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvRoleName, "field 'tvRoleName'");
        target.tvRoleName = finder.castView(view, R.id.tvRoleName, "field 'tvRoleName'");
        view = finder.findRequiredView(source, R.id.tvCollegeCount, "field 'tvCollegeCount'");
        target.tvCollegeCount = finder.castView(view, R.id.tvCollegeCount, "field 'tvCollegeCount'");
    }

    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.tvRoleName = null;
        target.tvCollegeCount = null;
    }
}
