/*
 * Connects the activity's annotated view fields to the views of its inflated layout, and clears
 * them again. bind looks up each required id under the given source, casts the found view to the
 * field's declared type and stores it on the target. unbind nulls the same six fields so the
 * target stops holding the views. bind has to run after the layout is set, because a missing id
 * makes the lookup fail.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HandHouseManageActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandHouseManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used only in the error text raised when the id is absent or
    // the view has a different type.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // The title id comes from the library's resource class rather than the app's R, which matches
    // the activity's annotation.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = finder.castView(view, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, R.id.house_manage_location, "field 'houseManageLocation'");
    target.houseManageLocation = finder.castView(view, R.id.house_manage_location, "field 'houseManageLocation'");
    view = finder.findRequiredView(source, R.id.house_manage_search, "field 'houseManageSearch'");
    target.houseManageSearch = finder.castView(view, R.id.house_manage_search, "field 'houseManageSearch'");
    view = finder.findRequiredView(source, R.id.house_manage_listview, "field 'houseManageListview'");
    target.houseManageListview = finder.castView(view, R.id.house_manage_listview, "field 'houseManageListview'");
  }

  @Override
  public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.houseManageLocation = null;
    target.houseManageSearch = null;
    target.houseManageListview = null;
  }
}
