/*
 * Binds the twelve views of one person row in the activity's person list into a
 * RetreatRoomFloor.ViewHolder, and clears them on unbind. The ViewHolder constructor calls
 * ButterKnife.bind(this, view) with the inflated row, so these lookups run once per created
 * holder, not on every rebind. onBindViewHolder then only sets text, the image, the checkbox state
 * and the checkbox listener through the stored fields.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatRoomFloor$ViewHolder$$ViewBinder<T extends RetreatRoomFloor.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws if the row layout lacks the id, so the row layout must carry all
   * twelve ids. castView makes mItemCheckbox a CheckBox and mItemIcon a CircleImageView, following
   * the holder's field types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_checkbox, "field 'mItemCheckbox'");
    target.mItemCheckbox = finder.castView(view, R.id.item_checkbox, "field 'mItemCheckbox'");
    view = finder.findRequiredView(source, R.id.item_icon, "field 'mItemIcon'");
    target.mItemIcon = finder.castView(view, R.id.item_icon, "field 'mItemIcon'");
    view = finder.findRequiredView(source, R.id.item_position, "field 'mItemPosition'");
    target.mItemPosition = finder.castView(view, R.id.item_position, "field 'mItemPosition'");
    // item_name is also used by the room-type row holder. Lookups search only inside the given row
    // view, so the shared id does not clash.
    view = finder.findRequiredView(source, R.id.item_name, "field 'mItemName'");
    target.mItemName = finder.castView(view, R.id.item_name, "field 'mItemName'");
    view = finder.findRequiredView(source, R.id.item_sex, "field 'mItemSex'");
    target.mItemSex = finder.castView(view, R.id.item_sex, "field 'mItemSex'");
    view = finder.findRequiredView(source, R.id.item_student_no, "field 'mItemStudentNo'");
    target.mItemStudentNo = finder.castView(view, R.id.item_student_no, "field 'mItemStudentNo'");
    view = finder.findRequiredView(source, R.id.item_room_num, "field 'mItemRoomNum'");
    target.mItemRoomNum = finder.castView(view, R.id.item_room_num, "field 'mItemRoomNum'");
    view = finder.findRequiredView(source, R.id.item_premises, "field 'mItemPremises'");
    target.mItemPremises = finder.castView(view, R.id.item_premises, "field 'mItemPremises'");
    view = finder.findRequiredView(source, R.id.item_student_yuanxi, "field 'mItemStudentYuanxi'");
    target.mItemStudentYuanxi = finder.castView(view, R.id.item_student_yuanxi, "field 'mItemStudentYuanxi'");
    view = finder.findRequiredView(source, R.id.item_grade_class, "field 'mItemGradeClass'");
    target.mItemGradeClass = finder.castView(view, R.id.item_grade_class, "field 'mItemGradeClass'");
    view = finder.findRequiredView(source, R.id.item_student_major, "field 'mItemStudentMajor'");
    target.mItemStudentMajor = finder.castView(view, R.id.item_student_major, "field 'mItemStudentMajor'");
    view = finder.findRequiredView(source, R.id.item_student_jiguan, "field 'mItemStudentJiguan'");
    target.mItemStudentJiguan = finder.castView(view, R.id.item_student_jiguan, "field 'mItemStudentJiguan'");
  }

  /**
   * Clears all twelve fields so a detached holder keeps no view references.
   */
  @Override public void unbind(T target) {
    target.mItemCheckbox = null;
    target.mItemIcon = null;
    target.mItemPosition = null;
    target.mItemName = null;
    target.mItemSex = null;
    target.mItemStudentNo = null;
    target.mItemRoomNum = null;
    target.mItemPremises = null;
    target.mItemStudentYuanxi = null;
    target.mItemGradeClass = null;
    target.mItemStudentMajor = null;
    target.mItemStudentJiguan = null;
  }
}
