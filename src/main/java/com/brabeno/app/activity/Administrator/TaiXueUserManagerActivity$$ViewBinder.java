/*
 * Connects the activity's layout to its view fields and its click handler. bind looks up thirteen
 * views by id in the given source, casts each one to its field's type and stores it on the target.
 * It also gives seven container layouts a listener that forwards taps to the target's single
 * onClick method. unbind later sets the same thirteen fields back to null. The fields are assigned
 * directly, so they must stay non-private in the activity. bind must run after the layout is
 * inflated, or the lookups fail.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * T is bounded by the activity itself, so every field and the onClick referenced here must exist
 * on it with matching types. Renaming one of them means changing both places.
 */
public class TaiXueUserManagerActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.TaiXueUserManagerActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is not found in source, and castView throws when the view
     * is of another class. The quoted description goes into those error messages: it names the
     * field and, for clickable views, the onClick method.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Text labels get no listener; only their text is changed later by the activity.
        view = (View) finder.findRequiredView(source, R.id.tv_tai_xue_user_num, "field 'tvTaiXueUserNum'");
        target.tvTaiXueUserNum = (TextView) finder.castView(view, R.id.tv_tai_xue_user_num, "field 'tvTaiXueUserNum'");
        view = (View) finder.findRequiredView(source, R.id.ll_tai_xue_user_datas, "field 'llTaiXueUserDatas' and method 'onClick'");
        target.llTaiXueUserDatas = (LinearLayout) finder.castView(view, R.id.ll_tai_xue_user_datas, "field 'llTaiXueUserDatas'");
        // DebouncingOnClickListener ignores further clicks until the main thread has run once
        // after the last one, so a quick double tap opens one screen, not two. doClick passes on
        // the tapped view, whose id the activity switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_auth_applyfor_num, "field 'tvAuthApplyforNum'");
        target.tvAuthApplyforNum = (TextView) finder.castView(view, R.id.tv_auth_applyfor_num, "field 'tvAuthApplyforNum'");
        // The id ends in applyfor_num but the field is tvAuthPortraitNum, and the description
        // string names the field.
        view = (View) finder.findRequiredView(source, R.id.tv_auth_portrait_applyfor_num, "field 'tvAuthPortraitNum'");
        target.tvAuthPortraitNum = (TextView) finder.castView(view, R.id.tv_auth_portrait_applyfor_num, "field 'tvAuthPortraitNum'");
        view = (View) finder.findRequiredView(source, R.id.ll_auth_applyfor_management, "field 'llAuthApplyforManagement' and method 'onClick'");
        target.llAuthApplyforManagement = (LinearLayout) finder.castView(view, R.id.ll_auth_applyfor_management, "field 'llAuthApplyforManagement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_auth_portrait_management, "field 'llAuthPortraitManagement' and method 'onClick'");
        target.llAuthPortraitManagement = (LinearLayout) finder.castView(view, R.id.ll_auth_portrait_management, "field 'llAuthPortraitManagement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_new_comes_user, "field 'tvNewComesUser'");
        target.tvNewComesUser = (TextView) finder.castView(view, R.id.tv_new_comes_user, "field 'tvNewComesUser'");
        // Same pattern as the rows above: bind the container, then attach the forwarding listener
        // to that same view.
        view = (View) finder.findRequiredView(source, R.id.ll_new_comes_user, "field 'llNewComesUser' and method 'onClick'");
        target.llNewComesUser = (LinearLayout) finder.castView(view, R.id.ll_new_comes_user, "field 'llNewComesUser'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.uq_life, "field 'uq_life' and method 'onClick'");
        target.uq_life = (LinearLayout) finder.castView(view, R.id.uq_life, "field 'uq_life'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.score_use_record_count_tv, "field 'score_use_record_count_tv'");
        target.score_use_record_count_tv = (TextView) finder.castView(view, R.id.score_use_record_count_tv, "field 'score_use_record_count_tv'");
        view = (View) finder.findRequiredView(source, R.id.score_use_record_lay, "field 'score_use_record_lay' and method 'onClick'");
        target.score_use_record_lay = (LinearLayout) finder.castView(view, R.id.score_use_record_lay, "field 'score_use_record_lay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.score_use_role_count_tv, "field 'score_use_role_count_tv'");
        target.score_use_role_count_tv = (TextView) finder.castView(view, R.id.score_use_role_count_tv, "field 'score_use_role_count_tv'");
        view = (View) finder.findRequiredView(source, R.id.score_use_role_lay, "field 'score_use_role_lay' and method 'onClick'");
        target.score_use_role_lay = (LinearLayout) finder.castView(view, R.id.score_use_role_lay, "field 'score_use_role_lay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every bound field so the target no longer holds the views. Listeners set in bind stay
     * on the views themselves, and any use of a field after unbind meets null.
     */
    public void unbind(T target) {
        target.tvTaiXueUserNum = null;
        target.llTaiXueUserDatas = null;
        target.tvAuthApplyforNum = null;
        target.tvAuthPortraitNum = null;
        target.llAuthApplyforManagement = null;
        target.llAuthPortraitManagement = null;
        target.tvNewComesUser = null;
        target.llNewComesUser = null;
        target.uq_life = null;
        target.score_use_record_count_tv = null;
        target.score_use_record_lay = null;
        target.score_use_role_count_tv = null;
        target.score_use_role_lay = null;
    }
}
