/*
 * Connects the fuel-up list screen to its layout through ButterKnife. bind looks up eight views in
 * source by resource id and casts each into the matching field of the activity. Four of those
 * views also get click listeners that forward to the activity's onViewClicked. unbind clears the
 * same eight fields, so bind must run before the fields are used.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

/**
 * 加油列表的视图绑定
 */

public class FeulUpListActivity$$ViewBinder<T extends FeulUpListActivity> implements ButterKnife.ViewBinder<T>{
    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding fail
     * with the quoted field description instead of leaving a field null. The listView and
     * search_btn ids come from a different R class than the rest, which matches the activity's
     * annotations.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.create_btn, "field 'createBtn'");
        target.createBtn = finder.castView(view, com.brabeno.app.R.id.create_btn, "field 'createBtn'");
        view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
        target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'");
        // The debouncing listener filters rapid repeat taps and hands the clicked view to
        // onViewClicked, which tells the four clickable views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_search_start_time, "field 'tvSearchStartTime' and method 'onViewClicked'");
        target.tvSearchStartTime = finder.castView(view, com.brabeno.app.R.id.tv_search_start_time, "field 'tvSearchStartTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_search_end_time, "field 'tvSearchEndTime' and method 'onViewClicked'");
        target.tvSearchEndTime = finder.castView(view, com.brabeno.app.R.id.tv_search_end_time, "field 'tvSearchEndTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The tv_search_car_num id is bound to the EditText field etSearchCarNum, and that view
        // gets no click listener.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_search_car_num, "field 'etSearchCarNum'");
        target.etSearchCarNum = finder.castView(view, com.brabeno.app.R.id.tv_search_car_num, "field 'etSearchCarNum'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
        target.btnDoSearch = finder.castView(view, com.brabeno.app.R.id.btn_do_search, "field 'btnDoSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.search_layout, "field 'searchLayout'");
        target.searchLayout = finder.castView(view, com.brabeno.app.R.id.search_layout, "field 'searchLayout'");
    }

    /**
     * Nulls every field that bind set; click listeners already attached to the views themselves
     * are left in place.
     */
    @Override
    public void unbind(T target) {
        target.listView = null;
        target.createBtn = null;
        target.searchBtn = null;
        target.tvSearchStartTime = null;
        target.tvSearchEndTime = null;
        target.etSearchCarNum = null;
        target.btnDoSearch = null;
        target.searchLayout = null;
    }
}
