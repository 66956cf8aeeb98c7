/*
 * Generated ButterKnife binder that wires the search activity's title-bar and search views into
 * its annotated fields. bind looks up each required view by resource id on the given source, casts
 * it to the field's type and assigns it. unbind nulls the same five fields, so the activity no
 * longer holds the views.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SearchRoomMemberActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.handDistributeRoom.SearchRoomMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids makes binding fail with the
    // quoted field name in the message, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, com.brabeno.app.R.id.btn_add, "field 'btnAdd'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, com.brabeno.app.R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.search_list, "field 'searchList'");
    target.searchList = finder.castView(view, com.brabeno.app.R.id.search_list, "field 'searchList'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields assigned in bind, so a field added to one method has to be added
    // to the other.
    target.leftButton = null;
    target.titleTxt = null;
    target.btnAdd = null;
    target.searchEt = null;
    target.searchList = null;
  }
}
