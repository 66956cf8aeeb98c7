/*
 * Connects ManageSpaceTypeActivity's seven annotated view fields to views in its inflated layout,
 * and releases them again. bind runs once per target, after the layout has been set. Each lookup
 * uses the same id that the matching @Bind annotation declares. unbind clears the same seven
 * fields so the activity no longer holds the views.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

public class ManageSpaceTypeActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.areapremises.ManageSpaceTypeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fetches the view by id and fails with the quoted
   * field description if the view is absent. castView then checks the view against the field's
   * declared type, using the same description. The ids come from three different R classes, so
   * each must match the one the layout actually defines.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = (View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = (View) finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageTitleLayout = (RelativeLayout) finder.castView(view, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (XSwipeMenuListView_WrapScrollView) finder.castView(view, R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_add, "field 'premiseAdd'");
    target.premiseAdd = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_add, "field 'premiseAdd'");
  }

  /**
   * Nulls every field that bind set, in the same order, so no view reference outlives the binding.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.rightText = null;
    target.houseManageTitleLayout = null;
    target.listView = null;
    target.premiseAdd = null;
  }
}
