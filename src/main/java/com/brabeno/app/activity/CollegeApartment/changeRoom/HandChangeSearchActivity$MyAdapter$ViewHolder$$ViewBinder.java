/*
 * Fills the four text views of one list row's ViewHolder by looking each id up in the row view and
 * casting it to TextView. The ViewHolder constructor runs this through ButterKnife.bind(this,
 * view), and unbind clears the same four fields.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HandChangeSearchActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.HandChangeSearchActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Here the source is the row view passed to the ViewHolder constructor, so all four ids must be
   * inside that row layout or binding fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_manage_search_item_xuhao, "field 'houseManageSearchItemXuhao'");
    target.houseManageSearchItemXuhao = finder.castView(view, R.id.house_manage_search_item_xuhao, "field 'houseManageSearchItemXuhao'");
    view = finder.findRequiredView(source, R.id.house_manage_search_item_area, "field 'houseManageSearchItemArea'");
    target.houseManageSearchItemArea = finder.castView(view, R.id.house_manage_search_item_area, "field 'houseManageSearchItemArea'");
    view = finder.findRequiredView(source, R.id.house_manage_search_item_premise, "field 'houseManageSearchItemPremise'");
    target.houseManageSearchItemPremise = finder.castView(view, R.id.house_manage_search_item_premise, "field 'houseManageSearchItemPremise'");
    view = finder.findRequiredView(source, R.id.house_manage_search_item_roomno, "field 'houseManageSearchItemRoomno'");
    target.houseManageSearchItemRoomno = finder.castView(view, R.id.house_manage_search_item_roomno, "field 'houseManageSearchItemRoomno'");
  }

  /**
   * Releases the row's views from the holder; the adapter never calls this itself.
   */
  @Override public void unbind(T target) {
    target.houseManageSearchItemXuhao = null;
    target.houseManageSearchItemArea = null;
    target.houseManageSearchItemPremise = null;
    target.houseManageSearchItemRoomno = null;
  }
}
