/*
 * Fills the nine view fields of an AccessWater activity from its layout, and clears them again.
 * bind looks up each id in the given source, fails if the id is absent, casts the view to the
 * field's declared type and assigns it. unbind sets the same fields back to null so the activity
 * no longer holds those views.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class AccessWater$$ViewBinder<T extends AccessWater> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field gets one lookup-then-cast pair. The text argument names the field, so a missing or
   * wrongly typed view reports which field it was for. The order only decides which error is
   * raised first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The left button's id comes from the imported com.brabeno.app.sxsfdx.R. Every other id below
    // is qualified with com.brabeno.app.R, matching the @Bind annotations on the activity.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'mTitleName'");
    target.mTitleName = finder.castView(view, com.brabeno.app.R.id.title_name, "field 'mTitleName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
    target.mTitleCount = finder.castView(view, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_search, "field 'mRightSearch'");
    target.mRightSearch = finder.castView(view, com.brabeno.app.R.id.right_search, "field 'mRightSearch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, com.brabeno.app.R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    target.btnSwitchListType = finder.castView(view, com.brabeno.app.R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premises_title_tvs_lay, "field 'premisesTitleTvsLay'");
    target.premisesTitleTvsLay = finder.castView(view, com.brabeno.app.R.id.premises_title_tvs_lay, "field 'premisesTitleTvsLay'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.lock_title_tvs_lay, "field 'lockTitleTvsLay'");
    target.lockTitleTvsLay = finder.castView(view, com.brabeno.app.R.id.lock_title_tvs_lay, "field 'lockTitleTvsLay'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.lock_list_view, "field 'lockListView'");
    target.lockListView = finder.castView(view, com.brabeno.app.R.id.lock_list_view, "field 'lockListView'");
  }

  /**
   * Clears exactly the fields set in bind, so a field added there must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitleName = null;
    target.mTitleCount = null;
    target.mRightSearch = null;
    target.mListView = null;
    target.btnSwitchListType = null;
    target.premisesTitleTvsLay = null;
    target.lockTitleTvsLay = null;
    target.lockListView = null;
  }
}
