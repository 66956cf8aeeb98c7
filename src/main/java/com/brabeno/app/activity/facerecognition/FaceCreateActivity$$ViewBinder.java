/*
 * Connects each view field of FaceCreateActivity to its view in a layout source, and releases
 * those fields again. bind looks up every id through the ButterKnife Finder, casts the view to the
 * field's declared type and assigns it to the target; unbind sets the same twenty fields back to
 * null. The ids come from three resource classes: the imported com.brabeno.app.sxsfdx.R,
 * io.rong.imkit.R and com.brabeno.app.R. Each id here must be the same one the activity's @Bind
 * annotation gives for that field.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class FaceCreateActivity$$ViewBinder<T extends com.brabeno.app.activity.facerecognition.FaceCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for each lookup. castView then converts it to the field's
    // type, which must match the widget in the layout or the cast fails with an error naming the
    // same field.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The title id comes from io.rong.imkit.R instead of the app's own resources, matching the
    // activity's annotation for titleTxt.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    // From here most ids come from com.brabeno.app.R, while et_name and tv_sex again use the
    // imported resource class.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.imageView1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, com.brabeno.app.R.id.imageView1, "field 'imageView1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_type, "field 'et_type'");
    target.et_type = finder.castView(view, com.brabeno.app.R.id.et_type, "field 'et_type'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_college, "field 'et_college'");
    target.et_college = finder.castView(view, com.brabeno.app.R.id.et_college, "field 'et_college'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_age, "field 'et_age'");
    target.et_age = finder.castView(view, com.brabeno.app.R.id.et_age, "field 'et_age'");
    // The three ll_ rows and their title/value pairs are relabelled or hidden by the activity
    // according to the member type, so all of them must exist in the layout even when they are not
    // shown.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_zw_xy, "field 'll_zw_xy'");
    target.ll_zw_xy = finder.castView(view, com.brabeno.app.R.id.ll_zw_xy, "field 'll_zw_xy'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.zw_xy_title, "field 'zw_xy_title'");
    target.zw_xy_title = finder.castView(view, com.brabeno.app.R.id.zw_xy_title, "field 'zw_xy_title'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.zw_xy_value, "field 'zw_xy_value'");
    target.zw_xy_value = finder.castView(view, com.brabeno.app.R.id.zw_xy_value, "field 'zw_xy_value'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_zc_zy, "field 'll_zc_zy'");
    target.ll_zc_zy = finder.castView(view, com.brabeno.app.R.id.ll_zc_zy, "field 'll_zc_zy'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.zc_zy_title, "field 'zc_zy_title'");
    target.zc_zy_title = finder.castView(view, com.brabeno.app.R.id.zc_zy_title, "field 'zc_zy_title'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.zc_zy_value, "field 'zc_zy_value'");
    target.zc_zy_value = finder.castView(view, com.brabeno.app.R.id.zc_zy_value, "field 'zc_zy_value'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_grade, "field 'll_grade'");
    target.ll_grade = finder.castView(view, com.brabeno.app.R.id.ll_grade, "field 'll_grade'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.grade_title, "field 'grade_title'");
    target.grade_title = finder.castView(view, com.brabeno.app.R.id.grade_title, "field 'grade_title'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.grade_value, "field 'grade_value'");
    target.grade_value = finder.castView(view, com.brabeno.app.R.id.grade_value, "field 'grade_value'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ok_tv, "field 'ok_tv'");
    target.ok_tv = finder.castView(view, com.brabeno.app.R.id.ok_tv, "field 'ok_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.cancle_tv, "field 'cancle_tv'");
    target.cancle_tv = finder.castView(view, com.brabeno.app.R.id.cancle_tv, "field 'cancle_tv'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.imageView1 = null;
    target.et_type = null;
    target.et_college = null;
    target.et_name = null;
    target.tv_sex = null;
    target.et_age = null;
    target.ll_zw_xy = null;
    target.zw_xy_title = null;
    target.zw_xy_value = null;
    target.ll_zc_zy = null;
    target.zc_zy_title = null;
    target.zc_zy_value = null;
    target.ll_grade = null;
    target.grade_title = null;
    target.grade_value = null;
    target.ok_tv = null;
    target.cancle_tv = null;
  }
}
