/*
 * Connects the four view fields of AutoRuleTagAddDialog to its layout. bind looks up each id in
 * the given source and casts the view to the field's type, and unbind sets the fields back to
 * null. ButterKnife's findRequiredView throws when an id is missing, quoting the field name in the
 * message.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

public class AutoRuleTagAddDialog$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.distributeRoom.AutoRuleTagAddDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_Txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_Txt, "field 'titleTxt'");
    // The right-hand text view's id comes from a second R class, not com.brabeno.app.R, in both
    // the lookup and the cast.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, com.brabeno.app.sxsfdx.R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.auto_add_gv, "field 'autoAddGv'");
    target.autoAddGv = finder.castView(view, R.id.auto_add_gv, "field 'autoAddGv'");
    view = finder.findRequiredView(source, R.id.auto_add_commit, "field 'autoAddCommit'");
    target.autoAddCommit = finder.castView(view, R.id.auto_add_commit, "field 'autoAddCommit'");
  }

  @Override
  public void unbind(T target) {
    target.titleTxt = null;
    target.rightText = null;
    target.autoAddGv = null;
    target.autoAddCommit = null;
  }
}
