/*
 * Looks up three views by id and casts them into the target activity's leftButton, titleName and
 * listview fields on bind; unbind sets the same three fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class HouseThingDanweiGradeClassActivity$$ViewBinder<T extends HouseThingDanweiGradeClassActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description when the id is absent, so each
		// of these ids must exist in the activity's layout.
		view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
		target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'titleName'");
		target.titleName = finder.castView(view, com.brabeno.app.R.id.title_name, "field 'titleName'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.listview, "field 'listview'");
		target.listview = finder.castView(view, com.brabeno.app.R.id.listview, "field 'listview'");
	}

	@Override
	public void unbind(T target) {
		// Clearing the fields drops the target's references to its views.
		target.leftButton = null;
		target.titleName = null;
		target.listview = null;
	}
}
