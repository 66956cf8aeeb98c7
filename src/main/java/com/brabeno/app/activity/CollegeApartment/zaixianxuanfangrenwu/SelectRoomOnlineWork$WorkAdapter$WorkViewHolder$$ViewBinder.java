/*
 * Connects the thirteen fields of a working-list row holder to the views of one inflated row, and
 * clears them again. Twelve of the views are assigned as plain TextViews. The countdown view is
 * cast to TimeTextView to match the holder's field type. No listeners are attached here, because
 * the adapter wires the clicks each time it binds a row.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * Targets WorkViewHolder. Its imported R class is the one that holds titleTxt, and every other id
 * is qualified with the app's own R class.
 */
public class SelectRoomOnlineWork$WorkAdapter$WorkViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SelectRoomOnlineWork.WorkAdapter.WorkViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Ids resolve within the row view that the holder's constructor passes in as source. Each lookup
   * is required, so a row layout missing any of these ids cannot be bound.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    // titleBottom is cast to the holder's TimeTextView type. If the layout places a different view
    // class at this id, the cast fails with the field named in the error.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    target.titleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.working_item_select_time, "field 'workingItemSelectTime'");
    target.workingItemSelectTime = finder.castView(view, com.brabeno.app.R.id.working_item_select_time, "field 'workingItemSelectTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.working_item_tag, "field 'workingItemTag'");
    target.workingItemTag = finder.castView(view, com.brabeno.app.R.id.working_item_tag, "field 'workingItemTag'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.working_item_auth_student_count, "field 'workingItemAuthStudentCount'");
    target.workingItemAuthStudentCount = finder.castView(view, com.brabeno.app.R.id.working_item_auth_student_count, "field 'workingItemAuthStudentCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.working_item_select_count, "field 'workingItemSelectCount'");
    target.workingItemSelectCount = finder.castView(view, com.brabeno.app.R.id.working_item_select_count, "field 'workingItemSelectCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.working_item_woju_state, "field 'workingItemWojuState'");
    target.workingItemWojuState = finder.castView(view, com.brabeno.app.R.id.working_item_woju_state, "field 'workingItemWojuState'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.cell_tongji, "field 'cellTongji'");
    target.cellTongji = finder.castView(view, com.brabeno.app.R.id.cell_tongji, "field 'cellTongji'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.working_item_shenpi_state, "field 'workingItemShenpiState'");
    target.workingItemShenpiState = finder.castView(view, com.brabeno.app.R.id.working_item_shenpi_state, "field 'workingItemShenpiState'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.select_tongji, "field 'selectTongji'");
    target.selectTongji = finder.castView(view, com.brabeno.app.R.id.select_tongji, "field 'selectTongji'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_time, "field 'changeTime'");
    target.changeTime = finder.castView(view, com.brabeno.app.R.id.change_time, "field 'changeTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.working_item_select_room_obj, "field 'selectRoomObj'");
    target.selectRoomObj = finder.castView(view, com.brabeno.app.R.id.working_item_select_room_obj, "field 'selectRoomObj'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.working_item_auth_grade, "field 'itemAuthGrade'");
    target.itemAuthGrade = finder.castView(view, com.brabeno.app.R.id.working_item_auth_grade, "field 'itemAuthGrade'");
  }

  /**
   * Sets all thirteen fields to null, in the same order that bind assigns them.
   */
  @Override
  public void unbind(T target) {
    target.titleTxt = null;
    target.titleBottom = null;
    target.workingItemSelectTime = null;
    target.workingItemTag = null;
    target.workingItemAuthStudentCount = null;
    target.workingItemSelectCount = null;
    target.workingItemWojuState = null;
    target.cellTongji = null;
    target.workingItemShenpiState = null;
    target.selectTongji = null;
    target.changeTime = null;
    target.selectRoomObj = null;
    target.itemAuthGrade = null;
  }
}
