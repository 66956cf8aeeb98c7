/*
 * Binds the eight views that SchoolRepairAddMessageBlobActivity marks with @Bind, and clears them
 * again on unbind. Each view is looked up by resource id in the given source and cast to the
 * field's widget type. ButterKnife.bind in the activity reaches bind through this generated
 * binder, so the fields can be used only after that call. unbind sets every bound field back to
 * null so the target no longer holds the views.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SchoolRepairAddMessageBlobActivity$$ViewBinder<T extends SchoolRepairAddMessageBlobActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: findRequiredView fails when the id is absent from the source,
        // and the quoted field name is the description used in that failure. castView reports a
        // view of the wrong widget type in the same way.
        view = (View) finder.findRequiredView(source, R.id.rl_unit_code_list_gridview, "field 'rlUnitCodeListGridview'");
        target.rlUnitCodeListGridview = (GridView) finder.castView(view, R.id.rl_unit_code_list_gridview, "field 'rlUnitCodeListGridview'");
        view = (View) finder.findRequiredView(source, R.id.rl_manager_list_gridview, "field 'rlManagerListGridview'");
        target.rlManagerListGridview = (GridView) finder.castView(view, R.id.rl_manager_list_gridview, "field 'rlManagerListGridview'");
        view = (View) finder.findRequiredView(source, R.id.setting_message_item_iv, "field 'settingMessageItemIv'");
        target.settingMessageItemIv = (ImageView) finder.castView(view, R.id.setting_message_item_iv, "field 'settingMessageItemIv'");
        view = (View) finder.findRequiredView(source, R.id.setting_message_item_tv, "field 'settingMessageItemTv'");
        target.settingMessageItemTv = (TextView) finder.castView(view, R.id.setting_message_item_tv, "field 'settingMessageItemTv'");
        view = (View) finder.findRequiredView(source, R.id.setting_message_item_et, "field 'settingMessageItemEt'");
        target.settingMessageItemEt = (EditText) finder.castView(view, R.id.setting_message_item_et, "field 'settingMessageItemEt'");
        view = (View) finder.findRequiredView(source, R.id.setting_message_item_layout, "field 'settingMessageItemLayout'");
        target.settingMessageItemLayout = (LinearLayout) finder.castView(view, R.id.setting_message_item_layout, "field 'settingMessageItemLayout'");
        view = (View) finder.findRequiredView(source, R.id.rl_manager_list, "field 'rlManagerList'");
        target.rlManagerList = (RelativeLayout) finder.castView(view, R.id.rl_manager_list, "field 'rlManagerList'");
        view = (View) finder.findRequiredView(source, R.id.rl_unit_code_list, "field 'rlUnitCodeList'");
        target.rlUnitCodeList = (RelativeLayout) finder.castView(view, R.id.rl_unit_code_list, "field 'rlUnitCodeList'");
    }

    @Override
    public void unbind(T target) {
        // Nulling follows the same field list as bind, so any field added to bind needs a matching
        // line here.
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
