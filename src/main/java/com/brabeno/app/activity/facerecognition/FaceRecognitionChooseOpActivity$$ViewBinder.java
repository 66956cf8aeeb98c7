/*
 * Binds FaceRecognitionChooseOpActivity's six annotated view fields to its layout when
 * ButterKnife.bind runs in onCreate, and nulls them on unbind. The ids and fields match those of
 * FaceRecognitionActivity's binder.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class FaceRecognitionChooseOpActivity$$ViewBinder<T extends FaceRecognitionChooseOpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found as required by its id in source and cast to its field's type. A layout
   * missing any of these ids makes binding fail with the quoted field description, including
   * right_button, even though the activity hides it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.take_face, "field 'take_face'");
    target.take_face = finder.castView(view, com.brabeno.app.R.id.take_face, "field 'take_face'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.take_photo, "field 'take_photo'");
    target.take_photo = finder.castView(view, com.brabeno.app.R.id.take_photo, "field 'take_photo'");
  }

  /**
   * Clears all six fields so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.imageView = null;
    target.take_face = null;
    target.take_photo = null;
  }
}
