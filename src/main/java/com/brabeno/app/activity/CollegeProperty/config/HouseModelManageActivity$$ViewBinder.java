/*
 * Connects the activity's back button, title, search button and expandable list to its fields, and
 * sends taps on the two buttons to the activity's single onClick; unbind clears the same four
 * fields.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class HouseModelManageActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.config.HouseModelManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, quoting the description
    // string, so every id bound here must exist in the activity's content view.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing wrapper lets ButterKnife drop rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title id comes from a different resource class than the back button's id, matching the
    // @Bind constant on the activity field.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    // house_res_search and the list view come from com.brabeno.app.R, not the R imported here, so
    // the two resource classes must share these ids.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_res_search, "field 'houseResSearch' and method 'onClick'");
    target.houseResSearch = finder.castView(view, com.brabeno.app.R.id.house_res_search, "field 'houseResSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'");
    target.houseResListview = finder.castView(view, com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.leftButton = null;
    target.titleTxt = null;
    target.houseResSearch = null;
    target.houseResListview = null;
  }
}
