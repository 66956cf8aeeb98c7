/*
 * Fills the activity's title-bar views and its manager list from the given source. bind looks up
 * each of the five ids, throwing if one is missing, and casts the view to the field's type. unbind
 * clears the same fields so the views are no longer held. The ids come from three different R
 * classes, so each must exist in the inflated layout.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class HouseManageGongyuManagerActivity$$ViewBinder<T extends HouseManageGongyuManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manager_lv, "field 'houseManagerLv'");
    target.houseManagerLv = finder.castView(view, com.brabeno.app.R.id.house_manager_lv, "field 'houseManagerLv'");
  }

  /**
   * Clears exactly the fields set in bind, so a field added to one method must also be added to
   * the other.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightText = null;
    target.houseManagerLv = null;
  }
}
