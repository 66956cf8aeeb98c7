/*
 * Binds the five views of a floor's group row (floor number, three counts and the floor checkbox)
 * into MyAdapter.MainViewHolder. MainViewHolder's constructor calls it once per inflated group
 * row, and unbind nulls the same fields.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PremisesConfigEditActivity$MyAdapter$MainViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.manageCofig.PremisesConfigEditActivity.MyAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_num, "field 'flNum'");
        target.flNum = finder.castView(view, R.id.fl_num, "field 'flNum'");
        view = finder.findRequiredView(source, R.id.room_count, "field 'roomCount'");
        target.roomCount = finder.castView(view, R.id.room_count, "field 'roomCount'");
        view = finder.findRequiredView(source, R.id.hostel_count, "field 'hostelCount'");
        target.hostelCount = finder.castView(view, R.id.hostel_count, "field 'hostelCount'");
        view = finder.findRequiredView(source, R.id.empty_count, "field 'emptyCount'");
        target.emptyCount = finder.castView(view, R.id.empty_count, "field 'emptyCount'");
        // Only the reference is bound here; the checkbox's click handling and visibility are set
        // each time getGroupView binds the row.
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    }

    @Override
    public void unbind(T target) {
        target.flNum = null;
        target.roomCount = null;
        target.hostelCount = null;
        target.emptyCount = null;
        target.checkBox = null;
    }
}
