/*
 * Connects the review screen's layout to the activity. bind looks up each required view id in
 * source through the ButterKnife finder, casts the view to the field's declared type and stores it
 * straight into the target's field. unbind sets every one of those fields back to null. The
 * activity's ButterKnife.bind(this) call in onCreate runs bind, so the fields can be used only
 * after that call, and only after setContentView has supplied the layout. Any id added to or
 * removed from the layout or the activity needs a matching line in both methods here.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.NoScrollListView;

/**
 * Generic in T, so the same binder also serves subclasses of the activity. It writes the
 * activity's fields directly from this class in the same package, so those fields must not be
 * private.
 */
public class RepairReviewInfoActivity$$ViewBinder<T extends RepairReviewInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines resolves one view. findRequiredView fails with an exception naming the
     * quoted field description if the id is absent from source, and castView fails the same way
     * when the view has the wrong widget type. A layout mismatch therefore shows up at bind time
     * instead of as a null field later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton=(ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = (View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt=(TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = (View) finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
        target.right_text=(TextView) finder.castView(view, R.id.right_text, "field 'right_text'");
        view=(View) finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
        target.tv_number=(TextView) finder.castView(view, R.id.tv_number, "field 'tv_number'");
        view=(View) finder.findRequiredView(source, R.id.tv_creator_time, "field 'tv_creator_time'");
        target.tv_creator_time=(TextView) finder.castView(view, R.id.tv_creator_time, "field 'tv_creator_time'");
        view=(View) finder.findRequiredView(source, R.id.tv_area_premises, "field 'tv_area_premises'");
        target.tv_area_premises=(TextView) finder.castView(view, R.id.tv_area_premises, "field 'tv_area_premises'");
        view=(View) finder.findRequiredView(source, R.id.tv_is_free, "field 'tv_is_free'");
        target.tv_is_free=(TextView) finder.castView(view, R.id.tv_is_free, "field 'tv_is_free'");
        view=(View) finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.tv_price=(TextView) finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view=(View) finder.findRequiredView(source, R.id.tv_price2, "field 'tv_price2'");
        target.tv_price2=(TextView) finder.castView(view, R.id.tv_price2, "field 'tv_price2'");
        view=(View) finder.findRequiredView(source, R.id.tv_tv_material_price, "field 'tv_tv_material_price'");
        target.tv_tv_material_price=(TextView) finder.castView(view, R.id.tv_tv_material_price, "field 'tv_tv_material_price'");

        // Both cost lists are bound as NoScrollListView, so the layout must declare these ids with
        // that class or the cast fails.
        view = (View) finder.findRequiredView(source, R.id.listView_material, "field 'listView_material'");
        target.listView_material = (NoScrollListView) finder.castView(view, R.id.listView_material, "field 'listView_material'");
        view=(View) finder.findRequiredView(source, R.id.tv_tv_person_hour_price, "field 'tv_tv_person_hour_price'");
        target.tv_tv_person_hour_price=(TextView) finder.castView(view, R.id.tv_tv_person_hour_price, "field 'tv_tv_person_hour_price'");

        view = (View) finder.findRequiredView(source, R.id.listView_person_hour, "field 'listView_person_hour'");
        target.listView_person_hour = (NoScrollListView) finder.castView(view, R.id.listView_person_hour, "field 'listView_person_hour'");
        view=(View) finder.findRequiredView(source, R.id.tv_tv_manage_price, "field 'tv_tv_manage_price'");
        target.tv_tv_manage_price=(TextView) finder.castView(view, R.id.tv_tv_manage_price, "field 'tv_tv_manage_price'");
        view=(View) finder.findRequiredView(source, R.id.tv_to_repair_detail, "field 'tv_to_repair_detail'");
        target.tv_to_repair_detail=(TextView) finder.castView(view, R.id.tv_to_repair_detail, "field 'tv_to_repair_detail'");

        // These two RecyclerViews are the before-repair and after-repair photo strips. The
        // activity looks them up again by the same ids when it fills them.
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
        target.recycler_view = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
        view = (View) finder.findRequiredView(source, R.id.recycler_view2, "field 'recycler_view2'");
        target.recycler_view2 = (RecyclerView) finder.castView(view, R.id.recycler_view2, "field 'recycler_view2'");

        view=(View) finder.findRequiredView(source, R.id.tv_title51, "field 'tv_title51'");
        target.tv_title51=(TextView) finder.castView(view, R.id.tv_title51, "field 'tv_title51'");
        // The three LinearLayouts bound from here on are the panels the activity shows or hides by
        // review status. The text views bound after each one are the views it fills or wires for
        // that panel.
        view = (View) finder.findRequiredView(source, R.id.review_layout, "field 'review_layout'");
        target.review_layout = (LinearLayout) finder.castView(view, R.id.review_layout, "field 'review_layout'");
        view = (View) finder.findRequiredView(source, R.id.tv_unpass, "field 'tv_unpass'");
        target.tv_unpass = (TextView) finder.castView(view, R.id.tv_unpass, "field 'tv_unpass'");
        view = (View) finder.findRequiredView(source, R.id.tv_pass, "field 'tv_pass'");
        target.tv_pass = (TextView) finder.castView(view, R.id.tv_pass, "field 'tv_pass'");

        view = (View) finder.findRequiredView(source, R.id.unpass_layout, "field 'unpass_layout'");
        target.unpass_layout = (LinearLayout) finder.castView(view, R.id.unpass_layout, "field 'unpass_layout'");
        view = (View) finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
        target.tv_reason = (TextView) finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
        view = (View) finder.findRequiredView(source, R.id.tv_op_person, "field 'tv_op_person'");
        target.tv_op_person = (TextView) finder.castView(view, R.id.tv_op_person, "field 'tv_op_person'");

        view = (View) finder.findRequiredView(source, R.id.pass_layout, "field 'pass_layout'");
        target.pass_layout = (LinearLayout) finder.castView(view, R.id.pass_layout, "field 'pass_layout'");
        view = (View) finder.findRequiredView(source, R.id.tv_op_pass_person, "field 'tv_op_pass_person'");
        target.tv_op_pass_person= (TextView) finder.castView(view, R.id.tv_op_pass_person, "field 'tv_op_pass_person'");



    }

    /**
     * Clears exactly the 26 fields that bind assigned, so the activity stops holding the views
     * once unbinding happens. Listeners the activity set on those views are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.right_text = null;

        target.tv_number = null;
        target.tv_creator_time = null;
        target.tv_area_premises = null;
        target.tv_is_free = null;
        target.tv_price = null;
        target.tv_price2 = null;
        target.tv_tv_material_price = null;
        target.listView_material = null;
        target.tv_tv_person_hour_price = null;
        target.listView_person_hour = null;
        target.tv_tv_manage_price = null;
        target.tv_to_repair_detail = null;

        target.recycler_view = null;
        target.recycler_view2 = null;

        target.tv_title51=null;

        target.review_layout=null;
        target.tv_unpass=null;
        target.tv_pass=null;

        target.unpass_layout = null;
        target.tv_reason=null;
        target.tv_op_person=null;

        target.pass_layout = null;
        target.tv_op_pass_person = null;
    }


}
