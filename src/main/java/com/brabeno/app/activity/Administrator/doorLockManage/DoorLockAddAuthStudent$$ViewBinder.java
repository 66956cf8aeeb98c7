/*
 * Binds the views of DoorLockAddAuthStudent's screen layout into the activity's fields by resource
 * id, and clears them again on unbind. bind looks up each id as a required view in source and
 * casts it to the field's declared type. unbind sets the same seven fields back to null, so the
 * activity must not use them after unbind until bind runs again.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.sxsfdx.R;

public class DoorLockAddAuthStudent$$ViewBinder<T extends com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAddAuthStudent> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup does not return null when the id is absent from source; it fails with
        // an error that quotes the field description passed as the last argument.
        view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
        target.mLeftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'mLeftButton'");
        // The title, search layout, under-search view and recycler view ids come from
        // com.brabeno.app.R, and the rest from the imported R class, so both classes must define
        // the ids used here.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'mTitleName'");
        target.mTitleName = (TextView) finder.castView(view, com.brabeno.app.R.id.title_name, "field 'mTitleName'");
        view = finder.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit'");
        target.mSearchEdit = (EditText) finder.castView(view, R.id.search_edit, "field 'mSearchEdit'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.search_layout, "field 'mSearchLayout'");
        target.mSearchLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.search_layout, "field 'mSearchLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.under_search_layout, "field 'mUnderSearchLayout'");
        // The field is declared as a plain View, so the found view is stored without a cast.
        target.mUnderSearchLayout = view;
        view = finder.findRequiredView(source, com.brabeno.app.R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (SwipeMenuRecyclerView) finder.castView(view, com.brabeno.app.R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText'");
        target.mRightText = (TextView) finder.castView(view, R.id.right_text, "field 'mRightText'");
    }

    @Override
    public void unbind(T target) {
        target.mLeftButton = null;
        target.mTitleName = null;
        target.mSearchEdit = null;
        target.mSearchLayout = null;
        target.mUnderSearchLayout = null;
        target.mRecyclerView = null;
        target.mRightText = null;
    }
}
