/*
 * Connects SignReleaseNewActivity's view fields to the inflated layout and later detaches them.
 * bind looks up each of the fifteen widgets by resource id in the given source and assigns it to
 * the matching field on target. unbind sets those same fifteen fields back to null.
 * ButterKnife.bind(this) in the activity's onCreate runs bind right after setContentView, so the
 * fields can be used from then on.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.view.NoScrollListView;

/**
 * The type parameter lets the binder also serve subclasses of the activity. It writes the
 * activity's package-private fields directly, which is why it sits in the same package.
 */
public class SignReleaseNewActivity$$ViewBinder<T extends SignReleaseNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup. Each pair of lines finds the view, then
        // casts it to the field's declared type. findRequiredView throws with the quoted field
        // description when the id is absent from source, so a layout missing any of these ids
        // fails at bind time rather than later with a null field.
        View view;
        view = finder.findRequiredView(source, R.id.back_btn, "field 'back_btn'");
        target.back_btn = finder.castView(view, R.id.back_btn, "field 'back_btn'");
        view = finder.findRequiredView(source, R.id.ll_sign_release_choose_people, "field 'll_sign_release_choose_people'");
        target.ll_sign_release_choose_people = finder.castView(view, R.id.ll_sign_release_choose_people, "field 'll_sign_release_choose_people'");
        view = finder.findRequiredView(source, R.id.tv_activity_sign_release_choose_people, "field 'tv_activity_sign_release_choose_people'");
        target.tv_activity_sign_release_choose_people = finder.castView(view, R.id.tv_activity_sign_release_choose_people, "field 'tv_activity_sign_release_choose_people'");
        view = finder.findRequiredView(source, R.id.ll_sign_release_set_bound, "field 'll_sign_release_set_bound'");
        target.ll_sign_release_set_bound = finder.castView(view, R.id.ll_sign_release_set_bound, "field 'll_sign_release_set_bound'");
        view = finder.findRequiredView(source, R.id.tv_activity_sign_release_set_bound, "field 'tv_activity_sign_release_set_bound'");
        target.tv_activity_sign_release_set_bound = finder.castView(view, R.id.tv_activity_sign_release_set_bound, "field 'tv_activity_sign_release_set_bound'");
        // The seven weekday check boxes are bound one by one. Their suffixes 1 to 7 match the day
        // digits the activity writes into, and reads back from, the comma-separated repeat-day
        // string.
        view = finder.findRequiredView(source, R.id.am_cb_weekday_1, "field 'am_cb_weekday_1'");
        target.am_cb_weekday_1 = finder.castView(view, R.id.am_cb_weekday_1, "field 'am_cb_weekday_1'");
        view = finder.findRequiredView(source, R.id.am_cb_weekday_2, "field 'am_cb_weekday_2'");
        target.am_cb_weekday_2 = finder.castView(view, R.id.am_cb_weekday_2, "field 'am_cb_weekday_2'");
        view = finder.findRequiredView(source, R.id.am_cb_weekday_3, "field 'am_cb_weekday_3'");
        target.am_cb_weekday_3 = finder.castView(view, R.id.am_cb_weekday_3, "field 'am_cb_weekday_3'");
        view = finder.findRequiredView(source, R.id.am_cb_weekday_4, "field 'am_cb_weekday_4'");
        target.am_cb_weekday_4 = finder.castView(view, R.id.am_cb_weekday_4, "field 'am_cb_weekday_4'");
        view = finder.findRequiredView(source, R.id.am_cb_weekday_5, "field 'am_cb_weekday_5'");
        target.am_cb_weekday_5 = finder.castView(view, R.id.am_cb_weekday_5, "field 'am_cb_weekday_5'");
        view = finder.findRequiredView(source, R.id.am_cb_weekday_6, "field 'am_cb_weekday_6'");
        target.am_cb_weekday_6 = finder.castView(view, R.id.am_cb_weekday_6, "field 'am_cb_weekday_6'");
        view = finder.findRequiredView(source, R.id.am_cb_weekday_7, "field 'am_cb_weekday_7'");
        target.am_cb_weekday_7 = finder.castView(view, R.id.am_cb_weekday_7, "field 'am_cb_weekday_7'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.add_sign_new, "field 'add_sign_new'");
        target.add_sign_new = finder.castView(view, R.id.add_sign_new, "field 'add_sign_new'");
        view = finder.findRequiredView(source, R.id.btn_sign_save, "field 'btn_sign_save'");
        target.btn_sign_save = finder.castView(view, R.id.btn_sign_save, "field 'btn_sign_save'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind set, so the activity stops holding references to those
        // views. Any use of these fields after this point sees null.
        target.back_btn = null;
        target.ll_sign_release_choose_people = null;
        target.tv_activity_sign_release_choose_people = null;
        target.ll_sign_release_set_bound = null;
        target.tv_activity_sign_release_set_bound = null;
        target.am_cb_weekday_1 = null;
        target.am_cb_weekday_2 = null;
        target.am_cb_weekday_3 = null;
        target.am_cb_weekday_4 = null;
        target.am_cb_weekday_5 = null;
        target.am_cb_weekday_6 = null;
        target.am_cb_weekday_7 = null;
        target.listview = null;
        target.add_sign_new = null;
        target.btn_sign_save = null;
    }
}
