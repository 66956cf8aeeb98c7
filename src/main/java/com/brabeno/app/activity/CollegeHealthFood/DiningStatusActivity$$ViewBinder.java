/*
 * Fills the view fields of DiningStatusActivity from an inflated view hierarchy and later clears
 * them. bind looks up each view by id through the finder, casts it to the field's declared type
 * and stores it on the target. unbind nulls the same twelve fields. The activity's
 * ButterKnife.bind call reaches bind, so these fields hold views only after that call and until
 * unbind.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;

import com.brabeno.app.sxsfdx.R;

public class DiningStatusActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeHealthFood.DiningStatusActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up a view that must exist under the given id, then casts it to the
   * field's type. The quoted text names the field in the error raised when the view is absent or
   * of the wrong type, so one missing id in the layout stops binding at that field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The title id comes from a resource class outside the app's own packages, so the layout must
    // hold a view with that library id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
    target.tv_start_time2 = finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");
    view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
    target.tv_end_time2 = finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    // The tab, group and list ids come from the com.brabeno.app R class rather than the sxsfdx one
    // used above. Each field passes the same id to both calls, so a failure message points at the
    // right view.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_1, "field 'tv_tab_1'");
    target.tv_tab_1 = finder.castView(view, com.brabeno.app.R.id.tv_tab_1, "field 'tv_tab_1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_2, "field 'tv_tab_2'");
    target.tv_tab_2 = finder.castView(view, com.brabeno.app.R.id.tv_tab_2, "field 'tv_tab_2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_3, "field 'tv_tab_3'");
    target.tv_tab_3 = finder.castView(view, com.brabeno.app.R.id.tv_tab_3, "field 'tv_tab_3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, com.brabeno.app.R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds the views after unbinding;
   * any later use of these fields meets null.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.tv_start_time2 = null;
    target.tv_end_time2 = null;
    target.mIvSearch = null;
    target.tv_tab_1 = null;
    target.tv_tab_2 = null;
    target.tv_tab_3 = null;
    target.radiogroup = null;
    target.listview1 = null;
  }
}
