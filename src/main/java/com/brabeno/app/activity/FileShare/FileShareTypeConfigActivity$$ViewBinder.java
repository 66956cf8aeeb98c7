/*
 * Binds six views of the activity's layout by resource id into the matching package-visible fields
 * of the target activity, and clears those fields again on unbind. ButterKnife.bind(activity)
 * reaches bind through this class, and unbind reverses it field by field.
 */
package com.brabeno.app.activity.FileShare;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class FileShareTypeConfigActivity$$ViewBinder<T extends com.brabeno.app.activity.FileShare.FileShareTypeConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup. Each pair first requires the id to exist in the layout, then
    // casts the view to the field's declared type. The quoted string names the field in the error
    // raised when either step fails.
    View view;
    view = (View) finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
    view = (View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = (ImageButton) finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.desc_or_count_tv, "field 'desc_or_count_tv'");
    target.desc_or_count_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.desc_or_count_tv, "field 'desc_or_count_tv'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = (Button) finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.desc_or_count_tv = null;
    target.category_list = null;
    target.add_btn = null;
  }
}
