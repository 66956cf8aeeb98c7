/*
 * Connects each view field of CarWorkStatusDetailActivity to its view in a layout. bind looks up
 * every id in source through the Finder, casts the view to the field's type and stores it on the
 * target. unbind clears the same thirteen fields back to null. bind needs the content view to be
 * set already so the ids can be found, and the target must not use these fields after unbind.
 */
package com.brabeno.app.activity.CollegeBus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class CarWorkStatusDetailActivity$$ViewBinder<T extends CarWorkStatusDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field goes through findRequiredView, so a missing id makes ButterKnife stop binding with
   * an error that names the field from the description string. castView then converts the plain
   * View to the type of the field it is assigned to, so a layout view of the wrong class also
   * fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_layout, "field 'detailLayout'");
    target.detailLayout = finder.castView(view, R.id.detail_layout, "field 'detailLayout'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.sub_title, "field 'subTitle'");
    target.subTitle = finder.castView(view, R.id.sub_title, "field 'subTitle'");
    view = finder.findRequiredView(source, R.id.bus_pic, "field 'busPic'");
    target.busPic = finder.castView(view, R.id.bus_pic, "field 'busPic'");
    view = finder.findRequiredView(source, R.id.bus_plate, "field 'busPlate'");
    target.busPlate = finder.castView(view, R.id.bus_plate, "field 'busPlate'");
    view = finder.findRequiredView(source, R.id.bus_type, "field 'busType'");
    target.busType = finder.castView(view, R.id.bus_type, "field 'busType'");
    view = finder.findRequiredView(source, R.id.bus_color, "field 'busColor'");
    target.busColor = finder.castView(view, R.id.bus_color, "field 'busColor'");
    view = finder.findRequiredView(source, R.id.bus_brand, "field 'busBrand'");
    target.busBrand = finder.castView(view, R.id.bus_brand, "field 'busBrand'");
    view = finder.findRequiredView(source, R.id.bus_driver, "field 'busDriver'");
    target.busDriver = finder.castView(view, R.id.bus_driver, "field 'busDriver'");
    view = finder.findRequiredView(source, R.id.car_lay, "field 'carLay'");
    target.carLay = finder.castView(view, R.id.car_lay, "field 'carLay'");
    // This id comes from the com.brabeno.app.sxsfdx R class while every other id uses
    // com.brabeno.app.R. This matches the @Bind annotation on recyclerView, so both must be
    // changed together.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.rvTrace, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.brabeno.app.sxsfdx.R.id.rvTrace, "field 'recyclerView'");
  }

  /**
   * Mirrors bind field for field, so that after unbinding the activity keeps no references to
   * views.
   */
  @Override public void unbind(T target) {
    target.detailLayout = null;
    target.childLayout = null;
    target.scrollview = null;
    target.tvTitle = null;
    target.subTitle = null;
    target.busPic = null;
    target.busPlate = null;
    target.busType = null;
    target.busColor = null;
    target.busBrand = null;
    target.busDriver = null;
    target.carLay = null;
    target.recyclerView = null;
  }
}
