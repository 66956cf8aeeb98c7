/*
 * Binds the five view fields of OpenSetRoomMessageActivity to views found in the given source by
 * resource ID, and clears them again on unbind. Each step finds the required view, casts it to the
 * field's widget type and stores it on the target. The quoted string names the field in the error
 * raised when a view is missing or has the wrong type.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class OpenSetRoomMessageActivity$$ViewBinder<T extends OpenSetRoomMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.room_type, "field 'roomType'");
    target.roomType = (TextView) finder.castView(view, R.id.room_type, "field 'roomType'");
    view = finder.findRequiredView(source, R.id.room_fee, "field 'roomFee'");
    target.roomFee = (EditText) finder.castView(view, R.id.room_fee, "field 'roomFee'");
    view = finder.findRequiredView(source, R.id.room_use, "field 'roomUse'");
    target.roomUse = (TextView) finder.castView(view, R.id.room_use, "field 'roomUse'");
    view = finder.findRequiredView(source, R.id.room_commit, "field 'roomCommit'");
    target.roomCommit = (TextView) finder.castView(view, R.id.room_commit, "field 'roomCommit'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the target no longer holds the views after unbind.
    target.roomType = null;
    target.roomFee = null;
    target.roomUse = null;
    target.roomCommit = null;
    target.leftButton = null;
  }
}
