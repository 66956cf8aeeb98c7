/*
 * Fills a list row's view holder with its fifteen child views. The holder's constructor passes
 * itself and the inflated row to ButterKnife.bind, which lands here. Each field is found by id
 * inside that row and cast to the field's declared type, so a row layout whose view has a
 * different type fails when the row is first bound rather than later in getView. No listeners are
 * attached here, because getView sets the check box listener itself on every bind. unbind sets all
 * fifteen fields back to null.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DistributeSelectOrgEmpActivity$OrgPeopleAdapter$ViewHolder$$ViewBinder<T extends DistributeSelectOrgEmpActivity.OrgPeopleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the row layout must contain all fifteen ids; a missing one
    // stops the bind with the quoted field name in the error.
    view = finder.findRequiredView(source, R.id.item_cb, "field 'cb'");
    target.cb = finder.castView(view, R.id.item_cb, "field 'cb'");
    view = finder.findRequiredView(source, R.id.item_index, "field 'index'");
    target.index = finder.castView(view, R.id.item_index, "field 'index'");
    view = finder.findRequiredView(source, R.id.item_idno, "field 'idno'");
    target.idno = finder.castView(view, R.id.item_idno, "field 'idno'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'name'");
    target.name = finder.castView(view, R.id.item_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.item_admin, "field 'admin'");
    target.admin = finder.castView(view, R.id.item_admin, "field 'admin'");
    view = finder.findRequiredView(source, R.id.item_portrait, "field 'portrait'");
    target.portrait = finder.castView(view, R.id.item_portrait, "field 'portrait'");
    view = finder.findRequiredView(source, R.id.item_notofficial, "field 'notofficial'");
    target.notofficial = finder.castView(view, R.id.item_notofficial, "field 'notofficial'");
    view = finder.findRequiredView(source, R.id.item_taixueuser, "field 'taixueuser'");
    target.taixueuser = finder.castView(view, R.id.item_taixueuser, "field 'taixueuser'");
    // The field persontype is filled from the item_type view; getView sets its background to the
    // student or employee icon.
    view = finder.findRequiredView(source, R.id.item_type, "field 'persontype'");
    target.persontype = finder.castView(view, R.id.item_type, "field 'persontype'");
    view = finder.findRequiredView(source, R.id.item_sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.item_sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.item_gap, "field 'gap'");
    target.gap = finder.castView(view, R.id.item_gap, "field 'gap'");
    view = finder.findRequiredView(source, R.id.item_age, "field 'age'");
    target.age = finder.castView(view, R.id.item_age, "field 'age'");
    // sfzh_tv and gh_xh_tv get labelled text from getView, which shows the label alone when the
    // value is null.
    view = finder.findRequiredView(source, R.id.sfzh_tv, "field 'sfzh_tv'");
    target.sfzh_tv = finder.castView(view, R.id.sfzh_tv, "field 'sfzh_tv'");
    view = finder.findRequiredView(source, R.id.gh_xh_tv, "field 'gh_xh_tv'");
    target.gh_xh_tv = finder.castView(view, R.id.gh_xh_tv, "field 'gh_xh_tv'");
    view = finder.findRequiredView(source, R.id.item_dep, "field 'dep'");
    target.dep = finder.castView(view, R.id.item_dep, "field 'dep'");
  }

  @Override public void unbind(T target) {
    target.cb = null;
    target.index = null;
    target.idno = null;
    target.name = null;
    target.admin = null;
    target.portrait = null;
    target.notofficial = null;
    target.taixueuser = null;
    target.persontype = null;
    target.sex = null;
    target.gap = null;
    target.age = null;
    target.sfzh_tv = null;
    target.gh_xh_tv = null;
    target.dep = null;
  }
}
