/*
 * Binds the views of MyHealthInfoActivity for ButterKnife. bind looks up each view by id in the
 * given source, casts it, and stores it in the matching field of the target. unbind sets the same
 * fields back to null. The ids come from three R classes: the imported R, io.rong.imkit.R and
 * com.brabeno.app.R. Each lookup must use the same class as the matching @Bind annotation on the
 * activity, or a different view or none would be found.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class MyHealthInfoActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeHealthFood.client.MyHealthInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair reuses the one local view and then assigns the cast result. castView converts the
    // found View to the field's declared type.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The title view's id comes from the io.rong.imkit resource class, not the app's own R,
    // matching the activity's @Bind.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.photo_iv, "field 'photo_iv'");
    target.photo_iv = finder.castView(view, R.id.photo_iv, "field 'photo_iv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.userName_tv, "field 'userName_tv'");
    target.userName_tv = finder.castView(view, com.brabeno.app.R.id.userName_tv, "field 'userName_tv'");
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sex_tv'");
    target.sex_tv = finder.castView(view, R.id.sex_tv, "field 'sex_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nation_tv, "field 'nation_tv'");
    target.nation_tv = finder.castView(view, com.brabeno.app.R.id.nation_tv, "field 'nation_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.age_tv, "field 'age_tv'");
    target.age_tv = finder.castView(view, com.brabeno.app.R.id.age_tv, "field 'age_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.birthday_tv, "field 'birthday_tv'");
    target.birthday_tv = finder.castView(view, com.brabeno.app.R.id.birthday_tv, "field 'birthday_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.native_tv, "field 'native_tv'");
    target.native_tv = finder.castView(view, com.brabeno.app.R.id.native_tv, "field 'native_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.high_tv, "field 'high_tv'");
    target.high_tv = finder.castView(view, com.brabeno.app.R.id.high_tv, "field 'high_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.weight_tv, "field 'weight_tv'");
    target.weight_tv = finder.castView(view, com.brabeno.app.R.id.weight_tv, "field 'weight_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.weight_index_tv, "field 'weight_index_tv'");
    target.weight_index_tv = finder.castView(view, com.brabeno.app.R.id.weight_index_tv, "field 'weight_index_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.weight_desc_tv, "field 'weight_desc_tv'");
    target.weight_desc_tv = finder.castView(view, com.brabeno.app.R.id.weight_desc_tv, "field 'weight_desc_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add, "field 'add'");
    target.add = finder.castView(view, com.brabeno.app.R.id.add, "field 'add'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'top_layout'");
    target.top_layout = finder.castView(view, R.id.top_layout, "field 'top_layout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, com.brabeno.app.R.id.listview, "field 'listview'");
  }

  /**
   * Nulls every field that bind assigned, so the target no longer holds the views after unbinding.
   * Any new field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.photo_iv = null;
    target.userName_tv = null;
    target.sex_tv = null;
    target.nation_tv = null;
    target.age_tv = null;
    target.birthday_tv = null;
    target.native_tv = null;
    target.high_tv = null;
    target.weight_tv = null;
    target.weight_index_tv = null;
    target.weight_desc_tv = null;
    target.add = null;
    target.top_layout = null;
    target.listview = null;
  }
}
