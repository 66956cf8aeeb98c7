/*
 * Connects AddFileActivity's annotated view fields to the views of its layout and later clears
 * them. bind runs once the layout exists: it looks up fifteen views by id and assigns each one to
 * the matching field. unbind sets the same fifteen fields back to null, so the two methods must
 * stay in step whenever a field is added or removed.
 */
package com.brabeno.app.activity.FileShare;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.sxsfdx.R;

public class AddFileActivity$$ViewBinder<T extends AddFileActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks the id up in source and castView converts the result to
   * the field's declared type. The quoted text names the field in the error ButterKnife reports
   * when the view is absent, so every one of these ids must exist in the layout being bound.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The title id comes from a different resource class than its neighbours, so the layout must
    // contain a view that carries that class's id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    // From here on the ids come from the app's own R class, and each one is cast to the type
    // declared for its field in AddFileActivity.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, com.brabeno.app.R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name30, "field 'll_name30'");
    target.ll_name30 = finder.castView(view, com.brabeno.app.R.id.ll_name30, "field 'll_name30'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_menu, "field 'et_menu'");
    target.et_menu = finder.castView(view, com.brabeno.app.R.id.et_menu, "field 'et_menu'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name3, "field 'll_name3'");
    target.ll_name3 = finder.castView(view, com.brabeno.app.R.id.ll_name3, "field 'll_name3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_type, "field 'et_type'");
    target.et_type = finder.castView(view, com.brabeno.app.R.id.et_type, "field 'et_type'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name31, "field 'll_name31'");
    target.ll_name31 = finder.castView(view, com.brabeno.app.R.id.ll_name31, "field 'll_name31'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_file_name, "field 'et_file_name'");
    target.et_file_name = finder.castView(view, com.brabeno.app.R.id.et_file_name, "field 'et_file_name'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_key_words, "field 'et_key_words'");
    target.et_key_words = finder.castView(view, com.brabeno.app.R.id.et_key_words, "field 'et_key_words'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_page_count, "field 'et_page_count'");
    target.et_page_count = finder.castView(view, com.brabeno.app.R.id.et_page_count, "field 'et_page_count'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, com.brabeno.app.R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, com.brabeno.app.R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_my_account, "field 'et_my_account'");
    target.et_my_account = finder.castView(view, com.brabeno.app.R.id.et_my_account, "field 'et_my_account'");
  }

  /**
   * Nulls every field set in bind so the activity stops holding its views; each assignment in bind
   * needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_title = null;
    target.ll_name30 = null;
    target.et_menu = null;
    target.ll_name3 = null;
    target.et_type = null;
    target.ll_name31 = null;
    target.et_file_name = null;
    target.et_key_words = null;
    target.et_page_count = null;
    target.et_content = null;
    target.et_money = null;
    target.et_my_account = null;
  }
}
