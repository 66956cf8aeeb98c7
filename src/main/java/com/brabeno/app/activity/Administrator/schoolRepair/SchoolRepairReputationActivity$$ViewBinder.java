/*
 * Fills the seventeen @Bind fields of SchoolRepairReputationActivity from its content view in
 * ButterKnife.bind, and clears them again in unbind. The ids come from three R classes: the
 * imported com.brabeno.app.sxsfdx.R for the back button, io.rong.imkit.R for the title, and
 * com.brabeno.app.R, written out in full, for every reputation view. Each id must exist in the
 * layout the activity has set. If any id is missing, the whole binding fails in findRequiredView,
 * naming the field in the message.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class SchoolRepairReputationActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairReputationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups follow the order in which the fields are declared. A failure partway through leaves
   * the fields before it set and the fields after it null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Uses the imported R, com.brabeno.app.sxsfdx.R, to match the id written in the activity's
    // @Bind annotation.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The title id is resolved in io.rong.imkit.R rather than the app's own R.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    // From here on, ids are qualified with com.brabeno.app.R, because the imported R names a
    // different package.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_circle, "field 'reputationCircle'");
    target.reputationCircle = finder.castView(view, com.brabeno.app.R.id.reputation_circle, "field 'reputationCircle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_name, "field 'reputationName'");
    target.reputationName = finder.castView(view, com.brabeno.app.R.id.reputation_name, "field 'reputationName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_ratingBar, "field 'reputationRatingBar'");
    target.reputationRatingBar = finder.castView(view, com.brabeno.app.R.id.reputation_ratingBar, "field 'reputationRatingBar'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_user_layout, "field 'reputationUserLayout'");
    target.reputationUserLayout = finder.castView(view, com.brabeno.app.R.id.reputation_user_layout, "field 'reputationUserLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_repair_content_num, "field 'reputationRepairContentNum'");
    target.reputationRepairContentNum = finder.castView(view, com.brabeno.app.R.id.reputation_repair_content_num, "field 'reputationRepairContentNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_repair_num, "field 'reputationRepairNum'");
    target.reputationRepairNum = finder.castView(view, com.brabeno.app.R.id.reputation_repair_num, "field 'reputationRepairNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_content_layout, "field 'reputationContentLayout'");
    target.reputationContentLayout = finder.castView(view, com.brabeno.app.R.id.reputation_content_layout, "field 'reputationContentLayout'");
    // The field is declared as a plain View, so the looked-up view is assigned directly and needs
    // no castView.
    target.reputationLineLayout = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_line_layout, "field 'reputationLineLayout'");
    // The five rating text views are bound from 5 down to 1, the same order as in the activity's
    // declarations.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_rating_5, "field 'reputationRating5'");
    target.reputationRating5 = finder.castView(view, com.brabeno.app.R.id.reputation_rating_5, "field 'reputationRating5'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_rating_4, "field 'reputationRating4'");
    target.reputationRating4 = finder.castView(view, com.brabeno.app.R.id.reputation_rating_4, "field 'reputationRating4'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_rating_3, "field 'reputationRating3'");
    target.reputationRating3 = finder.castView(view, com.brabeno.app.R.id.reputation_rating_3, "field 'reputationRating3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_rating_2, "field 'reputationRating2'");
    target.reputationRating2 = finder.castView(view, com.brabeno.app.R.id.reputation_rating_2, "field 'reputationRating2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_rating_1, "field 'reputationRating1'");
    target.reputationRating1 = finder.castView(view, com.brabeno.app.R.id.reputation_rating_1, "field 'reputationRating1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_list, "field 'reputationList'");
    target.reputationList = finder.castView(view, com.brabeno.app.R.id.reputation_list, "field 'reputationList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_see_user_repair, "field 'reputationSeeUserRepair'");
    target.reputationSeeUserRepair = finder.castView(view, com.brabeno.app.R.id.reputation_see_user_repair, "field 'reputationSeeUserRepair'");
  }

  /**
   * Clears all seventeen fields that bind set, including reputationLineLayout.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.reputationCircle = null;
    target.reputationName = null;
    target.reputationRatingBar = null;
    target.reputationUserLayout = null;
    target.reputationRepairContentNum = null;
    target.reputationRepairNum = null;
    target.reputationContentLayout = null;
    target.reputationLineLayout = null;
    target.reputationRating5 = null;
    target.reputationRating4 = null;
    target.reputationRating3 = null;
    target.reputationRating2 = null;
    target.reputationRating1 = null;
    target.reputationList = null;
    target.reputationSeeUserRepair = null;
  }
}
