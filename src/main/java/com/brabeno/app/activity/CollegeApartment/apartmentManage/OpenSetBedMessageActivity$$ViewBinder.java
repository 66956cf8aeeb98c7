/*
 * Binds the four views the bed-setup activity uses, found by resource id in the inflated layout
 * and cast to each field's declared type, into the activity's fields; unbind clears them again.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class OpenSetBedMessageActivity$$ViewBinder<T extends OpenSetBedMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is absent from the layout, and the quoted
    // field text names the culprit in that error.
    view = finder.findRequiredView(source, R.id.room_type, "field 'roomType'");
    target.roomType = finder.castView(view, R.id.room_type, "field 'roomType'");
    view = finder.findRequiredView(source, R.id.room_fee, "field 'roomFee'");
    target.roomFee = finder.castView(view, R.id.room_fee, "field 'roomFee'");
    view = finder.findRequiredView(source, R.id.room_use, "field 'roomUse'");
    target.roomUse = finder.castView(view, R.id.room_use, "field 'roomUse'");
    view = finder.findRequiredView(source, R.id.room_commit, "field 'roomCommit'");
    target.roomCommit = finder.castView(view, R.id.room_commit, "field 'roomCommit'");
  }

  /**
   * Nulling the fields drops the activity's references to the views, so they must not be used
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.roomType = null;
    target.roomFee = null;
    target.roomUse = null;
    target.roomCommit = null;
  }
}
