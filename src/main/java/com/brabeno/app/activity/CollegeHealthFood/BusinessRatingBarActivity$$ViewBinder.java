/*
 * ButterKnife view binder for the rating-standards activity. bind looks up seven views by resource
 * id in source, casts each to its field's type and stores it on the target. unbind sets the same
 * seven fields back to null. The quoted field names are used only to build the error message when
 * a view is missing or has the wrong type.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.NoScrollListView;

public class BusinessRatingBarActivity$$ViewBinder<T extends BusinessRatingBarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, so every
    // listed field is set once bind returns.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.save1, "field 'save1'");
    target.save1 = finder.castView(view, R.id.save1, "field 'save1'");
    view = finder.findRequiredView(source, R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, R.id.listview1, "field 'listview1'");
    view = finder.findRequiredView(source, R.id.save2, "field 'save2'");
    target.save2 = finder.castView(view, R.id.save2, "field 'save2'");
    view = finder.findRequiredView(source, R.id.listview2, "field 'listview2'");
    target.listview2 = finder.castView(view, R.id.listview2, "field 'listview2'");
  }

  @Override
  public void unbind(T target) {
    // Dropping each reference lets the target stop holding views from a layout it no longer uses;
    // afterwards the fields are null again.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.save1 = null;
    target.listview1 = null;
    target.save2 = null;
    target.listview2 = null;
  }
}
