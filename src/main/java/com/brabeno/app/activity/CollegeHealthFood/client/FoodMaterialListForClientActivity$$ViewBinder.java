/*
 * Wires the fourteen view fields of FoodMaterialListForClientActivity to their layout views
 * through ButterKnife, and clears them again. bind looks up each id in the given source with
 * findRequiredView, which fails with the quoted field description when the view is absent.
 * castView then converts the view to the field's declared type before it is assigned. The ids come
 * from three different R classes, so each id must exist in the class named on its own line. unbind
 * nulls the same fields so the activity stops holding its views.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class FoodMaterialListForClientActivity$$ViewBinder<T extends FoodMaterialListForClientActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.sort_btn, "field 'sort_btn'");
    target.sort_btn = finder.castView(view, com.brabeno.app.R.id.sort_btn, "field 'sort_btn'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.show_sort_tv, "field 'show_sort_tv'");
    target.show_sort_tv = finder.castView(view, com.brabeno.app.R.id.show_sort_tv, "field 'show_sort_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele1_tv, "field 'ele1_tv'");
    target.ele1_tv = finder.castView(view, com.brabeno.app.R.id.ele1_tv, "field 'ele1_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele2_tv, "field 'ele2_tv'");
    target.ele2_tv = finder.castView(view, com.brabeno.app.R.id.ele2_tv, "field 'ele2_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele3_tv, "field 'ele3_tv'");
    target.ele3_tv = finder.castView(view, com.brabeno.app.R.id.ele3_tv, "field 'ele3_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele4_tv, "field 'ele4_tv'");
    target.ele4_tv = finder.castView(view, com.brabeno.app.R.id.ele4_tv, "field 'ele4_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele5_tv, "field 'ele5_tv'");
    target.ele5_tv = finder.castView(view, com.brabeno.app.R.id.ele5_tv, "field 'ele5_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele6_tv, "field 'ele6_tv'");
    target.ele6_tv = finder.castView(view, com.brabeno.app.R.id.ele6_tv, "field 'ele6_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
    target.foodtype_spinner = finder.castView(view, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
  }

  /**
   * Sets every field that bind filled back to null. After this, any use of those views from the
   * activity would dereference null.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.sort_btn = null;
    target.show_sort_tv = null;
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
