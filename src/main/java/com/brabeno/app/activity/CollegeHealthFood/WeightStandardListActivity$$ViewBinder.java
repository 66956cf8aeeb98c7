/*
 * Binds five views of WeightStandardListActivity by id and clears them again. bind looks up each
 * view in source through finder.findRequiredView, casts it with castView and stores it in the
 * matching field of target. The quoted field names are the descriptions ButterKnife uses in its
 * error when a required view is missing. unbind sets the same five fields back to null.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class WeightStandardListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeHealthFood.WeightStandardListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs during ButterKnife.bind(this). The fields are filled in the order shown, and each
     * lookup must succeed before the next one runs.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
        target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
        target.category_list = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    }

    /**
     * Drops the activity's references to its views so that nothing is reached through them after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.right_Button = null;
        target.category_list = null;
        target.add_btn = null;
    }
}
