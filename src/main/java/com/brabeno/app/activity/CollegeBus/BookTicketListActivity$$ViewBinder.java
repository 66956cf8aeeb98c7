/*
 * Connects the ticket list screen's layout to its activity. bind looks up each view by resource id
 * and casts it into the matching field of the target. For six of those views it also installs a
 * click listener that forwards to the activity's single onViewClicked handler. unbind later nulls
 * the same nine fields. bind reads the already inflated layout, so it has to run after the
 * activity's content view is set.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class BookTicketListActivity$$ViewBinder<T extends BookTicketListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error instead of returning null when an id is absent from the
     * inflated layout. The quoted description names the field and handler, so that error points at
     * the broken binding. The same local view is reused for every lookup, so each click listener
     * is attached before view is reassigned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_text, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.title_text, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.start_stop, "field 'startStop' and method 'onViewClicked'");
        target.startStop = finder.castView(view, R.id.start_stop, "field 'startStop'");
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, so a quick double tap opens one picker rather than two. All six listeners
        // call the same method, which branches on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
        target.ivSwitch = finder.castView(view, R.id.iv_switch, "field 'ivSwitch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.end_stop, "field 'endStop' and method 'onViewClicked'");
        target.endStop = finder.castView(view, R.id.end_stop, "field 'endStop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum' and method 'onViewClicked'");
        target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver' and method 'onViewClicked'");
        target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list view's id is resolved from a different generated R class than the other views,
        // so the inflated layout must contain a view with that class's id.
        view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.list_empty_lay, "field 'listEmptyLay'");
        target.listEmptyLay = finder.castView(view, R.id.list_empty_lay, "field 'listEmptyLay'");
    }

    /**
     * Only the fields are cleared. The click listeners stay on the views and still capture the
     * target until the views themselves are released.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.startStop = null;
        target.ivSwitch = null;
        target.endStop = null;
        target.tvDate = null;
        target.tvCarNum = null;
        target.tvDriver = null;
        target.listView = null;
        target.listEmptyLay = null;
    }
}
