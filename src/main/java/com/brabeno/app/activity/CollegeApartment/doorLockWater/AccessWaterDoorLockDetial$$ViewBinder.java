/*
 * Connects the seven view fields of AccessWaterDoorLockDetial to views in its layout for
 * ButterKnife. bind looks up each view by id in the source and casts it to the field's type;
 * unbind sets every field back to null. left_button and right_text come from the imported resource
 * class, and the other five ids come from com.brabeno.app.R.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class AccessWaterDoorLockDetial$$ViewBinder<T extends AccessWaterDoorLockDetial> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails the bind if the id is missing from the source. The quoted field
        // name only appears in that error message.
        view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
        target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'mTitleName'");
        target.mTitleName = finder.castView(view, com.brabeno.app.R.id.title_name, "field 'mTitleName'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'");
        target.mTitleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name_layout, "field 'mTitleNameLayout'");
        target.mTitleNameLayout = finder.castView(view, com.brabeno.app.R.id.title_name_layout, "field 'mTitleNameLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
        target.mTitleCount = finder.castView(view, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.lock_list, "field 'mLockList'");
        target.mLockList = finder.castView(view, com.brabeno.app.R.id.lock_list, "field 'mLockList'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText'");
        target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");
    }

    @Override
    public void unbind(T target) {
        target.mLeftButton = null;
        target.mTitleName = null;
        target.mTitleBottom = null;
        target.mTitleNameLayout = null;
        target.mTitleCount = null;
        target.mLockList = null;
        target.mRightText = null;
    }
}
