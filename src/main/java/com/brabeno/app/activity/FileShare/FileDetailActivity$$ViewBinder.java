/*
 * Binds the views of FileDetailActivity for ButterKnife: bind looks up each required view by
 * resource ID in the source, casts it to the field's declared type and stores it in the matching
 * field of the target, and unbind clears the same seventeen fields. The activity calls
 * ButterKnife.bind(this) after setContentView, which drives bind, so the fields stay null until
 * the layout is inflated and bound.
 */
package com.brabeno.app.activity.FileShare;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.ProgressButton;

public class FileDetailActivity$$ViewBinder<T extends FileDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, which throws an exception naming the quoted field when the
   * ID is not found. A layout missing any one of these views therefore stops binding at that line
   * instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // IDs come from three resource classes: the imported sxsfdx R for the title-bar views,
    // io.rong.imkit.R for titleTxt, and com.brabeno.app.R for the detail fields. Each of these IDs
    // must resolve to a view in the layout inflated by the activity.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_title, "field 'et_title'");
    target.et_title = (TextView) finder.castView(view, com.brabeno.app.R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name3, "field 'll_name3'");
    target.ll_name3 = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.ll_name3, "field 'll_name3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_menu, "field 'et_menu'");
    target.et_menu = (TextView) finder.castView(view, com.brabeno.app.R.id.et_menu, "field 'et_menu'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_type, "field 'et_type'");
    target.et_type = (TextView) finder.castView(view, com.brabeno.app.R.id.et_type, "field 'et_type'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name31, "field 'll_name31'");
    target.ll_name31 = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.ll_name31, "field 'll_name31'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_file_name, "field 'et_file_name'");
    target.et_file_name = (TextView) finder.castView(view, com.brabeno.app.R.id.et_file_name, "field 'et_file_name'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_key_words, "field 'et_key_words'");
    target.et_key_words = (TextView) finder.castView(view, com.brabeno.app.R.id.et_key_words, "field 'et_key_words'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_page_count, "field 'et_page_count'");
    target.et_page_count = (TextView) finder.castView(view, com.brabeno.app.R.id.et_page_count, "field 'et_page_count'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_size_count, "field 'et_size_count'");
    target.et_size_count = (TextView) finder.castView(view, com.brabeno.app.R.id.et_size_count, "field 'et_size_count'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_content, "field 'et_content'");
    target.et_content = (TextView) finder.castView(view, com.brabeno.app.R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_money, "field 'et_money'");
    target.et_money = (TextView) finder.castView(view, com.brabeno.app.R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_my_account, "field 'et_my_account'");
    target.et_my_account = (TextView) finder.castView(view, com.brabeno.app.R.id.et_my_account, "field 'et_my_account'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.down_load_count, "field 'down_load_count'");
    target.down_load_count = (TextView) finder.castView(view, com.brabeno.app.R.id.down_load_count, "field 'down_load_count'");
    // The anim_btn view is stored in the field tv_download. The description string names the
    // field, not the ID, so an error here reports 'tv_download'.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.anim_btn, "field 'tv_download'");
    target.tv_download = (ProgressButton) finder.castView(view, com.brabeno.app.R.id.anim_btn, "field 'tv_download'");
  }

  /**
   * Sets every field assigned in bind back to null so the activity no longer refers to the views.
   * Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_title = null;
    target.ll_name3 = null;
    target.et_menu = null;
    target.et_type = null;
    target.ll_name31 = null;
    target.et_file_name = null;
    target.et_key_words = null;
    target.et_page_count = null;
    target.et_size_count = null;
    target.et_content = null;
    target.et_money = null;
    target.et_my_account = null;
    target.down_load_count = null;
    target.tv_download = null;
  }
}
