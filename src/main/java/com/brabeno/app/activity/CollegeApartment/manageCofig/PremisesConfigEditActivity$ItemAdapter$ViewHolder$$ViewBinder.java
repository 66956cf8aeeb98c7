/*
 * Binds the eight views of one room cell, used by ItemAdapter's rows, into an
 * ItemAdapter.ViewHolder. The binding runs when the holder's constructor calls
 * ButterKnife.bind(this, view) on a freshly inflated row, once per row view; recycled rows reuse
 * the bound holder from the view's tag. unbind nulls the same eight fields.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PremisesConfigEditActivity$ItemAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.manageCofig.PremisesConfigEditActivity.ItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the described field if the row layout lacks
        // the id. No click listeners are attached here; the checkbox listener is set in getView.
        view = finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
        target.itemNum = finder.castView(view, R.id.item_num, "field 'itemNum'");
        view = finder.findRequiredView(source, R.id.item_type, "field 'itemType'");
        target.itemType = finder.castView(view, R.id.item_type, "field 'itemType'");
        view = finder.findRequiredView(source, R.id.item_ruzhu_count, "field 'itemRuzhuCount'");
        target.itemRuzhuCount = finder.castView(view, R.id.item_ruzhu_count, "field 'itemRuzhuCount'");
        view = finder.findRequiredView(source, R.id.item_normal_layout, "field 'itemNormalLayout'");
        target.itemNormalLayout = finder.castView(view, R.id.item_normal_layout, "field 'itemNormalLayout'");
        view = finder.findRequiredView(source, R.id.item_special_img, "field 'itemSpecialImg'");
        target.itemSpecialImg = finder.castView(view, R.id.item_special_img, "field 'itemSpecialImg'");
        view = finder.findRequiredView(source, R.id.item_special_name, "field 'itemSpecialName'");
        target.itemSpecialName = finder.castView(view, R.id.item_special_name, "field 'itemSpecialName'");
        view = finder.findRequiredView(source, R.id.item_special_layout, "field 'itemSpecialLayout'");
        target.itemSpecialLayout = finder.castView(view, R.id.item_special_layout, "field 'itemSpecialLayout'");
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    }

    /**
     * Clears every field bound above; the holder is unusable afterwards.
     */
    @Override
    public void unbind(T target) {
        target.itemNum = null;
        target.itemType = null;
        target.itemRuzhuCount = null;
        target.itemNormalLayout = null;
        target.itemSpecialImg = null;
        target.itemSpecialName = null;
        target.itemSpecialLayout = null;
        target.checkBox = null;
    }
}
