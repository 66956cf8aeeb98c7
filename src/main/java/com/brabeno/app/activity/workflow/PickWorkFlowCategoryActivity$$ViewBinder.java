/*
 * Fills the activity's five view fields by looking up each view by resource id in the given source
 * and casting it to the field's type, so the activity can use them right after binding. The unbind
 * method sets the same five fields back to null, so the activity no longer holds references to its
 * views.
 */
package com.brabeno.app.activity.workflow;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class PickWorkFlowCategoryActivity$$ViewBinder<T extends PickWorkFlowCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description instead of returning null when the
    // id is absent, so every field here is non-null after bind returns.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.gridview, "field 'listview1'");
    target.listview1 = finder.castView(view, com.brabeno.app.R.id.gridview, "field 'listview1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.listview1 = null;
    target.add_btn = null;
  }
}
