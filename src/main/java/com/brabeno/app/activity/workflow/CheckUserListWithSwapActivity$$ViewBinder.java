/*
 * ButterKnife view binder for CheckUserListWithSwapActivity. bind finds each required view in
 * source by id, casts it to the field's type and assigns the five annotated fields, and unbind
 * sets the same fields back to null. findRequiredView fails with the given field description when
 * a view is absent from the layout. The ids come from three R classes, matching the activity's
 * @Bind annotations.
 */
package com.brabeno.app.activity.workflow;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lunger.draglistview.DragListView;
import com.brabeno.app.sxsfdx.R;

public class CheckUserListWithSwapActivity$$ViewBinder<T extends com.brabeno.app.activity.workflow.CheckUserListWithSwapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text2, "field 'right_text2'");
    target.right_text2 = finder.castView(view, com.brabeno.app.R.id.right_text2, "field 'right_text2'");
    // The drag list field is bound to the id named app_menu_gridview.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.app_menu_gridview, "field 'mDragListView'");
    target.mDragListView = finder.castView(view, com.brabeno.app.R.id.app_menu_gridview, "field 'mDragListView'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.right_text2 = null;
    target.mDragListView = null;
  }
}
