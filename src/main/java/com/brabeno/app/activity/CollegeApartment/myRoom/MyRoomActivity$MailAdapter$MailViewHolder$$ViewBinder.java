/*
 * Binds the eight views of one bed cell in the dormitory member grid into a MailViewHolder. The
 * MailViewHolder constructor calls ButterKnife.bind(this, view), which reaches bind here with the
 * inflated cell as source. Each id is looked up, cast to the holder field's type and stored. No
 * listeners are set here; getView attaches them for each row, and unbind nulls the same fields.
 */
package com.brabeno.app.activity.CollegeApartment.myRoom;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brabeno.app.R;

public class MyRoomActivity$MailAdapter$MailViewHolder$$ViewBinder<T extends MyRoomActivity.MailAdapter.MailViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.user_zhiwei, "field 'userZhiwei'");
    target.userZhiwei = finder.castView(view, R.id.user_zhiwei, "field 'userZhiwei'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_bed_num, "field 'userBedNum'");
    target.userBedNum = finder.castView(view, R.id.user_bed_num, "field 'userBedNum'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.item_user, "field 'itemUser'");
    target.itemUser = finder.castView(view, R.id.item_user, "field 'itemUser'");
    view = finder.findRequiredView(source, R.id.item_no_user_bed, "field 'itemNoUserBed'");
    target.itemNoUserBed = finder.castView(view, R.id.item_no_user_bed, "field 'itemNoUserBed'");
    // itemUser and itemNoUser are the two alternative panels that getView toggles between for
    // occupied and empty beds.
    view = finder.findRequiredView(source, R.id.item_no_user, "field 'itemNoUser'");
    target.itemNoUser = finder.castView(view, R.id.item_no_user, "field 'itemNoUser'");
  }

  @Override public void unbind(T target) {
    target.userIcon = null;
    target.userZhiwei = null;
    target.userName = null;
    target.userBedNum = null;
    target.userPhone = null;
    target.itemUser = null;
    target.itemNoUserBed = null;
    target.itemNoUser = null;
  }
}
