/*
 * Wires the building edit screen's views into the activity. bind finds each view by id in source,
 * casts it to the type of the matching field on target, and sends clicks on the back button and
 * the right-hand title text to target.onClick. unbind clears the same seven fields. bind must run
 * before any of these fields is read.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class StaffPremisesConfigEditActivity$$ViewBinder<T extends StaffPremisesConfigEditActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// R here is the com.brabeno.app.sxsfdx one imported above; the other ids give their package
		// in full.
		view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
		target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
		// The debouncing listener ignores further clicks until the library re-enables them, so a
		// double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
		target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
		target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
		view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
		target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
		// This uses the same debounced routing as the back button, and onClick tells the two apart
		// by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'");
		target.houseResListview = finder.castView(view, com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.house_res_update_num, "field 'houseResUpdateNum'");
		target.houseResUpdateNum = finder.castView(view, com.brabeno.app.R.id.house_res_update_num, "field 'houseResUpdateNum'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.house_res_update, "field 'houseResUpdate'");
		target.houseResUpdate = finder.castView(view, com.brabeno.app.R.id.house_res_update, "field 'houseResUpdate'");
	}

	@Override
	public void unbind(T target) {
		target.leftButton = null;
		target.titleTxt = null;
		target.txtTitleLayout = null;
		target.rightText = null;
		target.houseResListview = null;
		target.houseResUpdateNum = null;
		target.houseResUpdate = null;
	}
}
