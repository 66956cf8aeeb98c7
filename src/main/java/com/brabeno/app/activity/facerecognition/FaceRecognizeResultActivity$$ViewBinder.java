/*
 * Wires the six views of the FaceRecognizeResultActivity layout into that activity's fields and
 * clears them again. bind looks up each view id through the Finder as a required view, then casts
 * it to the type of the matching field. unbind nulls the same six fields so the activity stops
 * holding the views. The quoted strings only name each field for the Finder's error messages.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class FaceRecognizeResultActivity$$ViewBinder<T extends com.brabeno.app.activity.facerecognition.FaceRecognizeResultActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    // The field is spelled right_Button while the id is right_button, so a rename must keep the id
    // and the field separate.
    view = finder.findRequiredView(source, R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.loading_iv, "field 'loading_iv'");
    target.loading_iv = finder.castView(view, R.id.loading_iv, "field 'loading_iv'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
  }

  /**
   * Runs against the target that bind filled, and must cover every field that bind assigns.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.imageView = null;
    target.loading_iv = null;
    target.loading = null;
  }
}
