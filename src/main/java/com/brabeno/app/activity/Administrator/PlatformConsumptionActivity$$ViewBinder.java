/*
 * Fills the activity's view fields from the inflated layout and later clears them. bind() looks up
 * each required id in the source and casts the view to the field's type, reusing one local for
 * every lookup. unbind() nulls the same twelve fields. The activity calls ButterKnife.bind(this)
 * right after setContentView, so every id looked up here must exist in that layout.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * Writes straight into the target's package-private fields, so every bound field must stay
 * non-private and this class must stay in the activity's package.
 */
public class PlatformConsumptionActivity$$ViewBinder<T extends PlatformConsumptionActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// findRequiredView fails the whole bind when the id is absent. The quoted text only names
		// the field in that error.
		view = finder.findRequiredView(source,R.id.left_button, "field 'leftButton'");
		target.leftButton = finder.castView(view,R.id.left_button, "field 'leftButton'");
		// The title id comes from the io.rong.imkit R class, not the app's own R, so the layout
		// must use that library's id.
		view = finder.findRequiredView(source,io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
		target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
		view = finder.findRequiredView(source,R.id.right_text, "field 'right_text'");
		target.right_text = finder.castView(view, R.id.right_text,"field 'right_text'");
		view = finder.findRequiredView(source,R.id.tv_start_time2, "field 'tv_start_time2'");
		target.tv_start_time2 = finder.castView(view,R.id.tv_start_time2, "field 'tv_start_time2'");
		view = finder.findRequiredView(source,R.id.tv_end_time2, "field 'tv_end_time2'");
		target.tv_end_time2 = finder.castView(view, R.id.tv_end_time2,"field 'tv_end_time2'");
		view = finder.findRequiredView(source,R.id.et_search, "field 'mIvSearch'");
		target.mIvSearch = finder.castView(view, R.id.et_search,"field 'mIvSearch'");
		// The tab, radio group and list ids come from com.brabeno.app.R, while the others come
		// from the sxsfdx R imported above.
		view = finder.findRequiredView(source,com.brabeno.app.R.id.tv_tab_1, "field 'tv_tab_1'");
		target.tv_tab_1 = finder.castView(view, com.brabeno.app.R.id.tv_tab_1,"field 'tv_tab_1'");
			view = finder.findRequiredView(source,com.brabeno.app.R.id.tv_tab_2, "field 'tv_tab_2'");
		target.tv_tab_2 = finder.castView(view, com.brabeno.app.R.id.tv_tab_2,"field 'tv_tab_2'");
			view = finder.findRequiredView(source,com.brabeno.app.R.id.tv_tab_3, "field 'tv_tab_3'");
		target.tv_tab_3 = finder.castView(view, com.brabeno.app.R.id.tv_tab_3,"field 'tv_tab_3'");
			view = finder.findRequiredView(source,com.brabeno.app.R.id.radiogroup, "field 'radiogroup'");
		target.radiogroup = finder.castView(view, com.brabeno.app.R.id.radiogroup,"field 'radiogroup'");
		// Both lists are cast to XSwipeMenuListView, so the layout views must be of that type or
		// the cast fails.
		view = finder.findRequiredView(source,com.brabeno.app.R.id.listview1, "field 'listview1'");
		target.listview1 = finder.castView(view, com.brabeno.app.R.id.listview1,"field 'listview1'");
		view = finder.findRequiredView(source,com.brabeno.app.R.id.listview2, "field 'listview2'");
		target.listview2 = finder.castView(view, com.brabeno.app.R.id.listview2,"field 'listview2'");
	}

	/**
	 * Clears every field set in bind() so the target stops pointing at these views.
	 */
	@Override
	public void unbind(T target) {
		target.leftButton = null;
		target.titleTxt = null;
		target.right_text = null;
		target.tv_start_time2 = null;
		target.tv_end_time2 = null;
		target.mIvSearch = null;
		target.tv_tab_1 = null;
		target.tv_tab_2 = null;
		target.tv_tab_3 = null;
		target.radiogroup = null;
		target.listview1 = null;
		target.listview2 = null;

	}

}
