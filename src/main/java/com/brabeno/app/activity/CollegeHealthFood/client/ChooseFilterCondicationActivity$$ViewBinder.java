/*
 * Binds the views of the filter screen's layout to the fields of ChooseFilterCondicationActivity,
 * and clears them again later. bind looks up each of ten views by resource id in the given source
 * and casts it to the widget type of its field. unbind sets the same ten fields back to null. bind
 * has to run before the activity touches any of these fields. Each lookup is a required one, so a
 * layout that lacks one of the ids fails inside bind instead of leaving a null field behind.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.WarpGridView;

public class ChooseFilterCondicationActivity$$ViewBinder<T extends ChooseFilterCondicationActivity> implements ButterKnife.ViewBinder<T> {
    public ChooseFilterCondicationActivity$$ViewBinder() {
    }

    /**
     * Each pair of calls finds one view by id and then casts it to the declared field type. The
     * string names the field, so a missing or wrongly typed view is reported against that field.
     * The ids come from three different R classes, and each find uses the same id as its cast.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
        View view1 = (View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view1, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        View view2 = (View) finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
        target.right_text = (TextView) finder.castView(view2, R.id.right_text, "field 'right_text'");
        View view3 = (View) finder.findRequiredView(source, com.brabeno.app.R.id.yyys_layout, "field 'yyys_layout'");
        target.yyys_layout = (LinearLayout) finder.castView(view3, com.brabeno.app.R.id.yyys_layout, "field 'yyys_layout'");
        View view4 = (View) finder.findRequiredView(source, com.brabeno.app.R.id.wss_layout, "field 'wss_layout'");
        target.wss_layout = (LinearLayout) finder.castView(view4, com.brabeno.app.R.id.wss_layout, "field 'wss_layout'");
        View view5 = (View) finder.findRequiredView(source, com.brabeno.app.R.id.kwz_layout, "field 'kwz_layout'");
        target.kwz_layout = (LinearLayout) finder.castView(view5, com.brabeno.app.R.id.kwz_layout, "field 'kwz_layout'");
        View view6 = (View) finder.findRequiredView(source, com.brabeno.app.R.id.yyys_grid, "field 'yyys_grid'");
        target.yyys_grid = (WarpGridView) finder.castView(view6, com.brabeno.app.R.id.yyys_grid, "field 'yyys_grid'");
        View view7 = (View) finder.findRequiredView(source, com.brabeno.app.R.id.wss_grid, "field 'wss_grid'");
        target.wss_grid = (WarpGridView) finder.castView(view7, com.brabeno.app.R.id.wss_grid, "field 'wss_grid'");
        View view8 = (View) finder.findRequiredView(source, com.brabeno.app.R.id.kwz_grid, "field 'kwz_grid'");
        target.kwz_grid = (WarpGridView) finder.castView(view8, com.brabeno.app.R.id.kwz_grid, "field 'kwz_grid'");
        View view9 = (View) finder.findRequiredView(source, com.brabeno.app.R.id.news_add_publish_btn, "field 'news_add_publish_btn'");
        target.news_add_publish_btn = (Button) finder.castView(view9, com.brabeno.app.R.id.news_add_publish_btn, "field 'news_add_publish_btn'");
    }

    /**
     * Nulls exactly the ten fields that bind set, so the target keeps no reference into the old
     * view tree after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.right_text = null;
        target.yyys_layout = null;
        target.wss_layout = null;
        target.kwz_layout = null;
        target.yyys_grid = null;
        target.wss_grid = null;
        target.kwz_grid = null;
        target.news_add_publish_btn = null;
    }
}
