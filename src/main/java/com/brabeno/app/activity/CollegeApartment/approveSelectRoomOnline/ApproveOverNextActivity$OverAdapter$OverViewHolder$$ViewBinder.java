/*
 * Fills one list row's holder with its name, pass, not-pass and next views, all found inside the
 * row view passed as source, and nulls them on unbind. The holder's constructor calls bind once
 * for each inflated row.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;

import com.brabeno.app.R;

public class ApproveOverNextActivity$OverAdapter$OverViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveOverNextActivity.OverAdapter.OverViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is by id within the row only; a missing id or a wrong widget type stops binding
   * with an error naming the field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.pass, "field 'pass'");
    target.pass = finder.castView(view, R.id.pass, "field 'pass'");
    view = finder.findRequiredView(source, R.id.not_pass, "field 'notPass'");
    target.notPass = finder.castView(view, R.id.not_pass, "field 'notPass'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.pass = null;
    target.notPass = null;
    target.next = null;
  }
}
