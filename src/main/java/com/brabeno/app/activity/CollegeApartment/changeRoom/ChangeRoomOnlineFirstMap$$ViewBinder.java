/*
 * Binds the views of ChangeRoomOnlineFirstMap's layout into that activity's fields, and releases
 * them again. bind runs after the activity has set its content view. For each of ten ids it calls
 * findRequiredView on the source, then castView to the field's declared type. The description
 * string names the field in the error raised when a view is missing or has the wrong type. unbind
 * clears the same fields so the activity no longer holds its views.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.XListView;

public class ChangeRoomOnlineFirstMap$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomOnlineFirstMap> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair reuses the one local view. The lookup fails at once if the layout lacks the id, so
    // a renamed or removed id in the layout breaks binding here rather than leaving a null field
    // to fail later.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.location_search_title_edit, "field 'locationSearchTitleEdit'");
    target.locationSearchTitleEdit = finder.castView(view, R.id.location_search_title_edit, "field 'locationSearchTitleEdit'");
    view = finder.findRequiredView(source, R.id.mv_mapview, "field 'mvMapview'");
    target.mvMapview = finder.castView(view, R.id.mv_mapview, "field 'mvMapview'");
    view = finder.findRequiredView(source, R.id.mapview_mode_layout, "field 'mapviewModeLayout'");
    target.mapviewModeLayout = finder.castView(view, R.id.mapview_mode_layout, "field 'mapviewModeLayout'");
    view = finder.findRequiredView(source, R.id.xlistview, "field 'xlistview'");
    target.xlistview = finder.castView(view, R.id.xlistview, "field 'xlistview'");
    view = finder.findRequiredView(source, R.id.list_mode_layout, "field 'listModeLayout'");
    target.listModeLayout = finder.castView(view, R.id.list_mode_layout, "field 'listModeLayout'");
    view = finder.findRequiredView(source, R.id.my_location_btn, "field 'myLocationBtn'");
    target.myLocationBtn = finder.castView(view, R.id.my_location_btn, "field 'myLocationBtn'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind filled; keep both lists in step when a field is added or
    // removed.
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
