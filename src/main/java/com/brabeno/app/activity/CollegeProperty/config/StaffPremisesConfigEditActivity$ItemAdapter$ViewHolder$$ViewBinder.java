/*
 * Binds the seven views of one room cell into an ItemAdapter.ViewHolder. Each view is looked up by
 * id in the inflated cell and cast to its field's type, and unbind nulls the same fields. The
 * ViewHolder constructor triggers the binding, so a holder is complete as soon as getView creates
 * it and stores it as the cell's tag.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class StaffPremisesConfigEditActivity$ItemAdapter$ViewHolder$$ViewBinder<T extends StaffPremisesConfigEditActivity.ItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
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
		// The checkbox id also appears in the floor row layout, but the lookup is scoped to
		// source, so each holder gets the box from its own cell.
		view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
		target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
	}

	@Override
	public void unbind(T target) {
		target.itemNum = null;
		target.itemType = null;
		target.itemNormalLayout = null;
		target.itemSpecialImg = null;
		target.itemSpecialName = null;
		target.itemSpecialLayout = null;
		target.checkBox = null;
	}
}
