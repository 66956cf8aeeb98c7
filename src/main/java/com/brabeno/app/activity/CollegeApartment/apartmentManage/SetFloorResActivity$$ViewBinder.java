/*
 * Connects the views of SetFloorResActivity to its fields and sends clicks on the back button, the
 * submit text and the add-resource text to the activity's one onClick method, which tells them
 * apart by view id. bind fills all five fields; unbind sets the same five back to null. Each
 * lookup is required, so a layout missing any of these ids fails during bind rather than leaving a
 * null field.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.NoScrollListView;

public class SetFloorResActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.SetFloorResActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // DebouncingOnClickListener drops a second click that arrives before the first has finished,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no listener. The activity only writes its "(n)" count text.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.assets_count, "field 'assetsCount'");
    target.assetsCount = finder.castView(view, com.brabeno.app.R.id.assets_count, "field 'assetsCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_fixed_assets_list, "field 'floorAddRoomFixedAssetsList'");
    target.floorAddRoomFixedAssetsList = finder.castView(view, com.brabeno.app.R.id.floor_add_room_fixed_assets_list, "field 'floorAddRoomFixedAssetsList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_guding_res, "field 'addGudingRes' and method 'onClick'");
    target.addGudingRes = finder.castView(view, com.brabeno.app.R.id.add_guding_res, "field 'addGudingRes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.rightText = null;
    target.assetsCount = null;
    target.floorAddRoomFixedAssetsList = null;
    target.addGudingRes = null;
  }
}
