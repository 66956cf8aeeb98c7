/*
 * Connects RoomsAuthSearchActivity to its layout. bind looks up five views by resource id and
 * stores each one in the matching activity field, and unbind sets the same fields back to null.
 * ButterKnife runs bind when the activity calls ButterKnife.bind(this), so the fields can only be
 * used after that call.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RoomsAuthSearchActivity$$ViewBinder<T extends RoomsAuthSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field in that error. castView then casts the view to the field's declared type, so an id
    // bound to a different widget class fails here.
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
  }

  @Override public void unbind(T target) {
    target.houseManageSearchCloseButton = null;
    target.houseManageSearchTitleTxt = null;
    target.houseManageSearchTitleTxtRight = null;
    target.houseManageSearchShowMsg = null;
    target.houseManageSearchLv = null;
  }
}
