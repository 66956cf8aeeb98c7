/*
 * Connects MyCashActivity's view fields to the views in its layout, and releases them again. bind
 * looks up each id through the supplied Finder, which requires the view to exist. It then casts
 * the view to the field's declared type and uses the quoted field name to describe the field in
 * any error. unbind sets the same ten fields back to null so the activity stops holding the views.
 * bind can only succeed once the activity's layout is in place, because every lookup searches
 * source.
 */
package com.brabeno.app.activity.mycash;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * The bound T extends MyCashActivity, so the binder can write the activity's package-visible
 * fields directly on any subclass instance.
 */
public class MyCashActivity$$ViewBinder<T extends MyCashActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup and its cast use the same id and the same field name. The ids come from the
        // same R classes that the matching @Bind annotations in the activity name.
        view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = (View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = (View) finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
        target.right_text = (TextView) finder.castView(view, R.id.right_text, "field 'right_text'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.money_tv, "field 'money_tv'");
        target.money_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.money_tv, "field 'money_tv'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.all_money_tv, "field 'all_money_tv'");
        target.all_money_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.all_money_tv, "field 'all_money_tv'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.in_money_tv, "field 'in_money_tv'");
        target.in_money_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.in_money_tv, "field 'in_money_tv'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.record_tv, "field 'record_tv'");
        target.record_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.record_tv, "field 'record_tv'");
        view = (View) finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
        target.tv_start_time2 = (TextView) finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");
        view = (View) finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
        target.tv_end_time2 = (TextView) finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.listview, "field 'listview'");
        // The layout must declare the custom swipe list class for this id, or castView rejects the
        // view.
        target.listview = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.listview, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared. Listeners and adapters that the activity attached
        // stay on the views themselves.
        target.leftButton = null;
        target.titleTxt = null;
        target.right_text = null;
        target.money_tv = null;
        target.all_money_tv = null;
        target.in_money_tv = null;
        target.record_tv = null;
        target.tv_start_time2 = null;
        target.tv_end_time2 = null;
        target.listview = null;
    }
}
