/*
 * Binds the ten view fields of AdminFaceRecognizeUserListActivity to views in its layout, and
 * clears them again. ButterKnife.bind calls bind once the content view is set, and unbind sets the
 * same fields back to null. It holds no state of its own.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class AdminFaceRecognizeUserListActivity$$ViewBinder<T extends AdminFaceRecognizeUserListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.tv_machine_num, "field 'tv_machine_num'");
    target.tv_machine_num = finder.castView(view, R.id.tv_machine_num, "field 'tv_machine_num'");
    view = finder.findRequiredView(source, R.id.tv_machine_ip, "field 'tv_machine_ip'");
    target.tv_machine_ip = finder.castView(view, R.id.tv_machine_ip, "field 'tv_machine_ip'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
    target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.tv_machine_num = null;
    target.tv_machine_ip = null;
    target.searchEdit = null;
    target.listView = null;
    target.tv_delete = null;
    target.tv_add = null;
  }
}
