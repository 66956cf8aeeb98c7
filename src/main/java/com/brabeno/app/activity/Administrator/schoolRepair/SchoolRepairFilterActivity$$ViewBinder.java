/*
 * Binds the views of SchoolRepairFilterActivity's layout to that activity's package-visible
 * fields, and releases them again. bind looks up each view by id in the given source and casts it
 * to the field's declared type before assigning it. unbind sets the same fields back to null. The
 * ids come from three R classes: com.brabeno.app.sxsfdx.R for the two title buttons,
 * io.rong.imkit.R for the title text, and com.brabeno.app.R for all the form views.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * The type bound T is the activity or a subclass, so each field write is checked at compile time
 * against the activity's declared field names.
 */
public class SchoolRepairFilterActivity$$ViewBinder<T extends SchoolRepairFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, because each view is cast and stored right after
    // it is found.
    View view;
    // findRequiredView fails with a message that names the field if the id is missing from the
    // source. castView then fails with the same description if the view's class does not match the
    // field's type.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // Unlike its neighbours, this id comes from io.rong.imkit.R, matching the @Bind id on the
    // activity's titleTxt field.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.start_time_tv, "field 'start_time_tv'");
    target.start_time_tv = finder.castView(view, com.brabeno.app.R.id.start_time_tv, "field 'start_time_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.end_time_tv, "field 'end_time_tv'");
    target.end_time_tv = finder.castView(view, com.brabeno.app.R.id.end_time_tv, "field 'end_time_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.repair_unit_time_tv, "field 'repair_unit_time_tv'");
    target.repair_unit_time_tv = finder.castView(view, com.brabeno.app.R.id.repair_unit_time_tv, "field 'repair_unit_time_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.repair_area_tv, "field 'repair_area_tv'");
    target.repair_area_tv = finder.castView(view, com.brabeno.app.R.id.repair_area_tv, "field 'repair_area_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.repair_premises_tv, "field 'repair_premises_tv'");
    target.repair_premises_tv = finder.castView(view, com.brabeno.app.R.id.repair_premises_tv, "field 'repair_premises_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.repair_project_tv, "field 'repair_project_tv'");
    target.repair_project_tv = finder.castView(view, com.brabeno.app.R.id.repair_project_tv, "field 'repair_project_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.repair_project2_tv, "field 'repair_project2_tv'");
    target.repair_project2_tv = finder.castView(view, com.brabeno.app.R.id.repair_project2_tv, "field 'repair_project2_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.repair_states_tv, "field 'repair_states_tv'");
    target.repair_states_tv = finder.castView(view, com.brabeno.app.R.id.repair_states_tv, "field 'repair_states_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.repair_accept_tv, "field 'repair_accept_tv'");
    target.repair_accept_tv = finder.castView(view, com.brabeno.app.R.id.repair_accept_tv, "field 'repair_accept_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.repair_maintainer_tv, "field 'repair_maintainer_tv'");
    target.repair_maintainer_tv = finder.castView(view, com.brabeno.app.R.id.repair_maintainer_tv, "field 'repair_maintainer_tv'");
    // This is the only layout field. It is cast to RelativeLayout, and the activity shows or hides
    // it as a whole section.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.review_states_lay, "field 'review_states_lay'");
    target.review_states_lay = finder.castView(view, com.brabeno.app.R.id.review_states_lay, "field 'review_states_lay'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.repair_review_states_tv, "field 'repair_review_states_tv'");
    target.repair_review_states_tv = finder.castView(view, com.brabeno.app.R.id.repair_review_states_tv, "field 'repair_review_states_tv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the references lets the activity's views be collected once the target no longer
    // needs them. It mirrors bind field for field.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.start_time_tv = null;
    target.end_time_tv = null;
    target.repair_unit_time_tv = null;
    target.repair_area_tv = null;
    target.repair_premises_tv = null;
    target.repair_project_tv = null;
    target.repair_project2_tv = null;
    target.repair_states_tv = null;
    target.repair_accept_tv = null;
    target.repair_maintainer_tv = null;
    target.review_states_lay = null;
    target.repair_review_states_tv = null;
  }
}
