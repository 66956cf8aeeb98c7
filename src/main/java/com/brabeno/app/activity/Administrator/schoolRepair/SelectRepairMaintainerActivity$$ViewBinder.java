/*
 * Binds each view field of a SelectRepairMaintainerActivity to the view with the matching resource
 * id, and clears those fields again. bind finds each view and casts it to the field's declared
 * type, and unbind sets the same seven fields back to null. The ids come from three different R
 * classes, so each id here must match the one in the field's @Bind annotation.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SelectRepairMaintainerActivity$$ViewBinder<T extends SelectRepairMaintainerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id, and the quoted text names the
    // field in that error; castView then converts the view to ImageButton.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
    target.foodtype_spinner = finder.castView(view, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the activity stop holding its views once unbound; any field
    // added to bind needs a matching line here.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.category_list = null;
    target.add_btn = null;
    target.mIvSearch = null;
    target.foodtype_spinner = null;
  }
}
