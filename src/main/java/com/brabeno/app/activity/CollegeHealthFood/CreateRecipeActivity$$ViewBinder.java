/*
 * Binds and clears the fifteen view fields of CreateRecipeActivity, using the same ids, R classes
 * and field names as the CreateCollegeMessHallRecipeActivity binder. bind looks up each id with
 * findRequiredView, casts it with castView and stores it on the target. unbind nulls all fifteen
 * fields.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class CreateRecipeActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeHealthFood.CreateRecipeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The view local is overwritten by each lookup. A missing id makes findRequiredView throw with
    // the quoted description, and fields after that point stay unbound.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The title text id is read from io.rong.imkit.R; the left button and right text ids are read
    // from the imported sxsfdx R.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    // The scroll view and the photo grid use com.brabeno.app.R. The grid field photo_gridview is
    // bound to the id news_add_photo_gridview.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.scroll_view, "field 'scroll_view'");
    target.scroll_view = finder.castView(view, com.brabeno.app.R.id.scroll_view, "field 'scroll_view'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.news_add_photo_gridview, "field 'photo_gridview'");
    target.photo_gridview = finder.castView(view, com.brabeno.app.R.id.news_add_photo_gridview, "field 'photo_gridview'");
    // et_name is the only id below the title bar taken from the imported sxsfdx R class.
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    // Add views and their lists are bound in pairs, add_*_tv then *_material_list, for zhu, pei
    // and tiao in turn.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_zhu_tv, "field 'add_zhu_tv'");
    target.add_zhu_tv = finder.castView(view, com.brabeno.app.R.id.add_zhu_tv, "field 'add_zhu_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.zhu_material_list, "field 'zhu_material_list'");
    target.zhu_material_list = finder.castView(view, com.brabeno.app.R.id.zhu_material_list, "field 'zhu_material_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_pei_tv, "field 'add_pei_tv'");
    target.add_pei_tv = finder.castView(view, com.brabeno.app.R.id.add_pei_tv, "field 'add_pei_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.pei_material_list, "field 'pei_material_list'");
    target.pei_material_list = finder.castView(view, com.brabeno.app.R.id.pei_material_list, "field 'pei_material_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_tiao_tv, "field 'add_tiao_tv'");
    target.add_tiao_tv = finder.castView(view, com.brabeno.app.R.id.add_tiao_tv, "field 'add_tiao_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tiao_material_list, "field 'tiao_material_list'");
    target.tiao_material_list = finder.castView(view, com.brabeno.app.R.id.tiao_material_list, "field 'tiao_material_list'");
    // The final three single views complete the set of fields that unbind clears.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.kind_count_tv, "field 'kind_count_tv'");
    target.kind_count_tv = finder.castView(view, com.brabeno.app.R.id.kind_count_tv, "field 'kind_count_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.content_tv, "field 'content_tv'");
    target.content_tv = finder.castView(view, com.brabeno.app.R.id.content_tv, "field 'content_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_function, "field 'et_function'");
    target.et_function = finder.castView(view, com.brabeno.app.R.id.et_function, "field 'et_function'");
  }

  /**
   * Nulling the same fifteen fields releases the target's references to the views bound above.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.scroll_view = null;
    target.photo_gridview = null;
    target.et_name = null;
    target.add_zhu_tv = null;
    target.zhu_material_list = null;
    target.add_pei_tv = null;
    target.pei_material_list = null;
    target.add_tiao_tv = null;
    target.tiao_material_list = null;
    target.kind_count_tv = null;
    target.content_tv = null;
    target.et_function = null;
  }
}
