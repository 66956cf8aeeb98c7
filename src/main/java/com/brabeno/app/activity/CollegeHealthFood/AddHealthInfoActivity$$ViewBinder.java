/*
 * Binds six views into fields of an AddHealthInfoActivity: the back button, the title, the save
 * text, the date row, the date text and the parameter list. unbind nulls the same six fields.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class AddHealthInfoActivity$$ViewBinder<T extends AddHealthInfoActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A missing id or a view of the wrong type makes the lookup fail with an error quoting the
		// field, so bind stops at the first such view.
		view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
		target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
		view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
		target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
		view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
		target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.time_layout, "field 'time_layout'");
		target.time_layout = finder.castView(view, com.brabeno.app.R.id.time_layout, "field 'time_layout'");
		view = finder.findRequiredView(source, R.id.time_tv, "field 'time_tv'");
		target.time_tv = finder.castView(view, R.id.time_tv, "field 'time_tv'");
		// The list field is filled from the health_info_list id, and castView must match the
		// declared type of the field in the activity.
		view = finder.findRequiredView(source, com.brabeno.app.R.id.health_info_list, "field 'listView_wrapScrollView'");
		target.listView_wrapScrollView = finder.castView(view, com.brabeno.app.R.id.health_info_list, "field 'listView_wrapScrollView'");
	}

	@Override
	public void unbind(T target) {
		target.leftButton = null;
		target.titleTxt = null;
		target.right_text = null;
		target.time_layout = null;
		target.time_tv = null;
		target.listView_wrapScrollView = null;
	}
}
