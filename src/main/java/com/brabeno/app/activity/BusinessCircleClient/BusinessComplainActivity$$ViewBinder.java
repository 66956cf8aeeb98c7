/*
 * Connects the complaint screen's annotated view fields to the inflated layout. bind looks up five
 * views by resource id and stores each one, cast to its field's type, on the target activity;
 * unbind clears the same five fields. bind must run after the layout has been set, because every
 * lookup is required.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.WarpGridView;

public class BusinessComplainActivity$$ViewBinder<T extends BusinessComplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is absent, so the layout
    // must contain all five views.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_function, "field 'et_function'");
    target.et_function = finder.castView(view, com.brabeno.app.R.id.et_function, "field 'et_function'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.news_add_photo_gridview, "field 'photoGridView'");
    target.photoGridView = finder.castView(view, com.brabeno.app.R.id.news_add_photo_gridview, "field 'photoGridView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the screen's references to the views so they can be released with
    // the activity.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_function = null;
    target.photoGridView = null;
  }
}
