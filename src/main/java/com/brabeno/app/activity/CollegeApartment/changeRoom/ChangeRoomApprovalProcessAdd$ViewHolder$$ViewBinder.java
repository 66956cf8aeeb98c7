/*
 * Fills the eleven view fields of one process-list row holder from the row view passed as source.
 * Each id is looked up as required and cast to its field's type. No click listeners are attached
 * here, and unbind sets the same eleven fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ChangeRoomApprovalProcessAdd$ViewHolder$$ViewBinder<T extends ChangeRoomApprovalProcessAdd.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The holder's constructor calls this with its inflated row, so the lookups search only that row
   * and not the whole activity. A row layout missing any of these ids makes bind fail before the
   * adapter can use the holder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_sort, "field 'itemSort'");
    target.itemSort = finder.castView(view, R.id.item_sort, "field 'itemSort'");
    view = finder.findRequiredView(source, R.id.item_tag_img, "field 'itemTagImg'");
    target.itemTagImg = finder.castView(view, R.id.item_tag_img, "field 'itemTagImg'");
    view = finder.findRequiredView(source, R.id.item_process_tag_img, "field 'itemProcessTagImg'");
    target.itemProcessTagImg = finder.castView(view, R.id.item_process_tag_img, "field 'itemProcessTagImg'");
    view = finder.findRequiredView(source, R.id.item_select_user_img, "field 'itemSelectUserImg'");
    target.itemSelectUserImg = finder.castView(view, R.id.item_select_user_img, "field 'itemSelectUserImg'");
    view = finder.findRequiredView(source, R.id.item_select_user_name, "field 'itemSelectUserName'");
    target.itemSelectUserName = finder.castView(view, R.id.item_select_user_name, "field 'itemSelectUserName'");
    view = finder.findRequiredView(source, R.id.item_select_user_sex, "field 'itemSelectUserSex'");
    target.itemSelectUserSex = finder.castView(view, R.id.item_select_user_sex, "field 'itemSelectUserSex'");
    view = finder.findRequiredView(source, R.id.item_select_user_phone, "field 'itemSelectUserPhone'");
    target.itemSelectUserPhone = finder.castView(view, R.id.item_select_user_phone, "field 'itemSelectUserPhone'");
    view = finder.findRequiredView(source, R.id.item_select_user_where, "field 'itemSelectUserWhere'");
    target.itemSelectUserWhere = finder.castView(view, R.id.item_select_user_where, "field 'itemSelectUserWhere'");
    // The adapter shows itemSelectLayout for a step whose approver is one specific employee. The
    // item_select_user views above hold that employee's photo, name, sex, phone and department
    // text.
    view = finder.findRequiredView(source, R.id.item_select_layout, "field 'itemSelectLayout'");
    target.itemSelectLayout = finder.castView(view, R.id.item_select_layout, "field 'itemSelectLayout'");
    view = finder.findRequiredView(source, R.id.item_tag_name, "field 'itemTagName'");
    target.itemTagName = finder.castView(view, R.id.item_tag_name, "field 'itemTagName'");
    view = finder.findRequiredView(source, R.id.item_left_arrow, "field 'itemLeftArrow'");
    target.itemLeftArrow = finder.castView(view, R.id.item_left_arrow, "field 'itemLeftArrow'");
  }

  /**
   * Drops every view reference, so after unbinding the holder no longer keeps the row's views
   * reachable.
   */
  @Override public void unbind(T target) {
    target.itemSort = null;
    target.itemTagImg = null;
    target.itemProcessTagImg = null;
    target.itemSelectUserImg = null;
    target.itemSelectUserName = null;
    target.itemSelectUserSex = null;
    target.itemSelectUserPhone = null;
    target.itemSelectUserWhere = null;
    target.itemSelectLayout = null;
    target.itemTagName = null;
    target.itemLeftArrow = null;
  }
}
