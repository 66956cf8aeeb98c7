/*
 * Fills the view fields of a RetreatRoomFloor activity from its inflated layout and clears them
 * again. bind looks up each view by resource id on the source, casts it to the type of the field
 * it is assigned to, and stores it on the target; unbind sets the same fields back to null. Each
 * id here matches that field's @Bind annotation in RetreatRoomFloor, so an id or field type
 * changed on one side must be changed on the other.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The bound T is RetreatRoomFloor or a subclass, so each package-visible view field the activity
 * declares can be assigned directly.
 */
public class RetreatRoomFloor$$ViewBinder<T extends RetreatRoomFloor> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup. findRequiredView throws when an id is absent from
   * source, and the quoted text names the field in that error, so a layout lacking any of these
   * ids stops binding at the first miss and leaves every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts to the declared type of the receiving field, here ImageButton, so a view of
    // the wrong class in the layout fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.close_button, "field 'mCloseButton'");
    target.mCloseButton = finder.castView(view, R.id.close_button, "field 'mCloseButton'");
    // This id comes from another package's R class rather than the app's own, so the activity
    // layout must contain a view carrying that id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'mTitleTxtBottom'");
    target.mTitleTxtBottom = finder.castView(view, R.id.titleTxt_bottom, "field 'mTitleTxtBottom'");
    view = finder.findRequiredView(source, R.id.txt_title_layout, "field 'mTxtTitleLayout'");
    target.mTxtTitleLayout = finder.castView(view, R.id.txt_title_layout, "field 'mTxtTitleLayout'");
    // The right text id, like the search button id further down, comes from a separate R class
    // under the app package, and the same id must be present in the activity layout.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.right_text, "field 'mRightText'");
    target.mRightText = finder.castView(view, com.brabeno.app.sxsfdx.R.id.right_text, "field 'mRightText'");
    view = finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'mHouseManageTitleLayout'");
    target.mHouseManageTitleLayout = finder.castView(view, R.id.house_manage_title_layout, "field 'mHouseManageTitleLayout'");
    view = finder.findRequiredView(source, R.id.stu_grade, "field 'mStuGrade'");
    target.mStuGrade = finder.castView(view, R.id.stu_grade, "field 'mStuGrade'");
    view = finder.findRequiredView(source, R.id.stu_type, "field 'mStuType'");
    target.mStuType = finder.castView(view, R.id.stu_type, "field 'mStuType'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.search_btn, "field 'mSearchBtn'");
    target.mSearchBtn = finder.castView(view, com.brabeno.app.sxsfdx.R.id.search_btn, "field 'mSearchBtn'");
    view = finder.findRequiredView(source, R.id.stu_school, "field 'mStuSchool'");
    target.mStuSchool = finder.castView(view, R.id.stu_school, "field 'mStuSchool'");
    view = finder.findRequiredView(source, R.id.stu_major, "field 'mStuMajor'");
    target.mStuMajor = finder.castView(view, R.id.stu_major, "field 'mStuMajor'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'mCardView'");
    target.mCardView = finder.castView(view, R.id.card_view, "field 'mCardView'");
    view = finder.findRequiredView(source, R.id.select_person_count, "field 'mSelectPersonCount'");
    target.mSelectPersonCount = finder.castView(view, R.id.select_person_count, "field 'mSelectPersonCount'");
    view = finder.findRequiredView(source, R.id.change_list, "field 'mChangeList'");
    target.mChangeList = finder.castView(view, R.id.change_list, "field 'mChangeList'");
    view = finder.findRequiredView(source, R.id.select_all_or_cancel, "field 'mSelectAllOrCancel'");
    target.mSelectAllOrCancel = finder.castView(view, R.id.select_all_or_cancel, "field 'mSelectAllOrCancel'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.floor_left_listview, "field 'mFloorLeftListview'");
    target.mFloorLeftListview = finder.castView(view, R.id.floor_left_listview, "field 'mFloorLeftListview'");
    view = finder.findRequiredView(source, R.id.left_scroll_view, "field 'mLeftScrollView'");
    target.mLeftScrollView = finder.castView(view, R.id.left_scroll_view, "field 'mLeftScrollView'");
    view = finder.findRequiredView(source, R.id.middle_direction, "field 'mMiddleDirection'");
    target.mMiddleDirection = finder.castView(view, R.id.middle_direction, "field 'mMiddleDirection'");
    view = finder.findRequiredView(source, R.id.floor_right_listview, "field 'mFloorRightListview'");
    target.mFloorRightListview = finder.castView(view, R.id.floor_right_listview, "field 'mFloorRightListview'");
    view = finder.findRequiredView(source, R.id.right_scroll_view, "field 'mRightScrollView'");
    target.mRightScrollView = finder.castView(view, R.id.right_scroll_view, "field 'mRightScrollView'");
    view = finder.findRequiredView(source, R.id.floor_shape_list_layout, "field 'mFloorShapeListLayout'");
    target.mFloorShapeListLayout = finder.castView(view, R.id.floor_shape_list_layout, "field 'mFloorShapeListLayout'");
    view = finder.findRequiredView(source, R.id.floor_data_listview, "field 'mFloorDataListview'");
    target.mFloorDataListview = finder.castView(view, R.id.floor_data_listview, "field 'mFloorDataListview'");
    view = finder.findRequiredView(source, R.id.floor_list_layout, "field 'mFloorListLayout'");
    target.mFloorListLayout = finder.castView(view, R.id.floor_list_layout, "field 'mFloorListLayout'");
  }

  /**
   * Nulls each field that bind set, in the same order, so the activity holds no view references
   * after unbinding; listeners already attached to those views are left in place.
   */
  @Override public void unbind(T target) {
    target.mCloseButton = null;
    target.mTitleTxt = null;
    target.mTitleTxtBottom = null;
    target.mTxtTitleLayout = null;
    target.mRightText = null;
    target.mHouseManageTitleLayout = null;
    target.mStuGrade = null;
    target.mStuType = null;
    target.mSearchBtn = null;
    target.mStuSchool = null;
    target.mStuMajor = null;
    target.mCardView = null;
    target.mSelectPersonCount = null;
    target.mChangeList = null;
    target.mSelectAllOrCancel = null;
    target.mBottomLayout = null;
    target.mFloorLeftListview = null;
    target.mLeftScrollView = null;
    target.mMiddleDirection = null;
    target.mFloorRightListview = null;
    target.mRightScrollView = null;
    target.mFloorShapeListLayout = null;
    target.mFloorDataListview = null;
    target.mFloorListLayout = null;
  }
}
