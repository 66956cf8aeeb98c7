/*
 * Connects MemorabiliaListActivity's annotated view fields to the views of its inflated layout and
 * routes their clicks. bind looks up each id through the Finder, casts the view to the field's
 * declared type and assigns it straight into the target's fields, which works because the binder
 * sits in the activity's package and the fields are package-private. Fourteen of the views also
 * get a debouncing click listener, and every one of those listeners forwards to the single
 * target.onClick, where the view id selects the action. unbind sets the same 27 fields back to
 * null.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type bound on T lets bind write the activity's fields and call its onClick without casts;
 * ButterKnife.bind(this) in the activity reaches this class for that activity type.
 */
public class MemorabiliaListActivity$$ViewBinder<T extends com.brabeno.app.activity.SchoolMemorabilia.MemorabiliaListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs in field order, so a missing or mistyped view fails at the first bad id and later
     * fields stay unassigned; source is whatever holds the views, which is the activity itself
     * when ButterKnife.bind(this) is used.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup because each view is only needed long enough to cast
        // it and, for clickable ones, attach a listener.
        View view;
        // findRequiredView throws when the id is not present in the source, and the description
        // string names the field and method so that error points to the binding that failed.
        view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
        // castView converts the found view to the field's type, here Button; if the layout
        // declares a different widget class for this id, the cast fails and the description
        // identifies the field.
        target.menuBtn = finder.castView(view, R.id.menu_btn, "field 'menuBtn'");
        // The listener goes on the same view that was just cast into the field, so the field and
        // the click source are one object.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        // Every forwarded click reaches the same onClick, so the activity must
                        // distinguish views by getId(); adding a click binding here without a
                        // matching case there means the click does nothing.
                        target.onClick(p0);
                    }
                });
        // The four tab radio buttons are bound without a click listener here; the activity
        // attaches its own listeners that switch the TabHost.
        view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
        target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
        view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
        target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
        view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3'");
        target.tvTab3 = finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
        view = finder.findRequiredView(source, R.id.tv_tab_4, "field 'tvTab4'");
        target.tvTab4 = finder.castView(view, R.id.tv_tab_4, "field 'tvTab4'");
        view = finder.findRequiredView(source, R.id.tv_time1, "field 'tvTime1' and method 'onClick'");
        target.tvTime1 = finder.castView(view, R.id.tv_time1, "field 'tvTime1'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.time1_left, "field 'time1Left' and method 'onClick'");
        target.time1Left = finder.castView(view, R.id.time1_left, "field 'time1Left'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.time1_right, "field 'time1Right' and method 'onClick'");
        target.time1Right = finder.castView(view, R.id.time1_right, "field 'time1Right'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The list views and their container layouts carry no click binding; the containers double
        // as the content ids the activity passes to the TabHost tabs.
        view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
        target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
        view = finder.findRequiredView(source, R.id.linear1, "field 'linear1'");
        target.linear1 = finder.castView(view, R.id.linear1, "field 'linear1'");
        // These two ids come from com.brabeno.app.sxsfdx.R, not the app's own R, and must match the
        // ids in the activity's @Bind and @OnClick annotations.
        view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_start_time2, "field 'tvStartTime2' and method 'onClick'");
        target.tvStartTime2 = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_start_time2, "field 'tvStartTime2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_end_time2, "field 'tvEndTime2' and method 'onClick'");
        target.tvEndTime2 = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_end_time2, "field 'tvEndTime2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
        target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
        view = finder.findRequiredView(source, R.id.linear2, "field 'linear2'");
        target.linear2 = finder.castView(view, R.id.linear2, "field 'linear2'");
        view = finder.findRequiredView(source, R.id.tv_start_time3, "field 'tvStartTime3' and method 'onClick'");
        target.tvStartTime3 = finder.castView(view, R.id.tv_start_time3, "field 'tvStartTime3'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_end_time3, "field 'tvEndTime3' and method 'onClick'");
        target.tvEndTime3 = finder.castView(view, R.id.tv_end_time3, "field 'tvEndTime3'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // tvRange and the two type fields are clickable and also carry text watchers in the
        // activity, so both a click and a later text change lead to activity code.
        view = finder.findRequiredView(source, R.id.tv_range, "field 'tvRange' and method 'onClick'");
        target.tvRange = finder.castView(view, R.id.tv_range, "field 'tvRange'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_type3, "field 'tvType3' and method 'onClick'");
        target.tvType3 = finder.castView(view, R.id.tv_type3, "field 'tvType3'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.listView3, "field 'listView3'");
        target.listView3 = finder.castView(view, R.id.listView3, "field 'listView3'");
        view = finder.findRequiredView(source, R.id.linear3, "field 'linear3'");
        target.linear3 = finder.castView(view, R.id.linear3, "field 'linear3'");
        view = finder.findRequiredView(source, R.id.tv_start_time4, "field 'tvStartTime4' and method 'onClick'");
        target.tvStartTime4 = finder.castView(view, R.id.tv_start_time4, "field 'tvStartTime4'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_end_time4, "field 'tvEndTime4' and method 'onClick'");
        target.tvEndTime4 = finder.castView(view, R.id.tv_end_time4, "field 'tvEndTime4'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // tvSchool opens a selection screen through onClick; its result is applied in the
        // activity's onActivityResult.
        view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool' and method 'onClick'");
        target.tvSchool = finder.castView(view, R.id.tv_school, "field 'tvSchool'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_type4, "field 'tvType4' and method 'onClick'");
        target.tvType4 = finder.castView(view, R.id.tv_type4, "field 'tvType4'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.listView4, "field 'listView4'");
        target.listView4 = finder.castView(view, R.id.listView4, "field 'listView4'");
        view = finder.findRequiredView(source, R.id.linear4, "field 'linear4'");
        target.linear4 = finder.castView(view, R.id.linear4, "field 'linear4'");
        // The TabHost is assigned last; the activity must call setup() on it after bind and before
        // adding tabs.
        view = finder.findRequiredView(source, R.id.tabhost, "field 'tabhost'");
        target.tabhost = finder.castView(view, R.id.tabhost, "field 'tabhost'");
    }

    /**
     * Clears only the fields bind assigned; the click listeners set on the views are not removed
     * here.
     */
    @Override public void unbind(T target) {
        target.menuBtn = null;
        target.tvTab1 = null;
        target.tvTab2 = null;
        target.tvTab3 = null;
        target.tvTab4 = null;
        target.tvTime1 = null;
        target.time1Left = null;
        target.time1Right = null;
        target.listView1 = null;
        target.linear1 = null;
        target.tvStartTime2 = null;
        target.tvEndTime2 = null;
        target.listView2 = null;
        target.linear2 = null;
        target.tvStartTime3 = null;
        target.tvEndTime3 = null;
        target.tvRange = null;
        target.tvType3 = null;
        target.listView3 = null;
        target.linear3 = null;
        target.tvStartTime4 = null;
        target.tvEndTime4 = null;
        target.tvSchool = null;
        target.tvType4 = null;
        target.listView4 = null;
        target.linear4 = null;
        target.tabhost = null;
    }

}
