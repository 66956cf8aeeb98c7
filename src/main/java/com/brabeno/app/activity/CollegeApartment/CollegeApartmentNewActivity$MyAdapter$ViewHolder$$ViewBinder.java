/*
 * Fills the three views of one grid cell holder (icon, label and count badge) by looking up each
 * id inside the cell's root view and casting it to the field type. unbind nulls the same three
 * fields. The adapter's holder constructor calls bind once for each inflated cell.
 */
package com.brabeno.app.activity.CollegeApartment;

import android.view.View;

public class CollegeApartmentNewActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.CollegeApartmentNewActivity.MyAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Here the source is the cell view passed to the holder constructor. The ids are therefore
     * searched only inside that one cell, not across the whole activity.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.brabeno.app.R.id.college_apartment_list_img, "field 'collegeApartmentListImg'");
        target.collegeApartmentListImg = finder.castView(view, com.brabeno.app.R.id.college_apartment_list_img, "field 'collegeApartmentListImg'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.college_apartment_list_name, "field 'collegeApartmentListName'");
        target.collegeApartmentListName = finder.castView(view, com.brabeno.app.R.id.college_apartment_list_name, "field 'collegeApartmentListName'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.college_apartment_list_point, "field 'collegeApartmentListPoint'");
        target.collegeApartmentListPoint = finder.castView(view, com.brabeno.app.R.id.college_apartment_list_point, "field 'collegeApartmentListPoint'");
    }

    @Override
    public void unbind(T target) {
        target.collegeApartmentListImg = null;
        target.collegeApartmentListName = null;
        target.collegeApartmentListPoint = null;
    }
}
