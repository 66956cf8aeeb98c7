/*
 * Connects the back button and the map view of ShowApartmentSignActivity to its fields as required
 * views, with no click listeners. unbind clears both references.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.brabeno.app.sxsfdx.R;

public class ShowApartmentSignActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.ShowApartmentSignActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The map view id comes from com.brabeno.app.R, while the back button uses the sxsfdx resource
    // class.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.mv_mapview, "field 'mvMapview'");
    target.mvMapview = finder.castView(view, com.brabeno.app.R.id.mv_mapview, "field 'mvMapview'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.mvMapview = null;
  }
}
