/*
 * Connects the list screen's fields to the views in its inflated layout. bind looks up each id in
 * source, casts the view to the field's declared type and assigns it, and unbind later clears the
 * same seven fields. The activity calls ButterKnife.bind, which drives bind, so the fields can be
 * used only after that call returns.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class ManagePremiseTypeActivity$$ViewBinder<T extends ManagePremiseTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids makes binding fail instead of
    // leaving a null field. The description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageTitleLayout = finder.castView(view, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_add, "field 'premiseAdd'");
    target.premiseAdd = finder.castView(view, com.brabeno.app.R.id.premise_add, "field 'premiseAdd'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field drops this object's references to the views once the screen no
    // longer needs them.
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.rightText = null;
    target.houseManageTitleLayout = null;
    target.listView = null;
    target.premiseAdd = null;
  }
}
