/*
 * Connects each view field of AccessWaterNew to its view in the layout, and clears the same fields
 * again. bind looks up every id in source through the finder, casts the found view to the field's
 * type and stores it on target. unbind sets all eighteen fields back to null. bind must run after
 * the target's layout has been set, and the fields hold views only between bind and unbind.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * The type bound T is AccessWaterNew or a subclass, so every field written here must stay
 * reachable from this package.
 */
public class AccessWaterNew$$ViewBinder<T extends AccessWaterNew>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target,
			Object source) {
		// One local is reused for each lookup and is only a holding place between the find and the
		// cast.
		View view;
		// findRequiredView fails with an exception that names the quoted field when the id is not
		// found in source, so every id listed here must exist in the layout. The quoted text only
		// feeds that message.
		view = finder.findRequiredView(source, R.id.left_button,
				"field 'mLeftButton'");
		// castView converts the found view to the field's declared type. A layout view of another
		// class fails here, with the same field text in the error.
		target.mLeftButton = finder.castView(view, R.id.left_button,
				"field 'mLeftButton'");
		// Ids come from two R classes, com.brabeno.app.sxsfdx.R (imported as R here) and
		// com.brabeno.app.R. Each must match the class named in that field's @Bind annotation;
		// left_button, for example, uses the sxsfdx class both here and on the field.
		view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name,
				"field 'mTitleName'");
		target.mTitleName = finder.castView(view, com.brabeno.app.R.id.title_name,
				"field 'mTitleName'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom,
				"field 'mTitleBottom'");
		target.mTitleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom,
				"field 'mTitleBottom'");
		view = finder.findRequiredView(source, R.id.right_text,
				"field 'mRightText'");
		target.mRightText = finder.castView(view, R.id.right_text,
				"field 'mRightText'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.tab_layout,
				"field 'mTabLayout'");
		target.mTabLayout = finder.castView(view, com.brabeno.app.R.id.tab_layout,
				"field 'mTabLayout'");
		view = finder
				.findRequiredView(source, com.brabeno.app.R.id.view_pager, "field 'mViewPager'");
		target.mViewPager = finder.castView(view, com.brabeno.app.R.id.view_pager,
				"field 'mViewPager'");
		view = finder
				.findRequiredView(source, com.brabeno.app.R.id.today_box, "field 'mTodayBox'");
		target.mTodayBox = finder.castView(view, com.brabeno.app.R.id.today_box,
				"field 'mTodayBox'");
		view = finder
				.findRequiredView(source, com.brabeno.app.R.id.week_box, "field 'mWeekBox'");
		target.mWeekBox = finder.castView(view, com.brabeno.app.R.id.week_box, "field 'mWeekBox'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.month_box,
				"field 'mMonthBox'");
		target.mMonthBox = finder.castView(view, com.brabeno.app.R.id.month_box,
				"field 'mMonthBox'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.start_time,
				"field 'mStartTime'");
		target.mStartTime = finder.castView(view, com.brabeno.app.R.id.start_time,
				"field 'mStartTime'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.end_time, "field 'mEndTime'");
		target.mEndTime = finder.castView(view, com.brabeno.app.R.id.end_time, "field 'mEndTime'");
		view = finder.findRequiredView(source, R.id.search_btn,
				"field 'mSearchBtn'");
		target.mSearchBtn = finder.castView(view, R.id.search_btn,
				"field 'mSearchBtn'");
		view = finder.findRequiredView(source,R.id.search_edit,"field 'mSearchEdit'");
		target.mSearchEdit = finder.castView(view,R.id.search_edit,"field 'mSearchEdit'");
		view = finder
				.findRequiredView(source, com.brabeno.app.R.id.search_layout, "field 'mSearchLayout'");
		target.mSearchLayout = finder.castView(view, com.brabeno.app.R.id.search_layout, "field 'mSearchLayout'");
		// The radio buttons and their group are bound like the other fields, so the activity can
		// attach its checked-change listener only after bind has run.
		view = finder.findRequiredView(source,com.brabeno.app.R.id.tv_tab_1,"field 'tv_tab_1'");
		target.tv_tab_1 =  finder.castView(view,com.brabeno.app.R.id.tv_tab_1,"field 'tv_tab_1'");
		view = finder.findRequiredView(source,com.brabeno.app.R.id.tv_tab_2,"field 'tv_tab_2'");
		target.tv_tab_2 =  finder.castView(view,com.brabeno.app.R.id.tv_tab_2,"field 'tv_tab_2'");
		view = finder.findRequiredView(source,com.brabeno.app.R.id.tv_tab_3,"field 'tv_tab_3'");
		target.tv_tab_3 =  finder.castView(view,com.brabeno.app.R.id.tv_tab_3,"field 'tv_tab_3'");
		view = finder.findRequiredView(source,com.brabeno.app.R.id.radiogroup,"field 'radiogroup'");
		target.radiogroup =  finder.castView(view,com.brabeno.app.R.id.radiogroup,"field 'radiogroup'");
	}

	@Override
	public void unbind(T target) {
		// Clearing the fields drops the target's hold on the views. Any code that reads them after
		// unbind, such as a late click handler reading mSearchEdit, gets null.
		target.mLeftButton = null;
		target.mTitleName = null;
		target.mTitleBottom = null;
		target.mRightText = null;
		target.mTabLayout = null;
		target.mViewPager = null;
		target.mTodayBox = null;
		target.mWeekBox = null;
		target.mMonthBox = null;
		target.mStartTime = null;
		target.mEndTime = null;
		target.mSearchBtn = null;
		target.mSearchEdit = null;
		target.mSearchLayout = null;
		target.tv_tab_1 = null;
		target.tv_tab_2 = null;
		target.tv_tab_3 = null;
		target.radiogroup = null;
	}
}
