/*
 * Binds one grid cell's three views (an icon, a name and a count badge) into the activity
 * adapter's ViewHolder, and clears them on unbind. It runs when the ViewHolder constructor calls
 * ButterKnife.bind on a freshly inflated cell view.
 */
package com.brabeno.app.activity.CollegeApartment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The T bound lets the binder write the holder's package-private fields directly.
 */
public class CollegeApartmentActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.CollegeApartmentActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated cell view. A cell layout missing any of the three ids makes
   * findRequiredView throw when the first cell is inflated.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.college_apartment_list_img, "field 'collegeApartmentListImg'");
    target.collegeApartmentListImg = finder.castView(view, R.id.college_apartment_list_img, "field 'collegeApartmentListImg'");
    view = finder.findRequiredView(source, R.id.college_apartment_list_name, "field 'collegeApartmentListName'");
    target.collegeApartmentListName = finder.castView(view, R.id.college_apartment_list_name, "field 'collegeApartmentListName'");
    view = finder.findRequiredView(source, R.id.college_apartment_list_point, "field 'collegeApartmentListPoint'");
    target.collegeApartmentListPoint = finder.castView(view, R.id.college_apartment_list_point, "field 'collegeApartmentListPoint'");
  }

  @Override public void unbind(T target) {
    target.collegeApartmentListImg = null;
    target.collegeApartmentListName = null;
    target.collegeApartmentListPoint = null;
  }
}
