/*
 * Attaches the views of MySendExpressActivity's layout to its annotated fields and routes taps on
 * the ivRelease view to the activity's onClick. bind looks up each id with findRequiredView and
 * then casts the view to the type of the field it is assigned to. unbind nulls the same five
 * fields so the activity stops referencing its views.
 */
package com.brabeno.app.activity.express;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class MySendExpressActivity$$ViewBinder<T extends MySendExpressActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
        target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.tvNoDataTxt, "field 'tvNoDataTxt'");
        target.tvNoDataTxt = finder.castView(view, R.id.tvNoDataTxt, "field 'tvNoDataTxt'");
        view = finder.findRequiredView(source, R.id.tv_titlebar_bottom, "field 'bottomTitle'");
        target.bottomTitle = finder.castView(view, R.id.tv_titlebar_bottom, "field 'bottomTitle'");
        view = finder.findRequiredView(source, R.id.llNoData, "field 'llNoData'");
        target.llNoData = finder.castView(view, R.id.llNoData, "field 'llNoData'");
        // ivRelease is looked up only to attach a listener and has no field, so unbind has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.ivRelease, "method 'onClick'");
        // The debouncing listener drops rapid repeat taps, so a double tap starts the release
        // screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick();
            }
        });
    }

    @Override public void unbind(T target) {
        target.ivMenu = null;
        target.listview = null;
        target.tvNoDataTxt = null;
        target.bottomTitle = null;
        target.llNoData = null;
    }
}
