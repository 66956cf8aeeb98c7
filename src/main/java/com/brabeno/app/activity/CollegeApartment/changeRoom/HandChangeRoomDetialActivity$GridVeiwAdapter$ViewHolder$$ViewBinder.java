/*
 * Binds the bed cell view holder's fields to the views of one inflated grid item. The holder's
 * constructor calls ButterKnife.bind(this, view), which leads here once per inflated cell. bind
 * looks up each id under that cell and stores the cast result in the matching holder field, and
 * unbind clears the same fields. getView in the adapter then only reads these fields and never
 * searches the cell again.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HandChangeRoomDetialActivity$GridVeiwAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.HandChangeRoomDetialActivity.GridVeiwAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Source is the cell's root view. findRequiredView fails with the quoted description when an id
   * is absent under it, and castView casts to the holder field's type. A cell layout lacking any
   * of these twenty-three ids, or holding another widget type, therefore fails at inflation time
   * rather than while filling the cell.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Image and label of the empty-bed state; getView writes the bed type and position text into
    // the label.
    view = finder.findRequiredView(source, R.id.room_item_gridview_img, "field 'roomItemGridviewImg'");
    target.roomItemGridviewImg = finder.castView(view, R.id.room_item_gridview_img, "field 'roomItemGridviewImg'");
    view = finder.findRequiredView(source, R.id.room_item_gridview_tv, "field 'roomItemGridviewTv'");
    target.roomItemGridviewTv = finder.castView(view, R.id.room_item_gridview_tv, "field 'roomItemGridviewTv'");
    // getView toggles this container against roomUserLayout, so only one of the empty and occupied
    // states shows at a time.
    view = finder.findRequiredView(source, R.id.room_empty_layout, "field 'roomEmptyLayout'");
    target.roomEmptyLayout = finder.castView(view, R.id.room_empty_layout, "field 'roomEmptyLayout'");
    // Occupant portrait, filled by the image loader when the student has an image URL.
    view = finder.findRequiredView(source, R.id.room_user_icon, "field 'roomUserIcon'");
    target.roomUserIcon = finder.castView(view, R.id.room_user_icon, "field 'roomUserIcon'");
    view = finder.findRequiredView(source, R.id.room_user_icon_tip, "field 'roomUserIconTip'");
    target.roomUserIconTip = finder.castView(view, R.id.room_user_icon_tip, "field 'roomUserIconTip'");
    view = finder.findRequiredView(source, R.id.room_user_name, "field 'roomUserName'");
    target.roomUserName = finder.castView(view, R.id.room_user_name, "field 'roomUserName'");
    // Sex icon, switched between two drawables by the sex code in getView.
    view = finder.findRequiredView(source, R.id.room_user_sex, "field 'roomUserSex'");
    target.roomUserSex = finder.castView(view, R.id.room_user_sex, "field 'roomUserSex'");
    // Each detail row (student number, phone, college, major) is bound as an icon, a text and a
    // wrapping layout. The adapter writes only to the text views of these rows.
    view = finder.findRequiredView(source, R.id.room_user_num_img, "field 'roomUserNumImg'");
    target.roomUserNumImg = finder.castView(view, R.id.room_user_num_img, "field 'roomUserNumImg'");
    view = finder.findRequiredView(source, R.id.room_user_num, "field 'roomUserNum'");
    target.roomUserNum = finder.castView(view, R.id.room_user_num, "field 'roomUserNum'");
    view = finder.findRequiredView(source, R.id.room_user_num_layout, "field 'roomUserNumLayout'");
    target.roomUserNumLayout = finder.castView(view, R.id.room_user_num_layout, "field 'roomUserNumLayout'");
    view = finder.findRequiredView(source, R.id.room_user_phone_img, "field 'roomUserPhoneImg'");
    target.roomUserPhoneImg = finder.castView(view, R.id.room_user_phone_img, "field 'roomUserPhoneImg'");
    view = finder.findRequiredView(source, R.id.room_user_phone, "field 'roomUserPhone'");
    target.roomUserPhone = finder.castView(view, R.id.room_user_phone, "field 'roomUserPhone'");
    view = finder.findRequiredView(source, R.id.room_user_phone_layout, "field 'roomUserPhoneLayout'");
    target.roomUserPhoneLayout = finder.castView(view, R.id.room_user_phone_layout, "field 'roomUserPhoneLayout'");
    view = finder.findRequiredView(source, R.id.room_user_college_img, "field 'roomUserCollegeImg'");
    target.roomUserCollegeImg = finder.castView(view, R.id.room_user_college_img, "field 'roomUserCollegeImg'");
    view = finder.findRequiredView(source, R.id.room_user_college, "field 'roomUserCollege'");
    target.roomUserCollege = finder.castView(view, R.id.room_user_college, "field 'roomUserCollege'");
    view = finder.findRequiredView(source, R.id.room_user_college_layout, "field 'roomUserCollegeLayout'");
    target.roomUserCollegeLayout = finder.castView(view, R.id.room_user_college_layout, "field 'roomUserCollegeLayout'");
    view = finder.findRequiredView(source, R.id.room_user_major_img, "field 'roomUserMajorImg'");
    target.roomUserMajorImg = finder.castView(view, R.id.room_user_major_img, "field 'roomUserMajorImg'");
    view = finder.findRequiredView(source, R.id.room_user_major, "field 'roomUserMajor'");
    target.roomUserMajor = finder.castView(view, R.id.room_user_major, "field 'roomUserMajor'");
    view = finder.findRequiredView(source, R.id.room_user_major_layout, "field 'roomUserMajorLayout'");
    target.roomUserMajorLayout = finder.castView(view, R.id.room_user_major_layout, "field 'roomUserMajorLayout'");
    // Bunk type and position label shown for an occupied bed.
    view = finder.findRequiredView(source, R.id.room_user_up_down, "field 'roomUserUpDown'");
    target.roomUserUpDown = finder.castView(view, R.id.room_user_up_down, "field 'roomUserUpDown'");
    // Occupant container, the counterpart of roomEmptyLayout.
    view = finder.findRequiredView(source, R.id.room_user_layout, "field 'roomUserLayout'");
    target.roomUserLayout = finder.castView(view, R.id.room_user_layout, "field 'roomUserLayout'");
    // Bed number text, written in both the empty and the occupied state.
    view = finder.findRequiredView(source, R.id.room_tips, "field 'roomTips'");
    target.roomTips = finder.castView(view, R.id.room_tips, "field 'roomTips'");
    view = finder.findRequiredView(source, R.id.room_gv_layout, "field 'roomGvLayout'");
    target.roomGvLayout = finder.castView(view, R.id.room_gv_layout, "field 'roomGvLayout'");
  }

  /**
   * Drops the holder's references to all twenty-three views bound above; the views themselves are
   * not changed.
   */
  @Override public void unbind(T target) {
    target.roomItemGridviewImg = null;
    target.roomItemGridviewTv = null;
    target.roomEmptyLayout = null;
    target.roomUserIcon = null;
    target.roomUserIconTip = null;
    target.roomUserName = null;
    target.roomUserSex = null;
    target.roomUserNumImg = null;
    target.roomUserNum = null;
    target.roomUserNumLayout = null;
    target.roomUserPhoneImg = null;
    target.roomUserPhone = null;
    target.roomUserPhoneLayout = null;
    target.roomUserCollegeImg = null;
    target.roomUserCollege = null;
    target.roomUserCollegeLayout = null;
    target.roomUserMajorImg = null;
    target.roomUserMajor = null;
    target.roomUserMajorLayout = null;
    target.roomUserUpDown = null;
    target.roomUserLayout = null;
    target.roomTips = null;
    target.roomGvLayout = null;
  }
}
