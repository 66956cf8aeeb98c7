/*
 * Fills the nine view fields of a HouseThingSearchActivity from its inflated layout and clears
 * them again. bind resolves each id in the given source and checks the view's type, and unbind
 * sets every one of those fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.SwitchGroup;

/**
 * The type bound T accepts the activity or any subclass of it. The fields are assigned directly,
 * so they must stay visible to this class.
 */
public class HouseThingSearchActivity$$ViewBinder<T extends HouseThingSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair first finds the view by id in source and
    // then casts it to the field's type. The quoted field description is the text the finder
    // reports when a lookup or cast fails.
    View view;
    // left_button and search_edit come from the imported R class, while the other ids use the
    // fully qualified app R class. Changing a layout id means updating the reference in the
    // matching class.
    view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) finder.castView(view, com.brabeno.app.R.id.title_name, "field 'titleName'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'rightButton'");
    target.rightButton = (ImageButton) finder.castView(view, com.brabeno.app.R.id.right_button, "field 'rightButton'");
    view = (View) finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = (EditText) finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.search_layout, "field 'searchLayout'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.under_search_layout, "field 'underSearchLayout'");
    // No cast is needed here because the target field is declared as a plain View.
    target.underSearchLayout = view;
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.student_list, "field 'studentList'");
    target.studentList = (SwipeMenuRecyclerView) finder.castView(view, com.brabeno.app.R.id.student_list, "field 'studentList'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.switch_group, "field 'mSwitchGroup'");
    target.mSwitchGroup = (SwitchGroup) finder.castView(view, com.brabeno.app.R.id.switch_group, "field 'mSwitchGroup'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.swipe, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, com.brabeno.app.R.id.swipe, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the activity's references to its views. Any field added to
    // bind must also be cleared here.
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
