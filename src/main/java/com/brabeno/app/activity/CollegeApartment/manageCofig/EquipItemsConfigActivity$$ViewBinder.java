/*
 * Fills the seven view fields of an EquipItemsConfigActivity from its layout. bind looks up each
 * id in source through the finder, casts the found view to the field's type and stores it on the
 * target, and unbind clears the same seven fields. The text passed with each call names the field,
 * so a missing id or a view of the wrong type is reported against that field.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class EquipItemsConfigActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.manageCofig.EquipItemsConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Several ids come from com.brabeno.app.sxsfdx.R or io.rong.imkit.R. They must match the
    // resource class named in the activity's annotations.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageTitleLayout = (RelativeLayout) finder.castView(view, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (XSwipeMenuListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_add_item, "field 'btnAddItem'");
    target.btnAddItem = (TextView) finder.castView(view, com.brabeno.app.R.id.btn_add_item, "field 'btnAddItem'");
  }

  /**
   * Drops each reference set in bind, so the activity holds none of these views after unbinding
   * and the fields read as null.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.rightText = null;
    target.houseManageTitleLayout = null;
    target.listView = null;
    target.btnAddItem = null;
  }
}
