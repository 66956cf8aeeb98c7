/*
 * Wires the map activity's ten annotated view fields to the views in its inflated layout and
 * clears them again. The activity's ButterKnife.bind call runs bind, which looks up each view by
 * resource id and casts it to the field's declared type; unbind sets every one of those fields
 * back to null. The id classes differ per field: one comes from the Rong IM kit, some from the
 * sxsfdx R and the rest from com.brabeno.app.R, so the layout must define all of them.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import com.brabeno.app.sxsfdx.R;

public class HouseManageMapActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageMapActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if no view with this id exists in the source, and the quoted field
    // description is used only in that error message.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The title id comes from the IM kit's resource class, so the activity's layout must contain a
    // view that carries that library's id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.location_search_title_edit, "field 'locationSearchTitleEdit'");
    target.locationSearchTitleEdit = finder.castView(view, com.brabeno.app.R.id.location_search_title_edit, "field 'locationSearchTitleEdit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.mv_mapview, "field 'mvMapview'");
    target.mvMapview = finder.castView(view, com.brabeno.app.R.id.mv_mapview, "field 'mvMapview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.mapview_mode_layout, "field 'mapviewModeLayout'");
    target.mapviewModeLayout = finder.castView(view, com.brabeno.app.R.id.mapview_mode_layout, "field 'mapviewModeLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.xlistview, "field 'xlistview'");
    target.xlistview = finder.castView(view, com.brabeno.app.R.id.xlistview, "field 'xlistview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.list_mode_layout, "field 'listModeLayout'");
    target.listModeLayout = finder.castView(view, com.brabeno.app.R.id.list_mode_layout, "field 'listModeLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.my_location_btn, "field 'myLocationBtn'");
    target.myLocationBtn = finder.castView(view, com.brabeno.app.R.id.my_location_btn, "field 'myLocationBtn'");
  }

  /**
   * Nulling the fields drops the activity's references to views, so any use of them after unbind
   * throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightText = null;
    target.locationSearchTitleEdit = null;
    target.mvMapview = null;
    target.mapviewModeLayout = null;
    target.xlistview = null;
    target.listModeLayout = null;
    target.myLocationBtn = null;
  }
}
