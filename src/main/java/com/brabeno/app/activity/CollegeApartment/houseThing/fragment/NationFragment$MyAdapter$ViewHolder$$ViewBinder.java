/*
 * Fills the list row holder's three TextView fields from a row view, using one find-then-cast step
 * per id. unbind clears them again. The holder's constructor triggers this through
 * ButterKnife.bind, so each inflated row gets its own holder with its own views.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class NationFragment$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.houseThing.fragment.NationFragment.MyAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.item_icon, "field 'itemIcon'");
        target.itemIcon = finder.castView(view, R.id.item_icon, "field 'itemIcon'");
        view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
        target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
        view = finder.findRequiredView(source, R.id.item_count, "field 'itemCount'");
        target.itemCount = finder.castView(view, R.id.item_count, "field 'itemCount'");
    }

    @Override
    public void unbind(T target) {
        // After this the holder no longer references the row's views.
        target.itemIcon = null;
        target.itemName = null;
        target.itemCount = null;
    }
}
