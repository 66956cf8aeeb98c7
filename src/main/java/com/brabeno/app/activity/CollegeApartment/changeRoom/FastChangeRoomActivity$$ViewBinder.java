/*
 * Binds the activity's left and right title-bar buttons, its title text and its expandable list to
 * the views found in the given source. Clicks on the left button are routed through a debouncing
 * listener to the activity's onViewClicked. bind has to finish before the activity touches these
 * fields, and unbind clears the same four fields.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class FastChangeRoomActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.FastChangeRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is absent, so a layout without any
    // one of these views stops binding here.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    // DebouncingOnClickListener filters out rapid repeat taps before forwarding the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) finder.castView(view, com.brabeno.app.R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'rightButton'");
    target.rightButton = (ImageButton) finder.castView(view, com.brabeno.app.R.id.right_button, "field 'rightButton'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview, "field 'listview'");
    target.listview = (ExpandableListView) finder.castView(view, com.brabeno.app.R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleName = null;
    target.rightButton = null;
    target.listview = null;
  }
}
