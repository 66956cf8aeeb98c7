/*
 * Binds each of the activity's thirteen view fields to its view in the given source when bind
 * runs, and sets all thirteen back to null in unbind.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.sxsfdx.R;

/**
 * Pairs a generic view lookup with the concrete field type, so the target class only needs fields
 * that this binder can reach directly.
 */
public class StudentChangeRoomHistory$$ViewBinder<T extends StudentChangeRoomHistory> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView fails if the id is absent and uses the quoted field name in
   * its message; castView then converts the found View to the field's declared type before the
   * assignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    // The id for this field comes from a library's R class rather than the app's own, so it must
    // match the id used in the inflated layout.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.bottom_title, "field 'mBottomTitle'");
    target.mBottomTitle = finder.castView(view, com.brabeno.app.R.id.bottom_title, "field 'mBottomTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, com.brabeno.app.R.id.title_layout, "field 'mTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
    target.mTitleCount = finder.castView(view, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText'");
    target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, com.brabeno.app.R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.start_time, "field 'mStartTime'");
    target.mStartTime = finder.castView(view, com.brabeno.app.R.id.start_time, "field 'mStartTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.end_time, "field 'mEndTime'");
    target.mEndTime = finder.castView(view, com.brabeno.app.R.id.end_time, "field 'mEndTime'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn'");
    target.mSearchBtn = finder.castView(view, R.id.search_btn, "field 'mSearchBtn'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit'");
    target.mSearchEdit = finder.castView(view, R.id.search_edit, "field 'mSearchEdit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, com.brabeno.app.R.id.search_layout, "field 'mSearchLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, com.brabeno.app.R.id.recycler_view, "field 'mRecyclerView'");
  }

  /**
   * Nulls every field that bind set, so the target keeps no view references after unbinding; a
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitleTxt = null;
    target.mBottomTitle = null;
    target.mTitleLayout = null;
    target.mTitleCount = null;
    target.mRightText = null;
    target.mTabLayout = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mSearchBtn = null;
    target.mSearchEdit = null;
    target.mSearchLayout = null;
    target.mRecyclerView = null;
  }
}
