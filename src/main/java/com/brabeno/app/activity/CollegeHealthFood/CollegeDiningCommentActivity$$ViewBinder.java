/*
 * Generated ButterKnife binder for the dining comment activity. When bind runs, it looks up four
 * required views in the source by id and casts each one into the matching field of the activity.
 * Unbind clears those fields so the views can be released.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class CollegeDiningCommentActivity$$ViewBinder<T extends CollegeDiningCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its message, when the id is missing from the
    // layout. Binding stops there instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
  }

  /**
   * After this runs, the four view fields are null and must not be touched again.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.category_list = null;
  }
}
