/*
 * Fills the staff search screen's view fields by looking up each id in the layout, casting it to
 * its field's type and storing it on the target. The back and add-person buttons also get
 * listeners that forward to onViewClicked, and unbind clears the same seven fields.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class RoomStaffSearchListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.PremisesOwners.RoomStaffSearchListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the layout lacks the id, so
    // every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The back button and search box ids come from the imported R class and the rest from
    // com.brabeno.app.R, matching the classes used in the activity's @Bind annotations.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, com.brabeno.app.R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_person, "field 'addPerson' and method 'onViewClicked'");
    target.addPerson = finder.castView(view, com.brabeno.app.R.id.add_person, "field 'addPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, com.brabeno.app.R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.under_search_layout, "field 'underSearchLayout'");
    // No cast is needed because the field is a plain View.
    target.underSearchLayout = view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.student_list, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.R.id.student_list, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleName = null;
    target.addPerson = null;
    target.searchEdit = null;
    target.searchLayout = null;
    target.underSearchLayout = null;
    target.listView = null;
  }
}
