/*
 * Binds the form's views into the fields of an AddWorkFlowActivity and releases them again, as
 * ButterKnife expects of a generated binder. bind looks up each view in the source by id, casts it
 * to the field's declared type and stores it in the target. unbind sets each of those fields back
 * to null. bind must run after the layout is inflated, and the target's fields must not be read
 * after unbind.
 */
package com.brabeno.app.activity.workflow;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.NoScrollListView;

public class AddWorkFlowActivity$$ViewBinder<T extends AddWorkFlowActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view through findRequiredView, which fails with an error
   * that names the given field description if the id is absent. It then casts the view to the
   * field's type, so a layout view of the wrong widget class also fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The title view's id comes from a different R class than the other ids, so that layout must
    // contain a view with that library's titleTxt id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, com.brabeno.app.R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_menu, "field 'et_menu'");
    target.et_menu = finder.castView(view, com.brabeno.app.R.id.et_menu, "field 'et_menu'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.share_cb, "field 'share_cb'");
    target.share_cb = finder.castView(view, com.brabeno.app.R.id.share_cb, "field 'share_cb'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.sort_cb, "field 'sort_cb'");
    target.sort_cb = finder.castView(view, com.brabeno.app.R.id.sort_cb, "field 'sort_cb'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.random_cb, "field 'random_cb'");
    target.random_cb = finder.castView(view, com.brabeno.app.R.id.random_cb, "field 'random_cb'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_type_desc, "field 'et_type_desc'");
    target.et_type_desc = finder.castView(view, com.brabeno.app.R.id.et_type_desc, "field 'et_type_desc'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.item_cb, "field 'item_cb'");
    target.item_cb = finder.castView(view, com.brabeno.app.R.id.item_cb, "field 'item_cb'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_reciver_usr, "field 'et_reciver_usr'");
    target.et_reciver_usr = finder.castView(view, com.brabeno.app.R.id.et_reciver_usr, "field 'et_reciver_usr'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_file_name, "field 'et_file_name'");
    target.et_file_name = finder.castView(view, com.brabeno.app.R.id.et_file_name, "field 'et_file_name'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.file_list, "field 'file_list'");
    target.file_list = finder.castView(view, com.brabeno.app.R.id.file_list, "field 'file_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, com.brabeno.app.R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.send_tv, "field 'send_tv'");
    target.send_tv = finder.castView(view, com.brabeno.app.R.id.send_tv, "field 'send_tv'");
  }

  /**
   * Clears every field that bind assigned, so the target no longer holds references to the views
   * once unbound.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_title = null;
    target.et_menu = null;
    target.share_cb = null;
    target.sort_cb = null;
    target.random_cb = null;
    target.et_type_desc = null;
    target.item_cb = null;
    target.et_reciver_usr = null;
    target.et_file_name = null;
    target.file_list = null;
    target.et_content = null;
    target.send_tv = null;
  }
}
