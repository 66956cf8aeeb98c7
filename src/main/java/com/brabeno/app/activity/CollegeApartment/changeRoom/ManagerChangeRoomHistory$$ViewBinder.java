/*
 * Connects the bound fields of a ManagerChangeRoomHistory activity to the views in its layout and
 * routes clicks on them to one handler. bind looks up each view by resource id, casts it to the
 * field's type and stores it in the target. It also attaches a debouncing click listener to five
 * of those views, and every listener calls target.onViewClicked with the clicked view. unbind sets
 * the same thirteen fields back to null, so bind has to run before any of those fields are read.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.sxsfdx.R;

public class ManagerChangeRoomHistory$$ViewBinder<T extends ManagerChangeRoomHistory> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is absent from the layout, and the
    // quoted description names the field and method in that error. castView does the same when the
    // view's type does not match the field.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton' and method 'onViewClicked'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on back or search
    // triggers the handler once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward the raw view, and onViewClicked tells them apart with a
        // switch on view.getId().
        target.onViewClicked(p0);
      }
    });
    // The ids come from three different resource classes, and each pairing matches the @Bind
    // annotation on the same field in the activity.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.bottom_title, "field 'mBottomTitle'");
    target.mBottomTitle = finder.castView(view, com.brabeno.app.R.id.bottom_title, "field 'mBottomTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, com.brabeno.app.R.id.title_layout, "field 'mTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
    target.mTitleCount = finder.castView(view, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, com.brabeno.app.R.id.tab_layout, "field 'mTabLayout'");
    // The start and end date views are clickable, so a tap opens a date picker instead of editing
    // text.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.start_time, "field 'mStartTime' and method 'onViewClicked'");
    target.mStartTime = finder.castView(view, com.brabeno.app.R.id.start_time, "field 'mStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.end_time, "field 'mEndTime' and method 'onViewClicked'");
    target.mEndTime = finder.castView(view, com.brabeno.app.R.id.end_time, "field 'mEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'onViewClicked'");
    target.mSearchBtn = finder.castView(view, R.id.search_btn, "field 'mSearchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit'");
    target.mSearchEdit = finder.castView(view, R.id.search_edit, "field 'mSearchEdit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, com.brabeno.app.R.id.search_layout, "field 'mSearchLayout'");
    // Once this line runs, every field the activity's initViews touches is set.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, com.brabeno.app.R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views, but the click listeners set
    // in bind stay attached to the views.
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
