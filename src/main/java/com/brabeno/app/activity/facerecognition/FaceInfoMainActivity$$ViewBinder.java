/*
 * Connects the activity's ten view fields to views in its inflated layout and later disconnects
 * them. bind looks up each id in the source, casts the view to the field's declared type and
 * stores it on the target. unbind nulls the same ten fields so the target no longer holds those
 * views. bind has to run before any code reads these fields, and unbind leaves them null again.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class FaceInfoMainActivity$$ViewBinder<T extends com.brabeno.app.activity.facerecognition.FaceInfoMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks one of these ids makes bind fail rather than
   * leave a field null; the quoted field name is what the failure message reports. The ids come
   * from three different R classes, and each id must exist in the layout the activity inflates.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.imageView1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, com.brabeno.app.R.id.imageView1, "field 'imageView1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, com.brabeno.app.R.id.imageView2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.result_tv, "field 'result_tv'");
    target.result_tv = finder.castView(view, com.brabeno.app.R.id.result_tv, "field 'result_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.create_tv, "field 'create_tv'");
    target.create_tv = finder.castView(view, com.brabeno.app.R.id.create_tv, "field 'create_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.result_title_lay, "field 'result_title_lay'");
    target.result_title_lay = finder.castView(view, com.brabeno.app.R.id.result_title_lay, "field 'result_title_lay'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Clears exactly the fields that bind set; any read of them afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.et_search = null;
    target.result_tv = null;
    target.create_tv = null;
    target.result_title_lay = null;
    target.listView = null;
  }
}
