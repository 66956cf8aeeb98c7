/*
 * Binds the back button, title, right text and two menu rows of AdminFaceRecognizeMainActivity by
 * id, and nulls all five fields on unbind. The ids come from three resource classes:
 * com.brabeno.app.sxsfdx.R (imported here), io.rong.imkit.R for titleTxt, and com.brabeno.app.R
 * for layout1 and layout2. Each must equal the id in the field's @Bind annotation. Every lookup is
 * required, so a layout missing any of these ids makes bind fail.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class AdminFaceRecognizeMainActivity$$ViewBinder<T extends com.brabeno.app.activity.facerecognition.AdminFaceRecognizeMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout1, "field 'layout1'");
    target.layout1 = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.layout1, "field 'layout1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout2, "field 'layout2'");
    target.layout2 = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.layout2, "field 'layout2'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.layout1 = null;
    target.layout2 = null;
  }
}
