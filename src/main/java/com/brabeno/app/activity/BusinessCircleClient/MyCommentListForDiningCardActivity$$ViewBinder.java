/*
 * Copies views from a source into the fields of a MyCommentListForDiningCardActivity, and later
 * clears them. bind looks up each field's view by resource id with findRequiredView, then casts it
 * to the field's declared type with castView. The quoted field text is only the label used in the
 * error when a view is absent or has the wrong type. unbind sets the same fields to null so the
 * activity stops holding those views. Fields are filled in order, so a failure partway through
 * leaves the later fields unset.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class MyCommentListForDiningCardActivity$$ViewBinder<T extends MyCommentListForDiningCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id raises an error instead of leaving the field null, so
   * the layout given as source must contain all nineteen ids. Each pair of lines reuses the single
   * local view, looking up first and casting second.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // This title id comes from the io.rong.imkit resource class, not the app's own R, so the bound
    // layout must contain a view carrying that library's id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.time_layout, "field 'time_layout'");
    target.time_layout = finder.castView(view, R.id.time_layout, "field 'time_layout'");
    view = finder.findRequiredView(source, R.id.score_lay, "field 'score_lay'");
    target.score_lay = finder.castView(view, R.id.score_lay, "field 'score_lay'");
    view = finder.findRequiredView(source, R.id.score_ave_tv, "field 'score_ave_tv'");
    target.score_ave_tv = finder.castView(view, R.id.score_ave_tv, "field 'score_ave_tv'");
    view = finder.findRequiredView(source, R.id.over_top_tv, "field 'over_top_tv'");
    target.over_top_tv = finder.castView(view, R.id.over_top_tv, "field 'over_top_tv'");
    view = finder.findRequiredView(source, R.id.star_rate1, "field 'star_rate1'");
    target.star_rate1 = finder.castView(view, R.id.star_rate1, "field 'star_rate1'");
    view = finder.findRequiredView(source, R.id.score_tv1, "field 'score_tv1'");
    target.score_tv1 = finder.castView(view, R.id.score_tv1, "field 'score_tv1'");
    view = finder.findRequiredView(source, R.id.star_rate2, "field 'star_rate2'");
    target.star_rate2 = finder.castView(view, R.id.star_rate2, "field 'star_rate2'");
    view = finder.findRequiredView(source, R.id.score_tv2, "field 'score_tv2'");
    target.score_tv2 = finder.castView(view, R.id.score_tv2, "field 'score_tv2'");
    view = finder.findRequiredView(source, R.id.star_rate4, "field 'star_rate4'");
    target.star_rate4 = finder.castView(view, R.id.star_rate4, "field 'star_rate4'");
    view = finder.findRequiredView(source, R.id.score_tv4, "field 'score_tv4'");
    target.score_tv4 = finder.castView(view, R.id.score_tv4, "field 'score_tv4'");
    view = finder.findRequiredView(source, R.id.star_rate3, "field 'star_rate3'");
    target.star_rate3 = finder.castView(view, R.id.star_rate3, "field 'star_rate3'");
    view = finder.findRequiredView(source, R.id.score_tv3, "field 'score_tv3'");
    target.score_tv3 = finder.castView(view, R.id.score_tv3, "field 'score_tv3'");
    view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
    target.tv_start_time2 = finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");
    view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
    target.tv_end_time2 = finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");
    view = finder.findRequiredView(source, R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, R.id.listview1, "field 'listview1'");
  }

  /**
   * Clears the same nineteen fields that bind assigns. Any field added to bind needs a matching
   * null here, or the target keeps a reference to that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.time_layout = null;
    target.score_lay = null;
    target.score_ave_tv = null;
    target.over_top_tv = null;
    target.star_rate1 = null;
    target.score_tv1 = null;
    target.star_rate2 = null;
    target.score_tv2 = null;
    target.star_rate4 = null;
    target.score_tv4 = null;
    target.star_rate3 = null;
    target.score_tv3 = null;
    target.tv_start_time2 = null;
    target.tv_end_time2 = null;
    target.listview1 = null;
  }
}
