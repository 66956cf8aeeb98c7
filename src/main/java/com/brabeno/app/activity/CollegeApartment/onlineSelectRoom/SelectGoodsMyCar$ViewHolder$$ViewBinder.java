/*
 * Fills a child-row holder with the eleven views of one cart line: checkbox, image, name, guige
 * and itemGuige, the minus/count/plus stepper and its layout, the read-only count and the price.
 * bind looks each id up in source, fails through findRequiredView if any id is absent, and casts
 * the view into the same-named field; unbind nulls all eleven. No listeners are set here.
 * getChildView attaches them on every bind because a reused row can show a different line.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

 public class SelectGoodsMyCar$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectGoodsMyCar.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Uses com.brabeno.app.R, the same class as the holder's annotations.
    view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
    target.itemImg = finder.castView(view, R.id.item_img, "field 'itemImg'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.guige, "field 'guige'");
    target.guige = finder.castView(view, R.id.guige, "field 'guige'");
    view = finder.findRequiredView(source, R.id.item_guige, "field 'itemGuige'");
    target.itemGuige = finder.castView(view, R.id.item_guige, "field 'itemGuige'");
    // The three stepper views are bound here but are visible only inside item_bianji_layout, which
    // the adapter shows in edit mode.
    view = finder.findRequiredView(source, R.id.item_bianji_jian, "field 'itemBianjiJian'");
    target.itemBianjiJian = finder.castView(view, R.id.item_bianji_jian, "field 'itemBianjiJian'");
    view = finder.findRequiredView(source, R.id.item_bianji_count, "field 'itemBianjiCount'");
    target.itemBianjiCount = finder.castView(view, R.id.item_bianji_count, "field 'itemBianjiCount'");
    view = finder.findRequiredView(source, R.id.item_bianji_add, "field 'itemBianjiAdd'");
    target.itemBianjiAdd = finder.castView(view, R.id.item_bianji_add, "field 'itemBianjiAdd'");
    view = finder.findRequiredView(source, R.id.item_bianji_layout, "field 'itemBianjiLayout'");
    target.itemBianjiLayout = finder.castView(view, R.id.item_bianji_layout, "field 'itemBianjiLayout'");
    // item_count is the read-only "X n" text; the adapter swaps it with the stepper layout when
    // edit mode changes.
    view = finder.findRequiredView(source, R.id.item_count, "field 'itemCount'");
    target.itemCount = finder.castView(view, R.id.item_count, "field 'itemCount'");
    view = finder.findRequiredView(source, R.id.item_price, "field 'itemPrice'");
    target.itemPrice = finder.castView(view, R.id.item_price, "field 'itemPrice'");
  }

  @Override
  public void unbind(T target) {
    target.checkBox = null;
    target.itemImg = null;
    target.itemName = null;
    target.guige = null;
    target.itemGuige = null;
    target.itemBianjiJian = null;
    target.itemBianjiCount = null;
    target.itemBianjiAdd = null;
    target.itemBianjiLayout = null;
    target.itemCount = null;
    target.itemPrice = null;
  }
}
