/*
 * Connects the ten text fields of an ended-task row holder to the views inside one inflated row,
 * and clears them again. bind looks up each required id in the row view and assigns the cast view
 * to the holder. No click listeners are attached here; the adapter sets the row's click handling
 * on every bind. unbind nulls the same ten fields.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Targets OverViewHolder, an inner class of OverAdapter. All of its ids come from the single
 * imported R class.
 */
public class SelectRoomOnlineWork$OverAdapter$OverViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SelectRoomOnlineWork.OverAdapter.OverViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The holder's constructor calls this with the row as source, so the ids resolve within that
   * row. A missing id stops binding with an error that names the field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.working_item_title, "field 'workingItemTitle'");
    target.workingItemTitle = finder.castView(view, R.id.working_item_title, "field 'workingItemTitle'");
    view = finder.findRequiredView(source, R.id.working_item_tag, "field 'workingItemTag'");
    target.workingItemTag = finder.castView(view, R.id.working_item_tag, "field 'workingItemTag'");
    view = finder.findRequiredView(source, R.id.working_item_auth_student_count, "field 'workingItemAuthStudentCount'");
    target.workingItemAuthStudentCount = finder.castView(view, R.id.working_item_auth_student_count, "field 'workingItemAuthStudentCount'");
    view = finder.findRequiredView(source, R.id.working_item_select_count, "field 'workingItemSelectCount'");
    target.workingItemSelectCount = finder.castView(view, R.id.working_item_select_count, "field 'workingItemSelectCount'");
    view = finder.findRequiredView(source, R.id.working_item_select_time, "field 'workingItemSelectTime'");
    target.workingItemSelectTime = finder.castView(view, R.id.working_item_select_time, "field 'workingItemSelectTime'");
    view = finder.findRequiredView(source, R.id.cell_tongji, "field 'cellTongji'");
    target.cellTongji = finder.castView(view, R.id.cell_tongji, "field 'cellTongji'");
    view = finder.findRequiredView(source, R.id.select_tongji, "field 'selectTongji'");
    target.selectTongji = finder.castView(view, R.id.select_tongji, "field 'selectTongji'");
    view = finder.findRequiredView(source, R.id.change_time, "field 'changeTime'");
    target.changeTime = finder.castView(view, R.id.change_time, "field 'changeTime'");
    // Field names and ids differ here: selectRoomObj maps to working_item_select_room_obj, and in
    // the next step itemAuthGrade maps to working_item_auth_grade.
    view = finder.findRequiredView(source, R.id.working_item_select_room_obj, "field 'selectRoomObj'");
    target.selectRoomObj = finder.castView(view, R.id.working_item_select_room_obj, "field 'selectRoomObj'");
    view = finder.findRequiredView(source, R.id.working_item_auth_grade, "field 'itemAuthGrade'");
    target.itemAuthGrade = finder.castView(view, R.id.working_item_auth_grade, "field 'itemAuthGrade'");
  }

  /**
   * Clearing the fields releases the holder's references to the row's views. The row itself is
   * left untouched.
   */
  @Override
  public void unbind(T target) {
    target.workingItemTitle = null;
    target.workingItemTag = null;
    target.workingItemAuthStudentCount = null;
    target.workingItemSelectCount = null;
    target.workingItemSelectTime = null;
    target.cellTongji = null;
    target.selectTongji = null;
    target.changeTime = null;
    target.selectRoomObj = null;
    target.itemAuthGrade = null;
  }
}
