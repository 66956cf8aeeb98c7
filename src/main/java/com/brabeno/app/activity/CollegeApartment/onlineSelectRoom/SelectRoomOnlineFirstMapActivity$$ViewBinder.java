/*
 * Binds the map-mode room selection screen's widgets to its fields. bind looks up each required
 * view by id in the source, casts it to the field's type and assigns it, and unbind clears the
 * same fields. Each field is bound by exactly one lookup-and-cast pair and cleared by one null
 * assignment.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.XListView;

public class SelectRoomOnlineFirstMapActivity$$ViewBinder<T extends SelectRoomOnlineFirstMapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field if the id is absent from the
   * inflated layout, so the layout must contain all ten ids. castView then checks that the view
   * matches the field's widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.<ImageButton>castView(view, R.id.left_button, "field 'leftButton'");
    // This id comes from a library's R class rather than the app's, so the layout must reuse that
    // library id for the title text.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.<TextView>castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.<TextView>castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.<TextView>castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.location_search_title_edit, "field 'locationSearchTitleEdit'");
    target.locationSearchTitleEdit = finder.<RelativeLayout>castView(view, com.brabeno.app.R.id.location_search_title_edit, "field 'locationSearchTitleEdit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.mv_mapview, "field 'mvMapview'");
    target.mvMapview = finder.<MapView>castView(view, com.brabeno.app.R.id.mv_mapview, "field 'mvMapview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.mapview_mode_layout, "field 'mapviewModeLayout'");
    target.mapviewModeLayout = finder.<RelativeLayout>castView(view, com.brabeno.app.R.id.mapview_mode_layout, "field 'mapviewModeLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.xlistview, "field 'xlistview'");
    target.xlistview = finder.<XListView>castView(view, com.brabeno.app.R.id.xlistview, "field 'xlistview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.list_mode_layout, "field 'listModeLayout'");
    target.listModeLayout = finder.<RelativeLayout>castView(view, com.brabeno.app.R.id.list_mode_layout, "field 'listModeLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.my_location_btn, "field 'myLocationBtn'");
    target.myLocationBtn = finder.<Button>castView(view, com.brabeno.app.R.id.my_location_btn, "field 'myLocationBtn'");
  }

  /**
   * Each field is set to null so that the activity no longer keeps references to views after
   * unbinding.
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
