/*
 * Binds the views of a RetreatRoomRecordSearch screen. bind looks up each view by id in the
 * source, casts it into the matching field on the target, and gives each clickable view a
 * DebouncingOnClickListener that forwards to target.onViewClicked. unbind clears the same ten
 * fields. bind must run before the target reads any of these fields. Each lookup is a required
 * one, so every id must be present in the inflated layout.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class RetreatRoomRecordSearch$$ViewBinder<T extends RetreatRoomRecordSearch> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted descriptions name the field and method being bound, and the finder puts them in its
   * error message when a view is missing or has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onViewClicked'");
    target.mCloseButton = finder.castView(view, R.id.close_button, "field 'mCloseButton'");
    // All five clickable views share one handler on the target, which switches on the view id. The
    // debouncing listener turns rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and search button ids come from other R classes, the imkit library and the sxsfdx
    // package, so these ids must be present in the layout the activity inflates.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.search_btn, "field 'mSearchBtn' and method 'onViewClicked'");
    target.mSearchBtn = finder.castView(view, com.brabeno.app.sxsfdx.R.id.search_btn, "field 'mSearchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_time, "field 'mStartTime' and method 'onViewClicked'");
    target.mStartTime = finder.castView(view, R.id.start_time, "field 'mStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.end_time, "field 'mEndTime' and method 'onViewClicked'");
    target.mEndTime = finder.castView(view, R.id.end_time, "field 'mEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four text-entry fields get no listener, because their content is only read when the
    // search button is pressed.
    view = finder.findRequiredView(source, R.id.search_name, "field 'mSearchName'");
    target.mSearchName = finder.castView(view, R.id.search_name, "field 'mSearchName'");
    view = finder.findRequiredView(source, R.id.search_card_no, "field 'mSearchCardNo'");
    target.mSearchCardNo = finder.castView(view, R.id.search_card_no, "field 'mSearchCardNo'");
    view = finder.findRequiredView(source, R.id.search_id_card, "field 'mSearchIdCard'");
    target.mSearchIdCard = finder.castView(view, R.id.search_id_card, "field 'mSearchIdCard'");
    view = finder.findRequiredView(source, R.id.search_room_no, "field 'mSearchRoomNo'");
    target.mSearchRoomNo = finder.castView(view, R.id.search_room_no, "field 'mSearchRoomNo'");
    view = finder.findRequiredView(source, R.id.search_premises, "field 'mSearchPremises' and method 'onViewClicked'");
    target.mSearchPremises = finder.castView(view, R.id.search_premises, "field 'mSearchPremises'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind filled. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mCloseButton = null;
    target.mTitleTxt = null;
    target.mSearchBtn = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mSearchName = null;
    target.mSearchCardNo = null;
    target.mSearchIdCard = null;
    target.mSearchRoomNo = null;
    target.mSearchPremises = null;
  }
}
