/*
 * Binds InputDescActivity's views once its layout is set: it looks up the back button, the confirm
 * text and the description field by id and stores them in the activity's package-visible fields.
 * Both buttons route their clicks through a debouncing listener to the activity's single onClick.
 * unbind clears the same three fields.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class InputDescActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.InputDescActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing wrapper drops a tap that follows another too closely, so finish() or
    // setResult is not reached twice by a double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // et_desc is resolved through com.brabeno.app.R, while the title-bar ids use
    // com.brabeno.app.sxsfdx.R. Both must exist in input_desc_layout.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_desc, "field 'etDesc'");
    target.etDesc = finder.castView(view, com.brabeno.app.R.id.et_desc, "field 'etDesc'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors the three assignments in bind; any field added there needs a matching null here.
    target.leftButton = null;
    target.rightText = null;
    target.etDesc = null;
  }
}
