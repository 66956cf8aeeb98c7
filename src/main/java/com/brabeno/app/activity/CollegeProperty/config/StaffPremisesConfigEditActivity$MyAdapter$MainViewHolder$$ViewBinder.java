/*
 * Binds a floor header row's views into a MyAdapter.MainViewHolder: the floor number, the total,
 * student and empty room counts, and the floor checkbox. Each lookup is cast to the field's type,
 * and unbind clears them. getGroupView builds the holder only when it inflates a row, then reuses
 * it through the row's tag on later redraws.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class StaffPremisesConfigEditActivity$MyAdapter$MainViewHolder$$ViewBinder<T extends StaffPremisesConfigEditActivity.MyAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.fl_num, "field 'flNum'");
		target.flNum = finder.castView(view, R.id.fl_num, "field 'flNum'");
		view = finder.findRequiredView(source, R.id.room_count, "field 'roomCount'");
		target.roomCount = finder.castView(view, R.id.room_count, "field 'roomCount'");
		view = finder.findRequiredView(source, R.id.hostel_count, "field 'hostelCount'");
		target.hostelCount = finder.castView(view, R.id.hostel_count, "field 'hostelCount'");
		view = finder.findRequiredView(source, R.id.empty_count, "field 'emptyCount'");
		target.emptyCount = finder.castView(view, R.id.empty_count, "field 'emptyCount'");
		view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
		target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
	}

	@Override
	public void unbind(T target) {
		target.flNum = null;
		target.roomCount = null;
		target.hostelCount = null;
		target.emptyCount = null;
		target.checkBox = null;
	}
}
