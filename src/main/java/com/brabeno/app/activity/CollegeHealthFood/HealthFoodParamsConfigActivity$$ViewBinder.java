/*
 * Fills the four view fields of the parameter settings screen from its inflated layout and clears
 * them again. The screen calls bind right after setContentView, so the fields are set before any
 * of its setup code reads them. Each view is looked up and then cast to its field's type. The
 * quoted field name is the description used in the error when a required view is absent.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class HealthFoodParamsConfigActivity$$ViewBinder<T extends HealthFoodParamsConfigActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each find and cast pair stores one view into the matching field of target, and all four views
   * are required.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.params_config_menu_list, "field 'params_config_menu_list'");
    target.params_config_menu_list = finder.castView(view, com.brabeno.app.R.id.params_config_menu_list, "field 'params_config_menu_list'");
  }

  /**
   * Clears every field that bind set, so the views can be released with the layout.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.params_config_menu_list = null;
  }
}
