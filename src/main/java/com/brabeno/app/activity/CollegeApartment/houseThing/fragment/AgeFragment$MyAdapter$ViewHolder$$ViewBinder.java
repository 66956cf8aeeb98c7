/*
 * Binds the three text views of one statistics list row into a ViewHolder when its constructor
 * calls ButterKnife.bind, and nulls them on unbind; each lookup is required, so a row layout
 * missing any id or holding another view type throws.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AgeFragment$MyAdapter$ViewHolder$$ViewBinder<T extends AgeFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The adapter uses this TextView only as a colour swatch by setting its background.
        view = (View) finder.findRequiredView(source, R.id.item_icon, "field 'itemIcon'");
        target.itemIcon = (TextView) finder.castView(view, R.id.item_icon, "field 'itemIcon'");
        view = (View) finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
        target.itemName = (TextView) finder.castView(view, R.id.item_name, "field 'itemName'");
        view = (View) finder.findRequiredView(source, R.id.item_count, "field 'itemCount'");
        target.itemCount = (TextView) finder.castView(view, R.id.item_count, "field 'itemCount'");
    }

    @Override
    public void unbind(T target) {
        target.itemIcon = null;
        target.itemName = null;
        target.itemCount = null;
    }
}
