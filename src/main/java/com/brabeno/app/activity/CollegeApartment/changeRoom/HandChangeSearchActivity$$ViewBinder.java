/*
 * Connects the search activity's seven view fields to views in its layout: bind looks each id up
 * in the given source through the finder, casts the view to the field's type and stores it on the
 * target, and unbind sets the same seven fields back to null. Because findRequiredView is used, a
 * missing id makes binding fail with an error that names the field from the description string.
 * The activity calls ButterKnife.bind(this) right after setContentView, so the fields are usable
 * only after that call and before unbind.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HandChangeSearchActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.HandChangeSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: find the view by id in the source, then cast it to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_manage_search_close_button, "field 'houseManageSearchCloseButton'");
    target.houseManageSearchCloseButton = finder.castView(view, R.id.house_manage_search_close_button, "field 'houseManageSearchCloseButton'");
    view = finder.findRequiredView(source, R.id.house_manage_search_titleTxt, "field 'houseManageSearchTitleTxt'");
    target.houseManageSearchTitleTxt = finder.castView(view, R.id.house_manage_search_titleTxt, "field 'houseManageSearchTitleTxt'");
    view = finder.findRequiredView(source, R.id.house_manage_search_titleTxt_right, "field 'houseManageSearchTitleTxtRight'");
    target.houseManageSearchTitleTxtRight = finder.castView(view, R.id.house_manage_search_titleTxt_right, "field 'houseManageSearchTitleTxtRight'");
    view = finder.findRequiredView(source, R.id.house_manage_search_show_msg, "field 'houseManageSearchShowMsg'");
    target.houseManageSearchShowMsg = finder.castView(view, R.id.house_manage_search_show_msg, "field 'houseManageSearchShowMsg'");
    view = finder.findRequiredView(source, R.id.house_manage_search_lv, "field 'houseManageSearchLv'");
    target.houseManageSearchLv = finder.castView(view, R.id.house_manage_search_lv, "field 'houseManageSearchLv'");
    // This id comes from a different R class than the other ids, so the view must exist under that
    // id in the inflated layout.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.search_edit, "field 'mSearchEdit'");
    target.mSearchEdit = finder.castView(view, com.brabeno.app.sxsfdx.R.id.search_edit, "field 'mSearchEdit'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.search_layout, "field 'mSearchLayout'");
  }

  /**
   * Clearing every bound field drops the target's references to its views; using the fields after
   * this throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.houseManageSearchCloseButton = null;
    target.houseManageSearchTitleTxt = null;
    target.houseManageSearchTitleTxtRight = null;
    target.houseManageSearchShowMsg = null;
    target.houseManageSearchLv = null;
    target.mSearchEdit = null;
    target.mSearchLayout = null;
  }
}
