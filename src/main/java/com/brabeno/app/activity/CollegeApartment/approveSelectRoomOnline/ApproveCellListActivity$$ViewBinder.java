/*
 * Connects the activity's toolbar button, toolbar text, expandable list and total label to their
 * views. bind looks each id up in the source and casts it to the field's widget type, and unbind
 * clears the same four fields. bind must run after the content view is set, or the lookups find
 * nothing.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class ApproveCellListActivity$$ViewBinder<T extends ApproveCellListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail with the quoted field name, and a wrong widget type
   * makes castView fail the same way, so a layout mismatch shows up at bind time.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Toolbar ids come from the com.brabeno.app.sxsfdx R class imported here, the list ids from
    // com.brabeno.app.R, matching the activity fields.
    view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = (View) finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.cell_listview, "field 'cellListview'");
    target.cellListview = (ExpandableListView) finder.castView(view, com.brabeno.app.R.id.cell_listview, "field 'cellListview'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.all_cell_money, "field 'allCellMoney'");
    target.allCellMoney = (TextView) finder.castView(view, com.brabeno.app.R.id.all_cell_money, "field 'allCellMoney'");
  }

  /**
   * Nulling the fields lets the activity stop holding its views.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.rightText = null;
    target.cellListview = null;
    target.allCellMoney = null;
  }
}
