/*
 * Copies view references from the inflated layout into the eight annotated fields of
 * FaceRecognitionPhotoActivity, and clears them again. bind looks up each view by resource id
 * through the finder and casts it to the field's type. unbind sets the same fields to null. bind
 * must therefore run before the activity uses any of these fields, which the activity's onCreate
 * ensures by calling ButterKnife.bind right after setContentView.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class FaceRecognitionPhotoActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.doorLockWater.FaceRecognitionPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds a required view, failing with the quoted field description if the id is
    // absent from the layout, then casts it to the field's declared type. The ids come from three
    // different R classes, so each one must match the id named in the activity's @Bind annotation.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.li_layout1, "field 'li_layout1'");
    target.li_layout1 = finder.castView(view, com.brabeno.app.R.id.li_layout1, "field 'li_layout1'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.li_layout2, "field 'li_layout2'");
    target.li_layout2 = finder.castView(view, com.brabeno.app.R.id.li_layout2, "field 'li_layout2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, com.brabeno.app.R.id.imageView2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'time_tv'");
    target.time_tv = finder.castView(view, R.id.time_tv, "field 'time_tv'");
  }

  @Override
  public void unbind(T target) {
    // Releases exactly the fields bind sets. Any field added to bind needs a matching null
    // assignment here.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.li_layout1 = null;
    target.imageView = null;
    target.li_layout2 = null;
    target.imageView2 = null;
    target.time_tv = null;
  }
}
