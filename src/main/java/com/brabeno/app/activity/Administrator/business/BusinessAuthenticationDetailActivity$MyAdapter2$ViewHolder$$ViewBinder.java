/*
 * Binds the nine views of a matched-member row to the fields of MyAdapter2.ViewHolder, and clears
 * them again. The ButterKnife.bind(this, view) call in that holder reaches bind here. Each field
 * is looked up by its layout id and cast to its declared widget type. The quoted field name
 * appears in any error that ButterKnife raises.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BusinessAuthenticationDetailActivity$MyAdapter2$ViewHolder$$ViewBinder<T extends BusinessAuthenticationDetailActivity.MyAdapter2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a row layout that lacks any of these ids fails
   * at bind time instead of leaving the field null. castView then checks that the found view can
   * be cast to the field's type, so a wrong widget class in the layout also fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cb_select, "field 'cbSelect'");
    target.cbSelect = (CheckBox) finder.castView(view, R.id.cb_select, "field 'cbSelect'");
    view = (View) finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = (TextView) finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = (View) finder.findRequiredView(source, R.id.civ_icon, "field 'civIcon'");
    target.civIcon = (CircleImageView) finder.castView(view, R.id.civ_icon, "field 'civIcon'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone'");
    target.tvTelephone = (TextView) finder.castView(view, R.id.tv_telephone, "field 'tvTelephone'");
    view = (View) finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'");
    target.tv_code = (TextView) finder.castView(view, R.id.tv_code, "field 'tv_code'");
    view = (View) finder.findRequiredView(source, R.id.tv_identify_value2, "field 'tv_identify_value2'");
    target.tv_identify_value2 = (TextView) finder.castView(view, R.id.tv_identify_value2, "field 'tv_identify_value2'");
    view = (View) finder.findRequiredView(source, R.id.auth_status, "field 'auth_status'");
    target.auth_status = (TextView) finder.castView(view, R.id.auth_status, "field 'auth_status'");
    view = (View) finder.findRequiredView(source, R.id.tv_college, "field 'tv_college'");
    target.tv_college = (TextView) finder.castView(view, R.id.tv_college, "field 'tv_college'");
  }

  /**
   * Sets every field that bind assigned back to null, so the holder stops holding the row's views.
   * The list of fields here must stay in step with bind: a field added there but not here would
   * keep its view.
   */
  @Override public void unbind(T target) {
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
