/*
 * Connects the views of SetFloorTujiActivity to five fields: the back button, a title text, a
 * right-hand text, a grid and an image layout. bind looks each one up as required, so a missing id
 * fails at bind time. unbind clears the same five references.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.WarpGridView;

public class SetFloorTujiActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.SetFloorTujiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The back button is the only view here that gets a listener. Its debounced clicks go to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title text id comes from the io.rong.imkit resource class, not from the app's own R.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    // The right-hand text is bound without a click listener, so any tap handling must be attached
    // elsewhere.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, com.brabeno.app.R.id.grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.public_img_layout, "field 'publicImgLayout'");
    target.publicImgLayout = finder.castView(view, com.brabeno.app.R.id.public_img_layout, "field 'publicImgLayout'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.gridView = null;
    target.publicImgLayout = null;
  }
}
