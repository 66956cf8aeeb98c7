/*
 * Copies the views of RetreatRoomActivity's layout into the activity's fields and clears them
 * again. bind looks up each id in source through the Finder and then casts the view to the field's
 * declared type. The quoted "field '...'" text names the field in the error raised when a required
 * view is missing or has the wrong type. unbind sets the same seven fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * T is bounded by RetreatRoomActivity so that bind and unbind can write its package-visible fields
 * directly.
 */
public class RetreatRoomActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_button, "field 'mCloseButton'");
    target.mCloseButton = finder.castView(view, R.id.close_button, "field 'mCloseButton'");
    // This id comes from the io.rong.imkit R class rather than the app's own R, so
    // retreat_room_layout must contain a view carrying that library id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'mTitleTxtBottom'");
    target.mTitleTxtBottom = finder.castView(view, R.id.titleTxt_bottom, "field 'mTitleTxtBottom'");
    view = finder.findRequiredView(source, R.id.txt_title_layout, "field 'mTxtTitleLayout'");
    target.mTxtTitleLayout = finder.castView(view, R.id.txt_title_layout, "field 'mTxtTitleLayout'");
    view = finder.findRequiredView(source, R.id.house_manage_search, "field 'mHouseManageSearch'");
    target.mHouseManageSearch = finder.castView(view, R.id.house_manage_search, "field 'mHouseManageSearch'");
    view = finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'mHouseManageTitleLayout'");
    target.mHouseManageTitleLayout = finder.castView(view, R.id.house_manage_title_layout, "field 'mHouseManageTitleLayout'");
    view = finder.findRequiredView(source, R.id.house_manage_listview, "field 'mHouseManageListview'");
    target.mHouseManageListview = finder.castView(view, R.id.house_manage_listview, "field 'mHouseManageListview'");
  }

  /**
   * Must null every field that bind assigns. A field added to bind but left out here would keep
   * its view reachable from the activity after unbinding.
   */
  @Override public void unbind(T target) {
    target.mCloseButton = null;
    target.mTitleTxt = null;
    target.mTitleTxtBottom = null;
    target.mTxtTitleLayout = null;
    target.mHouseManageSearch = null;
    target.mHouseManageTitleLayout = null;
    target.mHouseManageListview = null;
  }
}
