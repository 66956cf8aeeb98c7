/*
 * Binds the views of SystemMessageDetailActivity's layout to its annotated fields and clears them
 * again. bind looks up each of the eight ids in the source through the ButterKnife finder, casts
 * the view to the field's type and stores it on the target, and unbind sets the same eight fields
 * back to null. The activity triggers bind through ButterKnife.bind(this) right after
 * setContentView, so every id must exist in that inflated layout.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SystemMessageDetailActivity$$ViewBinder<T extends SystemMessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, so a missing id makes ButterKnife fail with the quoted field
   * description instead of leaving the field null. The same description is passed to castView for
   * a view of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_unit_code_list_gridview, "field 'rlUnitCodeListGridview'");
    target.rlUnitCodeListGridview = finder.castView(view, R.id.rl_unit_code_list_gridview, "field 'rlUnitCodeListGridview'");
    view = finder.findRequiredView(source, R.id.rl_manager_list_gridview, "field 'rlManagerListGridview'");
    target.rlManagerListGridview = finder.castView(view, R.id.rl_manager_list_gridview, "field 'rlManagerListGridview'");
    view = finder.findRequiredView(source, R.id.setting_message_item_iv, "field 'settingMessageItemIv'");
    target.settingMessageItemIv = finder.castView(view, R.id.setting_message_item_iv, "field 'settingMessageItemIv'");
    view = finder.findRequiredView(source, R.id.setting_message_item_tv, "field 'settingMessageItemTv'");
    target.settingMessageItemTv = finder.castView(view, R.id.setting_message_item_tv, "field 'settingMessageItemTv'");
    view = finder.findRequiredView(source, R.id.setting_message_item_et, "field 'settingMessageItemEt'");
    target.settingMessageItemEt = finder.castView(view, R.id.setting_message_item_et, "field 'settingMessageItemEt'");
    view = finder.findRequiredView(source, R.id.setting_message_item_layout, "field 'settingMessageItemLayout'");
    target.settingMessageItemLayout = finder.castView(view, R.id.setting_message_item_layout, "field 'settingMessageItemLayout'");
    view = finder.findRequiredView(source, R.id.rl_manager_list, "field 'rlManagerList'");
    target.rlManagerList = finder.castView(view, R.id.rl_manager_list, "field 'rlManagerList'");
    view = finder.findRequiredView(source, R.id.rl_unit_code_list, "field 'rlUnitCodeList'");
    target.rlUnitCodeList = finder.castView(view, R.id.rl_unit_code_list, "field 'rlUnitCodeList'");
  }

  /**
   * Nulls exactly the fields that bind filled, so any field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.rlUnitCodeListGridview = null;
    target.rlManagerListGridview = null;
    target.settingMessageItemIv = null;
    target.settingMessageItemTv = null;
    target.settingMessageItemEt = null;
    target.settingMessageItemLayout = null;
    target.rlManagerList = null;
    target.rlUnitCodeList = null;
  }
}
