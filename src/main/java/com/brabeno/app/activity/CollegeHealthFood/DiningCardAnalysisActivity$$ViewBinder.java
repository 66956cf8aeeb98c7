/*
 * Binds each view field of the dining-card analysis activity to its view in the layout, and later
 * drops those references. bind looks up every id in the given source through the finder, casts the
 * view to the field's type and stores it on the target. unbind sets the same eleven fields back to
 * null. The activity can read its views only between these two calls.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class DiningCardAnalysisActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeHealthFood.DiningCardAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for each lookup. The description string passed with each id names
    // the target field, so a missing or wrongly typed view is reported against that field.
    // findRequiredView fails rather than returning null.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
    target.tv_start_time2 = finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");
    view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
    target.tv_end_time2 = finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");
    // The view with id et_search is stored in the field mIvSearch, so here the id and the field
    // name differ.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, R.id.listview1, "field 'listview1'");
    view = finder.findRequiredView(source, R.id.listview2, "field 'listview2'");
    target.listview2 = finder.castView(view, R.id.listview2, "field 'listview2'");
    view = finder.findRequiredView(source, R.id.ll3_head_layout, "field 'll3_head_layout'");
    target.ll3_head_layout = finder.castView(view, R.id.ll3_head_layout, "field 'll3_head_layout'");
    view = finder.findRequiredView(source, R.id.listview3, "field 'listview3'");
    target.listview3 = finder.castView(view, R.id.listview3, "field 'listview3'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears the same fields that bind sets. A field added to bind needs a matching null
    // here, or the target keeps holding that view.
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.tv_start_time2 = null;
    target.tv_end_time2 = null;
    target.mIvSearch = null;
    target.listview1 = null;
    target.listview2 = null;
    target.ll3_head_layout = null;
    target.listview3 = null;
  }
}
