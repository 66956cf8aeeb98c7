/*
 * Copies six views from a layout source into the fields of a HouseThingNewActivity, and clears
 * them again. bind finds each id with findRequiredView, which fails with the quoted field
 * description if the view is absent. It then casts the view to the field's declared widget type.
 * unbind nulls the same fields so the activity no longer holds its views.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseThingNewActivity$$ViewBinder<T extends HouseThingNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.closeButton = finder.<ImageButton>castView(view, R.id.close_button, "field 'closeButton'");
    // This id comes from the io.rong.imkit resource class rather than the app's own R, so the
    // activity's layout must contain a view with that library id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.<TextView>castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = finder.<TextView>castView(view, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, R.id.house_manage_location, "field 'houseManageLocation'");
    target.houseManageLocation = finder.<ImageButton>castView(view, R.id.house_manage_location, "field 'houseManageLocation'");
    view = finder.findRequiredView(source, R.id.house_manage_search, "field 'houseManageSearch'");
    target.houseManageSearch = finder.<ImageButton>castView(view, R.id.house_manage_search, "field 'houseManageSearch'");
    view = finder.findRequiredView(source, R.id.house_manage_listview, "field 'houseManageListview'");
    target.houseManageListview = finder.<ExpandableListView>castView(view, R.id.house_manage_listview, "field 'houseManageListview'");
  }

  /**
   * Must null every field that bind assigns; a field added to bind but not here keeps its view
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.houseManageLocation = null;
    target.houseManageSearch = null;
    target.houseManageListview = null;
  }
}
