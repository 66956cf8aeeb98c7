/*
 * Binds the two ListViews of a floor's child row, one for left-side rooms and one for right-side
 * rooms, into MyAdapter.ViewHolder. MyAdapter.ViewHolder's constructor calls it when a child row
 * is inflated; unbind clears both references.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PremisesConfigEditActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.manageCofig.PremisesConfigEditActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.left_list, "field 'leftList'");
        target.leftList = finder.castView(view, R.id.left_list, "field 'leftList'");
        view = finder.findRequiredView(source, R.id.right_list, "field 'rightList'");
        target.rightList = finder.castView(view, R.id.right_list, "field 'rightList'");
    }

    @Override
    public void unbind(T target) {
        target.leftList = null;
        target.rightList = null;
    }
}
