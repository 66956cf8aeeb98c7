/*
 * Looks up ten views by resource id in the source given to bind and stores each one in the
 * matching package-visible field of the target activity, cast to that field's widget type. unbind
 * sets the same ten fields back to null. Each lookup passes a description of the field so that a
 * missing view or a wrong type can be reported by field name. bind needs a layout that is already
 * set, because every id is required.
 */
package com.brabeno.app.activity.FileShare;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class FileShareAnalysisActivity$$ViewBinder<T extends com.brabeno.app.activity.FileShare.FileShareAnalysisActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * The ids come from three resource classes. titleTxt uses the io.rong.imkit R, the header and
   * list views use com.brabeno.app.R, and the rest use the imported sxsfdx R. A layout must
   * contain all of them or the lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = (View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = (TextView) finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = (View) finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) finder.castView(view, R.id.right_text, "field 'right_text'");
    view = (View) finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
    target.tv_start_time2 = (TextView) finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");
    view = (View) finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
    target.tv_end_time2 = (TextView) finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.ll1_header__layout, "field 'll1_header__layout'");
    target.ll1_header__layout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.ll1_header__layout, "field 'll1_header__layout'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
    target.listview1 = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.ll2_header__layout, "field 'll2_header__layout'");
    target.ll2_header__layout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.ll2_header__layout, "field 'll2_header__layout'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.listview2, "field 'listview2'");
    target.listview2 = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.listview2, "field 'listview2'");
  }

  /**
   * Clears every field that bind assigned, so the activity holds no view references after
   * unbinding. The fields must be bound again before any code reads them.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.tv_start_time2 = null;
    target.tv_end_time2 = null;
    target.ll1_header__layout = null;
    target.listview1 = null;
    target.ll2_header__layout = null;
    target.listview2 = null;
  }
}
