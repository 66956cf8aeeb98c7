/*
 * Connects the seven view fields of ManageAreaDetialActivity to the views of its layout and clears
 * them again. bind looks each view up by id with findRequiredView, which fails with the given
 * field description if the view is absent, then castView casts it to the field's type; unbind sets
 * every field back to null so the activity no longer holds those views.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ManageAreaDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.areapremises.ManageAreaDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error raised when this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.detial_name, "field 'detialName'");
    target.detialName = finder.castView(view, R.id.detial_name, "field 'detialName'");
    view = finder.findRequiredView(source, R.id.detial_num, "field 'detialNum'");
    target.detialNum = finder.castView(view, R.id.detial_num, "field 'detialNum'");
    view = finder.findRequiredView(source, R.id.detial_paixu, "field 'detialPaixu'");
    target.detialPaixu = finder.castView(view, R.id.detial_paixu, "field 'detialPaixu'");
    view = finder.findRequiredView(source, R.id.detial_desc, "field 'detialDesc'");
    target.detialDesc = finder.castView(view, R.id.detial_desc, "field 'detialDesc'");
    view = finder.findRequiredView(source, R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangePhone = finder.castView(view, R.id.layout_change_phone, "field 'layoutChangePhone'");
    view = finder.findRequiredView(source, R.id.layout_change_time, "field 'layoutChangeTime'");
    target.layoutChangeTime = finder.castView(view, R.id.layout_change_time, "field 'layoutChangeTime'");
    view = finder.findRequiredView(source, R.id.change_time_layout, "field 'changeTimeLayout'");
    target.changeTimeLayout = finder.castView(view, R.id.change_time_layout, "field 'changeTimeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.detialName = null;
    target.detialNum = null;
    target.detialPaixu = null;
    target.detialDesc = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.changeTimeLayout = null;
  }
}
