/*
 * Binds the eight view fields of the college rank-list activity from its layout, and clears them
 * again. bind looks up each view by id through the ButterKnife finder, casts it to the field's
 * type and stores it on the target. unbind sets the same fields back to null so the target no
 * longer holds the views.
 */
package com.brabeno.app.activity.Administrator.uqlifemanage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class UqLifeCollegeRankListActivity$$ViewBinder<T extends UqLifeCollegeRankListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup pairs findRequiredView with castView on the same id. The quoted field name is
     * the description ButterKnife puts in its error when the view is missing or has the wrong
     * type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
        target.category_list = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
        target.mIvSearch = finder.castView(view, R.id.et_search, "field 'mIvSearch'");
        view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
        target.tv_start_time2 = finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");
        view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
        target.tv_end_time2 = finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");
    }

    /**
     * Must clear every field that bind assigned; a field bound above but left out here would keep
     * its view reachable after unbinding.
     */
    @Override public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.rightText = null;
        target.category_list = null;
        target.add_btn = null;
        target.mIvSearch = null;
        target.tv_start_time2 = null;
        target.tv_end_time2 = null;
    }
}
