/*
 * Binds the thirteen views of one student row into a DoorLockAddAuthStudent.ViewHolder and
 * releases them on unbind. source is the inflated row view that the holder's constructor passes to
 * ButterKnife. Each view is found as a required view and cast to its field's type: one checkbox,
 * four image views and eight text views. unbind nulls exactly those thirteen fields and leaves the
 * holder's mItemView untouched.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DoorLockAddAuthStudent$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAddAuthStudent.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.child_check_box, "field 'mChildCheckBox'");
        // This checkbox is the control the adapter reads and writes for row selection, so its id
        // must exist in every row layout inflated for this holder.
        target.mChildCheckBox = (CheckBox) finder.castView(view, R.id.child_check_box, "field 'mChildCheckBox'");
        view = finder.findRequiredView(source, R.id.item_name, "field 'mItemName'");
        target.mItemName = (TextView) finder.castView(view, R.id.item_name, "field 'mItemName'");
        view = finder.findRequiredView(source, R.id.item_admin, "field 'mItemAdmin'");
        target.mItemAdmin = (ImageView) finder.castView(view, R.id.item_admin, "field 'mItemAdmin'");
        view = finder.findRequiredView(source, R.id.item_portrait, "field 'mItemPortrait'");
        target.mItemPortrait = (ImageView) finder.castView(view, R.id.item_portrait, "field 'mItemPortrait'");
        view = finder.findRequiredView(source, R.id.item_notofficial, "field 'mItemNotofficial'");
        target.mItemNotofficial = (ImageView) finder.castView(view, R.id.item_notofficial, "field 'mItemNotofficial'");
        view = finder.findRequiredView(source, R.id.item_taixueuser, "field 'mItemTaixueuser'");
        target.mItemTaixueuser = (ImageView) finder.castView(view, R.id.item_taixueuser, "field 'mItemTaixueuser'");
        view = finder.findRequiredView(source, R.id.item_sex, "field 'mItemSex'");
        target.mItemSex = (TextView) finder.castView(view, R.id.item_sex, "field 'mItemSex'");
        view = finder.findRequiredView(source, R.id.item_gap, "field 'mItemGap'");
        target.mItemGap = (TextView) finder.castView(view, R.id.item_gap, "field 'mItemGap'");
        view = finder.findRequiredView(source, R.id.item_age, "field 'mItemAge'");
        target.mItemAge = (TextView) finder.castView(view, R.id.item_age, "field 'mItemAge'");
        view = finder.findRequiredView(source, R.id.sfzh_tv, "field 'mSfzhTv'");
        target.mSfzhTv = (TextView) finder.castView(view, R.id.sfzh_tv, "field 'mSfzhTv'");
        view = finder.findRequiredView(source, R.id.gh_xh_tv, "field 'mGhXhTv'");
        target.mGhXhTv = (TextView) finder.castView(view, R.id.gh_xh_tv, "field 'mGhXhTv'");
        view = finder.findRequiredView(source, R.id.item_dep, "field 'mItemDep'");
        target.mItemDep = (TextView) finder.castView(view, R.id.item_dep, "field 'mItemDep'");
        view = finder.findRequiredView(source, R.id.item_job, "field 'mItemJob'");
        target.mItemJob = (TextView) finder.castView(view, R.id.item_job, "field 'mItemJob'");
    }

    @Override
    public void unbind(T target) {
        target.mChildCheckBox = null;
        target.mItemName = null;
        target.mItemAdmin = null;
        target.mItemPortrait = null;
        target.mItemNotofficial = null;
        target.mItemTaixueuser = null;
        target.mItemSex = null;
        target.mItemGap = null;
        target.mItemAge = null;
        target.mSfzhTv = null;
        target.mGhXhTv = null;
        target.mItemDep = null;
        target.mItemJob = null;
    }
}
