/*
 * Wires RetreatRoomRecordByAreaPremisesActivity to its inflated layout: bind looks up each
 * required view by id in source, casts it to the field's declared type and stores it on the
 * target, and unbind sets those fields back to null. The close button and the list-type switch
 * each get a DebouncingOnClickListener that forwards to target.onViewClicked, so the activity's
 * switch on view id handles both clicks.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class RetreatRoomRecordByAreaPremisesActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomRecordByAreaPremisesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source; the description string names the
    // field and method so the failure says which binding broke.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.titleTxt_count, "field 'titleTxtCount'");
    target.titleTxtCount = finder.castView(view, R.id.titleTxt_count, "field 'titleTxtCount'");
    view = finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageTitleLayout = finder.castView(view, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    // This listener forwards to the same onViewClicked as the close button; the method tells them
    // apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.btn_switch_list_type, "field 'btnSwitchListType' and method 'onViewClicked'");
    target.btnSwitchListType = finder.castView(view, R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // titleline is declared as a plain View, so the found view is stored directly without
    // castView.
    view = finder.findRequiredView(source, R.id.titleline, "field 'titleline'");
    target.titleline = view;
    view = finder.findRequiredView(source, R.id.house_manage_listview, "field 'houseManageListview'");
    target.houseManageListview = finder.castView(view, R.id.house_manage_listview, "field 'houseManageListview'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtCount = null;
    target.txtTitleLayout = null;
    target.houseManageTitleLayout = null;
    target.btnSwitchListType = null;
    target.titleline = null;
    target.houseManageListview = null;
  }
}
