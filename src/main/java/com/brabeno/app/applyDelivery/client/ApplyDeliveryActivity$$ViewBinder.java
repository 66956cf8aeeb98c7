/*
 * Copies views from the inflated layout into the view fields of ApplyDeliveryActivity, and later
 * clears them. When ButterKnife.bind is called on the activity, it reaches bind. For each field,
 * bind looks up the view by id in source, casts it to the field's declared type and stores it on
 * target. unbind sets the same fields back to null. bind has to run after the layout is set,
 * because every lookup is a required one.
 */
package com.brabeno.app.applyDelivery.client;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * The generic bound lets bind and unbind write the activity's package-private fields directly. If
 * a field is renamed or retyped in the activity, it has to change here as well, or this class
 * stops compiling.
 */
public class ApplyDeliveryActivity$$ViewBinder<T extends com.brabeno.app.applyDelivery.client.ApplyDeliveryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls. findRequiredView throws an error built from the quoted description
   * when the id is not in source. castView does the same when the found view is not of the field's
   * type. So a layout that lacks any one of these ids stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title-bar ids mix two R classes: left_button and right_text use the imported R, while
    // titleTxt uses io.rong.imkit.R, matching the ids on the activity's @Bind annotations.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    // From here on, the ids come from com.brabeno.app.R, the same R class the activity's form fields
    // use.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_address, "field 'et_address'");
    target.et_address = finder.castView(view, com.brabeno.app.R.id.et_address, "field 'et_address'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.radio_group_free_time, "field 'radio_group_free_time'");
    target.radio_group_free_time = finder.castView(view, com.brabeno.app.R.id.radio_group_free_time, "field 'radio_group_free_time'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.free_time1_radio, "field 'free_time1_radio'");
    target.free_time1_radio = finder.castView(view, com.brabeno.app.R.id.free_time1_radio, "field 'free_time1_radio'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.free_time2_radio, "field 'free_time2_radio'");
    target.free_time2_radio = finder.castView(view, com.brabeno.app.R.id.free_time2_radio, "field 'free_time2_radio'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.free_time3_radio, "field 'free_time3_radio'");
    target.free_time3_radio = finder.castView(view, com.brabeno.app.R.id.free_time3_radio, "field 'free_time3_radio'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.free_time4_radio, "field 'free_time4_radio'");
    target.free_time4_radio = finder.castView(view, com.brabeno.app.R.id.free_time4_radio, "field 'free_time4_radio'");
    // Each RadioGroup is bound before its buttons, and the layout must contain both the group and
    // every one of its options for binding to finish.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.radio_group_health, "field 'radio_group_health'");
    target.radio_group_health = finder.castView(view, com.brabeno.app.R.id.radio_group_health, "field 'radio_group_health'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.health1_radio, "field 'health1_radio'");
    target.health1_radio = finder.castView(view, com.brabeno.app.R.id.health1_radio, "field 'health1_radio'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.health2_radio, "field 'health2_radio'");
    target.health2_radio = finder.castView(view, com.brabeno.app.R.id.health2_radio, "field 'health2_radio'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.health3_radio, "field 'health3_radio'");
    target.health3_radio = finder.castView(view, com.brabeno.app.R.id.health3_radio, "field 'health3_radio'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.radio_group_contagion, "field 'radio_group_contagion'");
    target.radio_group_contagion = finder.castView(view, com.brabeno.app.R.id.radio_group_contagion, "field 'radio_group_contagion'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.contagion1_radio, "field 'contagion1_radio'");
    target.contagion1_radio = finder.castView(view, com.brabeno.app.R.id.contagion1_radio, "field 'contagion1_radio'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.contagion2_radio, "field 'contagion2_radio'");
    target.contagion2_radio = finder.castView(view, com.brabeno.app.R.id.contagion2_radio, "field 'contagion2_radio'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.contagion3_radio, "field 'contagion3_radio'");
    target.contagion3_radio = finder.castView(view, com.brabeno.app.R.id.contagion3_radio, "field 'contagion3_radio'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_mark, "field 'et_mark'");
    target.et_mark = finder.castView(view, com.brabeno.app.R.id.et_mark, "field 'et_mark'");
    // The checkbox and the agreement text are only bound here; the activity attaches their
    // listener, spans and movement method itself after binding.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.agreement_box, "field 'agreement_box'");
    target.agreement_box = finder.castView(view, com.brabeno.app.R.id.agreement_box, "field 'agreement_box'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.agreement_content, "field 'agreement_content'");
    target.agreement_content = finder.castView(view, com.brabeno.app.R.id.agreement_content, "field 'agreement_content'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.submit_tv, "field 'submit_tv'");
    target.submit_tv = finder.castView(view, com.brabeno.app.R.id.submit_tv, "field 'submit_tv'");
  }

  /**
   * Clears every field that bind assigned, so the activity no longer holds its views. A field
   * added to bind needs a matching null here, and the activity's view fields can't be used again
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_address = null;
    target.radio_group_free_time = null;
    target.free_time1_radio = null;
    target.free_time2_radio = null;
    target.free_time3_radio = null;
    target.free_time4_radio = null;
    target.radio_group_health = null;
    target.health1_radio = null;
    target.health2_radio = null;
    target.health3_radio = null;
    target.radio_group_contagion = null;
    target.contagion1_radio = null;
    target.contagion2_radio = null;
    target.contagion3_radio = null;
    target.et_mark = null;
    target.agreement_box = null;
    target.agreement_content = null;
    target.submit_tv = null;
  }
}
