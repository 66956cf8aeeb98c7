/*
 * Fills the three text fields of a row holder in the first tab's list from that row's view. The
 * holder's constructor runs bind once for each newly inflated row, and unbind nulls the same three
 * fields.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AuthStudentSelectRoomActivity$WaitAdapter$WorkViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.AuthStudentSelectRoomActivity.WaitAdapter.WorkViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist in the row layout auth_student_list_item, or binding fails with an error
    // carrying this description.
    view = finder.findRequiredView(source, R.id.item_main_name, "field 'itemMainName'");
    target.itemMainName = finder.castView(view, R.id.item_main_name, "field 'itemMainName'");
    view = finder.findRequiredView(source, R.id.item_child_count, "field 'itemChildCount'");
    target.itemChildCount = finder.castView(view, R.id.item_child_count, "field 'itemChildCount'");
    view = finder.findRequiredView(source, R.id.item_person_count, "field 'itemPersonCount'");
    target.itemPersonCount = finder.castView(view, R.id.item_person_count, "field 'itemPersonCount'");
  }

  @Override
  public void unbind(T target) {
    target.itemMainName = null;
    target.itemChildCount = null;
    target.itemPersonCount = null;
  }
}
