/*
 * Binds the door-lock screen's title bar, its add button, two header layouts and two lists by
 * resource id onto fields of a DoorLockSet instance, and clears those fields again on unbind. Each
 * lookup goes through ButterKnife's Finder, so one binder serves whatever source object the Finder
 * knows how to search. bind must run before the target touches any of these fields, and after
 * unbind every one of them is null.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class DoorLockSet$$ViewBinder<T extends DoorLockSet> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required, so bind either sets all ten fields or stops with an exception at
   * the first id that fails.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if no view has this id, and castView throws if the view is not of
    // the field's type; the quoted string names the field in either error message. This id comes
    // from the imported R class.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    // Every id from here on is resolved through com.brabeno.app.R, not the imported R used for
    // left_button.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'mTitleName'");
    target.mTitleName = (TextView) finder.castView(view, com.brabeno.app.R.id.title_name, "field 'mTitleName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
    target.mTitleCount = (TextView) finder.castView(view, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    target.btnSwitchListType = (TextView) finder.castView(view, com.brabeno.app.R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_search, "field 'mRightSearch'");
    target.mRightSearch = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.right_search, "field 'mRightSearch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_door_lock, "field 'mAddDoorLock'");
    target.mAddDoorLock = (TextView) finder.castView(view, com.brabeno.app.R.id.add_door_lock, "field 'mAddDoorLock'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.list_view, "field 'mListView'");
    // The expandable list and the plain ListView below are bound side by side, each with its own
    // header layout.
    target.mListView = (ExpandableListView) finder.castView(view, com.brabeno.app.R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premises_title_tvs_lay, "field 'premisesTitleTvsLay'");
    target.premisesTitleTvsLay = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.premises_title_tvs_lay, "field 'premisesTitleTvsLay'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.lock_title_tvs_lay, "field 'lockTitleTvsLay'");
    target.lockTitleTvsLay = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.lock_title_tvs_lay, "field 'lockTitleTvsLay'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.lock_list_view, "field 'lockListView'");
    target.lockListView = (ListView) finder.castView(view, com.brabeno.app.R.id.lock_list_view, "field 'lockListView'");
  }

  /**
   * Sets the same ten fields to null so the target stops holding references to these views after
   * it has been unbound.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitleName = null;
    target.mTitleCount = null;
    target.btnSwitchListType = null;
    target.mRightSearch = null;
    target.mAddDoorLock = null;
    target.mListView = null;
    target.premisesTitleTvsLay = null;
    target.lockTitleTvsLay = null;
    target.lockListView = null;
  }
}
