/*
 * Binds the seven annotated views of PremisesConfigEditActivity from its inflated layout into the
 * activity's fields. It also routes clicks on the left button and the right text to the activity's
 * onClick. ButterKnife.bind(this) in onCreate runs bind, so it has to follow setContentView.
 * unbind clears the same seven fields, leaving the activity with no references to those views.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class PremisesConfigEditActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.manageCofig.PremisesConfigEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The ids come from the com.brabeno.app.sxsfdx R class, which matches the activity's @Bind
        // annotations.
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        // DebouncingOnClickListener drops a rapid repeat tap before it reaches doClick, so onClick
        // sees one click per tap burst; both wired views share the single onClick method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // titleTxt is looked up by an id from the io.rong.imkit library's R class rather than the
        // app's own, matching the activity's annotation.
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
        target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'");
        target.houseResListview = finder.castView(view, com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.house_res_update_num, "field 'houseResUpdateNum'");
        target.houseResUpdateNum = finder.castView(view, com.brabeno.app.R.id.house_res_update_num, "field 'houseResUpdateNum'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.house_res_update, "field 'houseResUpdate'");
        target.houseResUpdate = finder.castView(view, com.brabeno.app.R.id.house_res_update, "field 'houseResUpdate'");
    }

    /**
     * After unbind every field is null, so activity code that touches these views later would
     * throw.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.txtTitleLayout = null;
        target.houseResListview = null;
        target.rightText = null;
        target.houseResUpdateNum = null;
        target.houseResUpdate = null;
    }
}
