/*
 * Looks up the six views of one room cell in an inflated row and stores them on ItemAdapter's
 * ViewHolder; unbind clears them again. The normal layout and the special layout are bound
 * together. So the row layout must contain both of them, even though getView shows only one at a
 * time.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class StaffPremisesConfigActivity$ItemAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.config.StaffPremisesConfigActivity.ItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required. If the row layout lacks any of these ids, binding throws and the
    // ViewHolder cannot be built.
    view = finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
    target.itemNum = finder.castView(view, R.id.item_num, "field 'itemNum'");
    view = finder.findRequiredView(source, R.id.item_type, "field 'itemType'");
    target.itemType = finder.castView(view, R.id.item_type, "field 'itemType'");
    view = finder.findRequiredView(source, R.id.item_normal_layout, "field 'itemNormalLayout'");
    target.itemNormalLayout = finder.castView(view, R.id.item_normal_layout, "field 'itemNormalLayout'");
    view = finder.findRequiredView(source, R.id.item_special_img, "field 'itemSpecialImg'");
    target.itemSpecialImg = finder.castView(view, R.id.item_special_img, "field 'itemSpecialImg'");
    view = finder.findRequiredView(source, R.id.item_special_name, "field 'itemSpecialName'");
    target.itemSpecialName = finder.castView(view, R.id.item_special_name, "field 'itemSpecialName'");
    view = finder.findRequiredView(source, R.id.item_special_layout, "field 'itemSpecialLayout'");
    target.itemSpecialLayout = finder.castView(view, R.id.item_special_layout, "field 'itemSpecialLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields leaves the holder with no view references after unbind.
    target.itemNum = null;
    target.itemType = null;
    target.itemNormalLayout = null;
    target.itemSpecialImg = null;
    target.itemSpecialName = null;
    target.itemSpecialLayout = null;
  }
}
