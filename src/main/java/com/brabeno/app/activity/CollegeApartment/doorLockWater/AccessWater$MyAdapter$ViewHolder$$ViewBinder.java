/*
 * Connects the five text views of one row in the activity's expandable list to that row's holder,
 * and detaches them again. The holder's constructor calls ButterKnife.bind with the row view,
 * which reaches bind here. unbind nulls the same fields.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AccessWater$MyAdapter$ViewHolder$$ViewBinder<T extends AccessWater.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up inside the row view passed as source, so the row layout must contain all
   * five ids. The field names in the messages serve only for error reporting.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_no, "field 'mItemNo'");
    target.mItemNo = finder.castView(view, R.id.item_no, "field 'mItemNo'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'mItemName'");
    target.mItemName = finder.castView(view, R.id.item_name, "field 'mItemName'");
    view = finder.findRequiredView(source, R.id.item_install, "field 'mItemInstall'");
    target.mItemInstall = finder.castView(view, R.id.item_install, "field 'mItemInstall'");
    view = finder.findRequiredView(source, R.id.item_student, "field 'mItemStudent'");
    target.mItemStudent = finder.castView(view, R.id.item_student, "field 'mItemStudent'");
    view = finder.findRequiredView(source, R.id.stranger_text, "field 'stranger_text'");
    target.stranger_text = finder.castView(view, R.id.stranger_text, "field 'stranger_text'");
  }

  /**
   * Nulls the same five fields bound above, in the same order.
   */
  @Override public void unbind(T target) {
    target.mItemNo = null;
    target.mItemName = null;
    target.mItemInstall = null;
    target.mItemStudent = null;
    target.stranger_text = null;
  }
}
