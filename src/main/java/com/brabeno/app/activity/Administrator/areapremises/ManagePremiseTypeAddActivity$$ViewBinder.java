/*
 * Connects the add/edit screen's five fields to its layout views. bind finds each required id in
 * source, casts the view to the field's type and assigns it, and unbind clears the same five
 * fields. It is driven by ButterKnife.bind in the activity's onCreate, before any listeners are
 * attached.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class ManagePremiseTypeAddActivity$$ViewBinder<T extends ManagePremiseTypeAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // The two input fields are cast to EditText here to match their declared types. A view of any
    // other type at these ids fails the cast.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_add_type_name, "field 'premiseAddTypeName'");
    target.premiseAddTypeName = finder.castView(view, com.brabeno.app.R.id.premise_add_type_name, "field 'premiseAddTypeName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_add_type_sort, "field 'premiseAddTypeSort'");
    target.premiseAddTypeSort = finder.castView(view, com.brabeno.app.R.id.premise_add_type_sort, "field 'premiseAddTypeSort'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.rightText = null;
    target.premiseAddTypeName = null;
    target.premiseAddTypeSort = null;
    target.titleTxt = null;
  }
}
