/*
 * Connects the accounting screen's views to its fields with ButterKnife. bind looks up each view
 * by id in the source and casts it to the field's type. unbind sets those same six fields back to
 * null, so the target holds no views after release.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class GraduateStudentAccountingActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.GraduateStudentAccountingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the layout,
    // so every id here must exist in the screen's layout.
    view = (View) finder.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.closeButton = (ImageButton) finder.castView(view, R.id.close_button, "field 'closeButton'");
    // The title text id comes from the io.rong.imkit R class, not the app's own R, matching the
    // field's binding annotation.
    view = (View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = (TextView) finder.castView(view, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = (View) finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = (LinearLayout) finder.castView(view, R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = (View) finder.findRequiredView(source, R.id.menu_search, "field 'menuSearch'");
    target.menuSearch = (TextView) finder.castView(view, R.id.menu_search, "field 'menuSearch'");
    view = (View) finder.findRequiredView(source, R.id.house_manage_listview, "field 'houseManageListview'");
    target.houseManageListview = (ExpandableListView) finder.castView(view, R.id.house_manage_listview, "field 'houseManageListview'");
  }

  @Override
  public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.menuSearch = null;
    target.houseManageListview = null;
  }
}
