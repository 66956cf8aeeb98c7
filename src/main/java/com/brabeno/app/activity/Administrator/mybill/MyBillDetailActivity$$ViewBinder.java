/*
 * Copies the bill detail screen's views into the activity's fields and clears them again. bind
 * looks up each view by resource id in the given source and casts it into the matching field of
 * the target. unbind sets those same fields back to null. bind must run before the activity
 * touches any of these fields. The ids come from three different resource classes, so each id here
 * has to match the one in the activity's Bind annotation for that field.
 */
package com.brabeno.app.activity.Administrator.mybill;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * Typed to the activity so that it can assign the activity's package-private view fields directly.
 */
public class MyBillDetailActivity$$ViewBinder<T extends MyBillDetailActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// A single local is reused for every lookup, and each value is cast into its field
		// straight away.
		View view;
		view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
		target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
		// This title id comes from a library's resource class, so the inflated layout must include
		// that library's title view.
		view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
		target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
		view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
		target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");

		// These seven text views receive the order fields that the activity copies from the
		// fetched record.
		view = finder.findRequiredView(source, com.brabeno.app.R.id.et_oder_number, "field 'et_oder_number'");
		target.et_oder_number = finder.castView(view, com.brabeno.app.R.id.et_oder_number, "field 'et_oder_number'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.et_pay_time, "field 'et_pay_time'");
		target.et_pay_time = finder.castView(view, com.brabeno.app.R.id.et_pay_time, "field 'et_pay_time'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.et_pay_person, "field 'et_pay_person'");
		target.et_pay_person = finder.castView(view, com.brabeno.app.R.id.et_pay_person, "field 'et_pay_person'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.et_in_people, "field 'et_in_people'");
		target.et_in_people = finder.castView(view, com.brabeno.app.R.id.et_in_people, "field 'et_in_people'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.et_pay_type, "field 'et_pay_type'");
		target.et_pay_type = finder.castView(view, com.brabeno.app.R.id.et_pay_type, "field 'et_pay_type'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.et_money, "field 'et_money'");
		target.et_money = finder.castView(view, com.brabeno.app.R.id.et_money, "field 'et_money'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.et_project, "field 'et_project'");
		target.et_project = finder.castView(view, com.brabeno.app.R.id.et_project, "field 'et_project'");

		// The activity makes this supplier row visible, and fills the supplier view, only for
		// records whose source is 14.
		view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name522, "field 'll_name522'");
		target.ll_name522 = finder.castView(view, com.brabeno.app.R.id.ll_name522, "field 'll_name522'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.et_supplier, "field 'et_supplier'");
		target.et_supplier = finder.castView(view, com.brabeno.app.R.id.et_supplier, "field 'et_supplier'");

		// Three container, title and value groups follow, one for each of the first three
		// source-feature entries that the activity can display.
		view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name53, "field 'll_name53'");
		target.ll_name53 = finder.castView(view, com.brabeno.app.R.id.ll_name53, "field 'll_name53'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.title1_tv, "field 'title1_tv'");
		target.title1_tv = finder.castView(view, com.brabeno.app.R.id.title1_tv, "field 'title1_tv'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.value1_tv, "field 'value1_tv'");
		target.value1_tv = finder.castView(view, com.brabeno.app.R.id.value1_tv, "field 'value1_tv'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name54, "field 'll_name54'");
		target.ll_name54 = finder.castView(view, com.brabeno.app.R.id.ll_name54, "field 'll_name54'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.title2_tv, "field 'title2_tv'");
		target.title2_tv = finder.castView(view, com.brabeno.app.R.id.title2_tv, "field 'title2_tv'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.value2_tv, "field 'value2_tv'");
		target.value2_tv = finder.castView(view, com.brabeno.app.R.id.value2_tv, "field 'value2_tv'");

		view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name55, "field 'll_name55'");
		target.ll_name55 = finder.castView(view, com.brabeno.app.R.id.ll_name55, "field 'll_name55'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.title3_tv, "field 'title3_tv'");
		target.title3_tv = finder.castView(view, com.brabeno.app.R.id.title3_tv, "field 'title3_tv'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.value3_tv, "field 'value3_tv'");
		target.value3_tv = finder.castView(view, com.brabeno.app.R.id.value3_tv, "field 'value3_tv'");


	}

	@Override
	public void unbind(T target) {
		// Each field set in bind is nulled here, so this list must stay in step with bind when a
		// view is added or removed.
		target.leftButton = null;
		target.titleTxt = null;
		target.right_text = null;

		target.et_oder_number = null;
		target.et_pay_time = null;
		target.et_pay_person = null;
		target.et_in_people = null;
		target.et_pay_type = null;
		target.et_money = null;
		target.et_project = null;

		target.ll_name522 = null;
		target.et_supplier = null;

		target.ll_name53 = null;
		target.title1_tv = null;
		target.value1_tv = null;

		target.ll_name54 = null;
		target.title2_tv = null;
		target.value2_tv = null;

		target.ll_name55 = null;
		target.title3_tv = null;
		target.value3_tv = null;
	}
}
