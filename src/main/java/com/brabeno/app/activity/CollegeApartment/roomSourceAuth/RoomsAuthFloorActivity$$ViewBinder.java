/*
 * Binds the seven view fields of RoomsAuthFloorActivity to views in its inflated layout and clears
 * them on unbind. bind looks up each id through the ButterKnife Finder and casts the result to the
 * field's declared type. Every lookup is required, so a layout without one of these ids throws
 * during bind instead of leaving a field null. unbind sets every field back to null so the
 * activity's widgets are no longer referenced.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RoomsAuthFloorActivity$$ViewBinder<T extends RoomsAuthFloorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the activity, whose content view must already be set, which is why the activity
   * calls ButterKnife.bind only after setContentView.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // The titleTxt and rightText ids come from R classes other than the app's own, so the layout
    // must contain views under exactly those resource ids.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = finder.castView(view, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, com.brabeno.app.sxsfdx.R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageTitleLayout = finder.castView(view, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = finder.findRequiredView(source, R.id.floor_listView, "field 'floorListView'");
    target.floorListView = finder.castView(view, R.id.floor_listView, "field 'floorListView'");
  }

  /**
   * This must cover the same fields as bind; a view field added to the activity needs a line in
   * both methods.
   */
  @Override public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.rightText = null;
    target.houseManageTitleLayout = null;
    target.floorListView = null;
  }
}
