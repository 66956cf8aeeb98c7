/*
 * Binds the view fields of WhoSignLeaveOverTimeActivity to the views in its layout and releases
 * them again. bind looks up each of the 17 fields by resource id in the source through
 * ButterKnife's finder and casts the view to the field's declared type. unbind sets the same 17
 * fields back to null. bind must run before the activity touches any of these fields.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.NoScrollListView;

public class WhoSignLeaveOverTimeActivity$$ViewBinder<T extends WhoSignLeaveOverTimeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fetches the view for the id from source, and
   * castView converts it to the field's type. A missing id makes ButterKnife's required lookup
   * fail during bind instead of leaving the field null. The quoted field name is used only to
   * describe the failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The ids come from three different R classes, so each id must match the one named in the
    // activity's @Bind annotation for that field.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_creat_time, "field 'tv_creat_time'");
    target.tv_creat_time = finder.castView(view, com.brabeno.app.R.id.tv_creat_time, "field 'tv_creat_time'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_leave_time_title, "field 'tv_leave_time_title'");
    target.tv_leave_time_title = finder.castView(view, com.brabeno.app.R.id.tv_leave_time_title, "field 'tv_leave_time_title'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_leave_time, "field 'tv_leave_time'");
    target.tv_leave_time = finder.castView(view, com.brabeno.app.R.id.tv_leave_time, "field 'tv_leave_time'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_reason_title, "field 'tv_reason_title'");
    target.tv_reason_title = finder.castView(view, com.brabeno.app.R.id.tv_reason_title, "field 'tv_reason_title'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
    target.tv_reason = finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_address_title, "field 'tv_address_title'");
    target.tv_address_title = finder.castView(view, com.brabeno.app.R.id.tv_address_title, "field 'tv_address_title'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, com.brabeno.app.R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_timelong_title, "field 'tv_timelong_title'");
    target.tv_timelong_title = finder.castView(view, com.brabeno.app.R.id.tv_timelong_title, "field 'tv_timelong_title'");
    view = finder.findRequiredView(source, R.id.tv_time_long, "field 'tv_time_long'");
    target.tv_time_long = finder.castView(view, R.id.tv_time_long, "field 'tv_time_long'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, com.brabeno.app.R.id.tv_state, "field 'tv_state'");
    // The list view is cast to the field's custom NoScrollListView type, so the layout must
    // declare that class under this id.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, com.brabeno.app.R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.bottom_layout, "field 'bottom_layout'");
    target.bottom_layout = finder.castView(view, com.brabeno.app.R.id.bottom_layout, "field 'bottom_layout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_unAgree, "field 'tv_unAgree'");
    target.tv_unAgree = finder.castView(view, com.brabeno.app.R.id.tv_unAgree, "field 'tv_unAgree'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_agree, "field 'tv_agree'");
    target.tv_agree = finder.castView(view, com.brabeno.app.R.id.tv_agree, "field 'tv_agree'");
  }

  /**
   * Clears every field that bind set, so the target no longer holds views after unbinding.
   * Touching a field after this call sees null.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.tv_creat_time = null;
    target.tv_leave_time_title = null;
    target.tv_leave_time = null;
    target.tv_reason_title = null;
    target.tv_reason = null;
    target.tv_address_title = null;
    target.tv_address = null;
    target.tv_timelong_title = null;
    target.tv_time_long = null;
    target.tv_state = null;
    target.listview = null;
    target.bottom_layout = null;
    target.tv_unAgree = null;
    target.tv_agree = null;
  }
}
