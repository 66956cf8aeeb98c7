/*
 * Implements ButterKnife's ViewBinder for ScoreRuleActivity: bind finds the left button, title
 * text and right text in the source and assigns them to the target's fields, with findRequiredView
 * failing if one is absent, and unbind sets all three fields back to null.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class ScoreRuleActivity$$ViewBinder<T extends ScoreRuleActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        // The title id comes from the io.rong.imkit resource class, while the other two ids come
        // from the app's sxsfdx resource class.
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
        target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    }

    @Override public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.right_text = null;
    }
}
