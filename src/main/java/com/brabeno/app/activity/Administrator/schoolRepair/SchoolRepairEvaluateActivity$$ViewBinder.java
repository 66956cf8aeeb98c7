/*
 * Binds the rating bar and the text box of SchoolRepairEvaluateActivity from the given source by
 * resource id and clears both fields on unbind. Each lookup is a required view, so a layout
 * without either id fails at bind time, and castView assigns the view to the field's declared
 * type.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SchoolRepairEvaluateActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.evaluate_ratingBar, "field 'evaluateRatingBar'");
    target.evaluateRatingBar = finder.castView(view, R.id.evaluate_ratingBar, "field 'evaluateRatingBar'");
    view = finder.findRequiredView(source, R.id.evaluate_content, "field 'evaluateContent'");
    target.evaluateContent = finder.castView(view, R.id.evaluate_content, "field 'evaluateContent'");
  }

  /**
   * Nulls both fields so the activity no longer holds the views after unbinding; touching either
   * field afterwards gives a null reference.
   */
  @Override public void unbind(T target) {
    target.evaluateRatingBar = null;
    target.evaluateContent = null;
  }
}
