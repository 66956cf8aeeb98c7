/*
 * Binds the pick-materials screen's views into the activity's fields and releases them again. bind
 * looks up each view by id in the given source, casts it to the field's type and assigns it;
 * unbind sets the same thirteen fields back to null. The ids here have to match the @Bind
 * annotations on the activity's fields, and bind must run before any code touches those fields.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class PickFoodMaterialListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeHealthFood.PickFoodMaterialListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so if the layout lacks any listed id, ButterKnife throws
   * and names the field in the message instead of leaving a null field. Views are assigned in the
   * same order as the fields are declared.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The title id comes from the io.rong.imkit R class, not the app's own R, because the
    // activity's @Bind for titleTxt uses that same resource.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele1_tv, "field 'ele1_tv'");
    target.ele1_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.ele1_tv, "field 'ele1_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele2_tv, "field 'ele2_tv'");
    target.ele2_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.ele2_tv, "field 'ele2_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele3_tv, "field 'ele3_tv'");
    target.ele3_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.ele3_tv, "field 'ele3_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele4_tv, "field 'ele4_tv'");
    target.ele4_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.ele4_tv, "field 'ele4_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele5_tv, "field 'ele5_tv'");
    target.ele5_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.ele5_tv, "field 'ele5_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele6_tv, "field 'ele6_tv'");
    target.ele6_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.ele6_tv, "field 'ele6_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = (Button) finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    // The et_search view is stored in the mIvSearch field, and it is cast to EditText.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = (EditText) finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
    target.foodtype_spinner = (Spinner) finder.castView(view, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
  }

  /**
   * Nulls every field that bind set, so the activity holds no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.ele1_tv = null;
    target.ele2_tv = null;
    target.ele3_tv = null;
    target.ele4_tv = null;
    target.ele5_tv = null;
    target.ele6_tv = null;
    target.category_list = null;
    target.add_btn = null;
    target.mIvSearch = null;
    target.foodtype_spinner = null;
  }
}
