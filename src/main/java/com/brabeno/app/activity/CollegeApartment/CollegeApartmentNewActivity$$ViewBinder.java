/*
 * Connects the activity's annotated view fields to the views in its inflated layout, and clears
 * them again. bind looks up each required id in the source and casts the view it finds to the
 * field's declared type. unbind nulls the same twelve fields. The two methods must list the same
 * fields. Because the ids come from three different R classes, the layout the activity sets must
 * contain every one of them before binding runs.
 */
package com.brabeno.app.activity.CollegeApartment;

import android.view.View;

/**
 * The generic bound lets one binder assign fields on the activity or on any subclass of it. The
 * fields are written directly, so they cannot be private.
 */
public class CollegeApartmentNewActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.CollegeApartmentNewActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when the id is missing from the source, and the quoted text names the
     * field in the error. castView then converts the view to the field's type, so a layout view of
     * the wrong class fails at bind time instead of at first use.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The back button and the right action text take their ids from an R class other than the
        // app's main one, so the layout must carry ids from that class.
        view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
        // The title id comes from a library's R class. The layout therefore needs a view tagged
        // with that library id.
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.right_text, "field 'right_text'");
        target.right_text = finder.castView(view, com.brabeno.app.sxsfdx.R.id.right_text, "field 'right_text'");
        // The remaining ids come from the app's own R class.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.have_out_people, "field 'have_out_people'");
        target.have_out_people = finder.castView(view, com.brabeno.app.R.id.have_out_people, "field 'have_out_people'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.college_apartment_mine, "field 'collegeApartmentMine'");
        target.collegeApartmentMine = finder.castView(view, com.brabeno.app.R.id.college_apartment_mine, "field 'collegeApartmentMine'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.college_apartment_mine_list, "field 'collegeApartmentMineList'");
        target.collegeApartmentMineList = finder.castView(view, com.brabeno.app.R.id.college_apartment_mine_list, "field 'collegeApartmentMineList'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.college_apartment_manage, "field 'collegeApartmentManage'");
        target.collegeApartmentManage = finder.castView(view, com.brabeno.app.R.id.college_apartment_manage, "field 'collegeApartmentManage'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.college_apartment_sushe_manage_list, "field 'collegeApartmentSusheManageList'");
        target.collegeApartmentSusheManageList = finder.castView(view, com.brabeno.app.R.id.college_apartment_sushe_manage_list, "field 'collegeApartmentSusheManageList'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.college_apartment_richang_manage_list, "field 'collegeApartmentRichangManageList'");
        target.collegeApartmentRichangManageList = finder.castView(view, com.brabeno.app.R.id.college_apartment_richang_manage_list, "field 'collegeApartmentRichangManageList'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.my_apartment_layout, "field 'myApartmentLayout'");
        target.myApartmentLayout = finder.castView(view, com.brabeno.app.R.id.my_apartment_layout, "field 'myApartmentLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.apartment_manage_layout, "field 'apartmentManageLayout'");
        target.apartmentManageLayout = finder.castView(view, com.brabeno.app.R.id.apartment_manage_layout, "field 'apartmentManageLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.apartment_manage_richang_layout, "field 'apartmentManageRichangLayout'");
        target.apartmentManageRichangLayout = finder.castView(view, com.brabeno.app.R.id.apartment_manage_richang_layout, "field 'apartmentManageRichangLayout'");
    }

    /**
     * Nulls every field that bind assigned, so the target no longer holds references to its views.
     * The views themselves are left untouched.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.right_text = null;
        target.have_out_people = null;
        target.collegeApartmentMine = null;
        target.collegeApartmentMineList = null;
        target.collegeApartmentManage = null;
        target.collegeApartmentSusheManageList = null;
        target.collegeApartmentRichangManageList = null;
        target.myApartmentLayout = null;
        target.apartmentManageLayout = null;
        target.apartmentManageRichangLayout = null;
    }
}
