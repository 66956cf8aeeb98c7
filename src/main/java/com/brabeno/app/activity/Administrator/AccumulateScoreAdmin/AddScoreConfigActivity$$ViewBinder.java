/*
 * Connects the six view fields of AddScoreConfigActivity to their views in the inflated layout by
 * resource id, and clears them again on unbind; bind must run before the activity touches any of
 * those fields.
 */
package com.brabeno.app.activity.Administrator.AccumulateScoreAdmin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.NoScrollListView;

public class AddScoreConfigActivity$$ViewBinder<T extends AddScoreConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the id is missing from the source, findRequiredView throws, and
    // the quoted field text appears in the error message; castView then casts the view to the
    // declared field type.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.module_spinner, "field 'module_spinner'");
    target.module_spinner = finder.castView(view, com.brabeno.app.R.id.module_spinner, "field 'module_spinner'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.module_list, "field 'module_list'");
    target.module_list = finder.castView(view, com.brabeno.app.R.id.module_list, "field 'module_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_score, "field 'et_score'");
    target.et_score = finder.castView(view, com.brabeno.app.R.id.et_score, "field 'et_score'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views, so all six fields
    // are unusable until the next bind.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.module_spinner = null;
    target.module_list = null;
    target.et_score = null;
  }
}
