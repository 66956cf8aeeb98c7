/*
 * Binds eleven views from a layout into fields of an AddFoodMaterialActivity and clears them
 * again. bind looks each view up in the source by id, casts it to the declared type of its target
 * field and stores it there. unbind sets the same eleven fields back to null.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class AddFoodMaterialActivity$$ViewBinder<T extends AddFoodMaterialActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Each findRequiredView fails with an error quoting the field description when its id is
		// absent from the source, and castView fails the same way when the view is not of the
		// field's type, so binding stops at the first missing or mismatched view.
		View view;
		view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
		target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
		// The ids come from three resource classes: io.rong.imkit for the title, com.brabeno.app
		// for several views, and com.brabeno.app.sxsfdx for the rest; each view is matched by that
		// class's id value.
		view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
		target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
		view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
		target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.scroll_view, "field 'scroll_view'");
		target.scroll_view = finder.castView(view, com.brabeno.app.R.id.scroll_view, "field 'scroll_view'");
		// The quoted names only label errors and follow the fields, not the ids; photo_gridview is
		// filled from news_add_photo_gridview, and listView_wrapScrollView below from
		// category_list.
		view = finder.findRequiredView(source, com.brabeno.app.R.id.news_add_photo_gridview, "field 'photo_gridview'");
		target.photo_gridview = finder.castView(view, com.brabeno.app.R.id.news_add_photo_gridview, "field 'photo_gridview'");
		view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
		target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
		target.foodtype_spinner = finder.castView(view, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.et_number, "field 'et_number'");
		target.et_number = finder.castView(view, com.brabeno.app.R.id.et_number, "field 'et_number'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name3, "field 'll_name3'");
		target.ll_name3 = finder.castView(view, com.brabeno.app.R.id.ll_name3, "field 'll_name3'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'listView_wrapScrollView'");
		target.listView_wrapScrollView = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'listView_wrapScrollView'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.et_function, "field 'et_function'");
		target.et_function = finder.castView(view, com.brabeno.app.R.id.et_function, "field 'et_function'");
	}

	@Override
	public void unbind(T target) {
		// Clearing every bound field lets the views be released with their layout; any read of
		// these fields afterwards gives null.
		target.leftButton = null;
		target.titleTxt = null;
		target.right_text = null;
		target.scroll_view = null;
		target.photo_gridview = null;
		target.et_name = null;
		target.foodtype_spinner = null;
		target.et_number = null;
		target.ll_name3 = null;
		target.listView_wrapScrollView = null;
		target.et_function = null;
	}
}
