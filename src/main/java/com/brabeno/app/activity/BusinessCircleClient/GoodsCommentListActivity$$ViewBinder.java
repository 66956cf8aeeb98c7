/*
 * Attaches the comment-list screen's views to its fields. bind looks each view up by id in the
 * source, casts it to the field's type and stores it on the target. unbind sets the same eight
 * fields back to null. The ids come from three separate R classes, so each lookup must use the
 * class whose id the layout actually carries.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class GoodsCommentListActivity$$ViewBinder<T extends com.brabeno.app.activity.BusinessCircleClient.GoodsCommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView call fails with the quoted field
    // description if the id is absent, so a layout missing any of these views stops binding at
    // that view.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.score_ave_tv, "field 'score_ave_tv'");
    target.score_ave_tv = finder.castView(view, com.brabeno.app.R.id.score_ave_tv, "field 'score_ave_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.star_rate4, "field 'star_rate4'");
    target.star_rate4 = finder.castView(view, com.brabeno.app.R.id.star_rate4, "field 'star_rate4'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.score_tv4, "field 'score_tv4'");
    target.score_tv4 = finder.castView(view, com.brabeno.app.R.id.score_tv4, "field 'score_tv4'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field that bind set means the target keeps no references to the views after
    // unbinding.
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.score_ave_tv = null;
    target.star_rate4 = null;
    target.score_tv4 = null;
    target.listview1 = null;
  }
}
