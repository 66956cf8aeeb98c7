/*
 * Connects the EditSelectRoomNotice fields to views in source. The back button, title, right-hand
 * text and edit box are looked up by id and cast into place. The first and third also get a
 * debounced click listener that calls target.onClick. unbind sets all four fields to null.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class EditSelectRoomNotice$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.manageCofig.EditSelectRoomNotice> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the quoted field description, so the layout
    // must hold each of these ids.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // edit_notice is read from the app's own R class, unlike the other ids, and must match the
    // activity's @Bind.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.edit_notice, "field 'editNotice'");
    target.editNotice = finder.castView(view, com.brabeno.app.R.id.edit_notice, "field 'editNotice'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.editNotice = null;
  }
}
