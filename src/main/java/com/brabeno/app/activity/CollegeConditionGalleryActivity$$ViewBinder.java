/*
 * Fills the six view fields of the gallery activity by looking up each id in the given source and
 * casting the view to the field's type, and sets them back to null on unbind. findRequiredView
 * fails when an id is missing from the layout, so the activity's layout must contain all six ids
 * before ButterKnife.bind is called.
 */
package com.brabeno.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class CollegeConditionGalleryActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeConditionGalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.viewGroup, "field 'viewGroup'");
    target.viewGroup = finder.castView(view, R.id.viewGroup, "field 'viewGroup'");
    view = finder.findRequiredView(source, R.id.tv_pic_title, "field 'tvPicTitle'");
    target.tvPicTitle = finder.castView(view, R.id.tv_pic_title, "field 'tvPicTitle'");
    view = finder.findRequiredView(source, R.id.tv_pic_describ, "field 'tvPicDescrib'");
    target.tvPicDescrib = finder.castView(view, R.id.tv_pic_describ, "field 'tvPicDescrib'");
  }

  @Override
  public void unbind(T target) {
    target.titleName = null;
    target.back = null;
    target.viewpager = null;
    target.viewGroup = null;
    target.tvPicTitle = null;
    target.tvPicDescrib = null;
  }
}
