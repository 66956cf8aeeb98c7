/*
 * Looks up each of the activity's ten widgets in the source view and assigns it to the matching
 * field on the target, then clears those same fields on unbind. bind must run after the layout has
 * been set, since every lookup is of a required view, and unbind resets exactly the fields bind
 * assigned.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class AddOtherConfigActivity$$ViewBinder<T extends AddOtherConfigActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls fetches a view by id, with the field description given to the finder for
     * its error message, then casts it to the field's declared type. The ids come from three
     * different R classes and must match the ids in the activity's own binding annotations.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = (View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = (View) finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
        target.right_text = (TextView) finder.castView(view, R.id.right_text, "field 'right_text'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.et_number, "field 'et_number'");
        target.et_number = (TextView) finder.castView(view, com.brabeno.app.R.id.et_number, "field 'et_number'");
        view = (View) finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = (TextView) finder.castView(view, R.id.et_name, "field 'et_name'");
        // The rate and price fields are cast to EditText, matching their declared types in the
        // activity, while et_number and et_name stay plain TextViews.
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.et_jcl, "field 'et_jcl'");
        target.et_jcl = (EditText) finder.castView(view, com.brabeno.app.R.id.et_jcl, "field 'et_jcl'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.et_spyy, "field 'et_spyy'");
        target.et_spyy = (EditText) finder.castView(view, com.brabeno.app.R.id.et_spyy, "field 'et_spyy'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.et_kg_prince, "field 'et_kg_prince'");
        target.et_kg_prince = (EditText) finder.castView(view, com.brabeno.app.R.id.et_kg_prince, "field 'et_kg_prince'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.et_500g_prince, "field 'et_500g_prince'");
        target.et_500g_prince = (EditText) finder.castView(view, com.brabeno.app.R.id.et_500g_prince, "field 'et_500g_prince'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.et_100g_prince, "field 'et_100g_prince'");
        target.et_100g_prince = (EditText) finder.castView(view, com.brabeno.app.R.id.et_100g_prince, "field 'et_100g_prince'");
    }

    /**
     * Sets every field that bind assigned back to null, so the target no longer holds its views
     * after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.right_text = null;
        target.et_number = null;
        target.et_name = null;
        target.et_jcl = null;
        target.et_spyy = null;
        target.et_kg_prince = null;
        target.et_500g_prince = null;
        target.et_100g_prince = null;
    }
}
