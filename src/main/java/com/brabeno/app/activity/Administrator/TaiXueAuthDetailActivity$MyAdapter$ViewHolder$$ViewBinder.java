/*
 * Binds the nine views of one matched-member row to a ViewHolder. bind finds each id inside
 * source, casts the view to the field's type and stores it, and unbind resets all nine fields to
 * null. No click listeners are attached here; the adapter wires the row and its checkbox itself.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class TaiXueAuthDetailActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.Administrator.TaiXueAuthDetailActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_select, "field 'cbSelect'");
    target.cbSelect = finder.castView(view, R.id.cb_select, "field 'cbSelect'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.civ_icon, "field 'civIcon'");
    target.civIcon = finder.castView(view, R.id.civ_icon, "field 'civIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone'");
    target.tvTelephone = finder.castView(view, R.id.tv_telephone, "field 'tvTelephone'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'");
    target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'");
    view = finder.findRequiredView(source, R.id.tv_identify_value2, "field 'tv_identify_value2'");
    target.tv_identify_value2 = finder.castView(view, R.id.tv_identify_value2, "field 'tv_identify_value2'");
    view = finder.findRequiredView(source, R.id.auth_status, "field 'auth_status'");
    target.auth_status = finder.castView(view, R.id.auth_status, "field 'auth_status'");
    view = finder.findRequiredView(source, R.id.tv_college, "field 'tv_college'");
    target.tv_college = finder.castView(view, R.id.tv_college, "field 'tv_college'");
  }

  @Override
  public void unbind(T target) {
    target.cbSelect = null;
    target.tvNum = null;
    target.civIcon = null;
    target.tvName = null;
    target.tvTelephone = null;
    target.tv_code = null;
    target.tv_identify_value2 = null;
    target.auth_status = null;
    target.tv_college = null;
  }
}
