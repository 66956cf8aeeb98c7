/*
 * Connects ManageSpaceTypeAddActivity's five view fields to its layout and clears them again. Each
 * field is fetched by id with findRequiredView, which reports the quoted field name if the view is
 * missing, and is then cast to its declared type with castView. The ids come from three R classes
 * and must match those in the activity's @Bind annotations. unbind nulls the same five fields in
 * the same order, so the activity stops holding its views.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class ManageSpaceTypeAddActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.areapremises.ManageSpaceTypeAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = (View) finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_add_type_name, "field 'premiseAddTypeName'");
    target.premiseAddTypeName = (EditText) finder.castView(view, com.brabeno.app.R.id.premise_add_type_name, "field 'premiseAddTypeName'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_add_type_sort, "field 'premiseAddTypeSort'");
    target.premiseAddTypeSort = (EditText) finder.castView(view, com.brabeno.app.R.id.premise_add_type_sort, "field 'premiseAddTypeSort'");
    view = (View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.rightText = null;
    target.premiseAddTypeName = null;
    target.premiseAddTypeSort = null;
    target.titleTxt = null;
  }
}
