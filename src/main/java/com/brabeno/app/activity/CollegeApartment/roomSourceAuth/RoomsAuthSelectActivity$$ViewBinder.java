/*
 * Looks up the activity's close button, two title texts, right-hand text and expandable list by
 * resource id and stores each in the matching field of the target, and unbind clears the same five
 * fields.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RoomsAuthSelectActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.roomSourceAuth.RoomsAuthSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView and castView pair finds the view by id inside source and casts it to
    // the field's declared type; the quoted text names the field in the exception raised when the
    // layout lacks that id.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = finder.castView(view, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, R.id.house_manage_listview, "field 'houseManageListview'");
    target.houseManageListview = finder.castView(view, R.id.house_manage_listview, "field 'houseManageListview'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all five references lets the activity drop its views once unbinding has run.
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.houseManageListview = null;
    target.rightText = null;
  }
}
