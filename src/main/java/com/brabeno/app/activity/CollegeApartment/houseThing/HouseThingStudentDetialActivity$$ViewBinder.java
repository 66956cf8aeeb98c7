/*
 * Connects the activity's nine view fields to views in its inflated layout by resource id, and
 * clears them again in unbind. bind has to run after the content view is set, because each lookup
 * searches the source for a view that already exists.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.SwitchGroup;

public class HouseThingStudentDetialActivity$$ViewBinder<T extends HouseThingStudentDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field is looked up with findRequiredView, so if the layout lacks any of these ids,
   * binding fails with an error that names the quoted field instead of leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
    target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.under_search_layout, "field 'underSearchLayout'");
    // underSearchLayout is declared as a plain View, so it is assigned directly without castView.
    target.underSearchLayout = view;
    view = finder.findRequiredView(source, R.id.student_list, "field 'studentList'");
    target.studentList = finder.castView(view, R.id.student_list, "field 'studentList'");
    view = finder.findRequiredView(source, R.id.switch_group, "field 'mSwitchGroup'");
    target.mSwitchGroup = finder.castView(view, R.id.switch_group, "field 'mSwitchGroup'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe, "field 'swipeRefreshLayout'");
  }

  /**
   * Nulling each field drops the activity's references to its views. The fields are unusable until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleName = null;
    target.rightButton = null;
    target.searchEdit = null;
    target.searchLayout = null;
    target.underSearchLayout = null;
    target.studentList = null;
    target.mSwitchGroup = null;
    target.swipeRefreshLayout = null;
  }
}
