/*
 * Binds the dining-records activity's view fields for ButterKnife, which the activity triggers
 * with ButterKnife.bind(this) after setContentView. bind looks up each required view in the source
 * by resource id, casts it to the field's declared type and stores it on the target. unbind sets
 * the same eighteen fields back to null. Each id here must match the activity's @Bind annotation
 * for that field, and the layout must already be inflated, or the lookups fail.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * The type bound T lets the binder write straight to the activity's package-private fields, which
 * is why those fields cannot be private.
 */
public class DiningStatusRecordsChildActivity$$ViewBinder<T extends DiningStatusRecordsChildActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of lines first finds the view, then
        // casts it into the field.
        View view;
        // findRequiredView fails with an error that quotes the description string when the id is
        // absent from the layout, so a renamed or removed view shows up at bind time rather than
        // as a later null.
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        // castView checks the found view against the field's type; the description is passed again
        // so a type mismatch names the field.
        target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
        // This id comes from the imkit library's R class rather than the app's own R, and it must
        // still match a view inside the inflated layout.
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
        target.tv_title2 = (TextView) finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
        target.right_text = (TextView) finder.castView(view, R.id.right_text, "field 'right_text'");
        view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
        target.tv_start_time2 = (TextView) finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");
        view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
        target.tv_end_time2 = (TextView) finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
        target.mIvSearch = (TextView) finder.castView(view, R.id.et_search, "field 'mIvSearch'");
        // From here on the ids come from com.brabeno.app.R rather than the imported R, matching
        // the activity's annotations for these fields.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_1, "field 'tv_tab_1'");
        target.tv_tab_1 = (RadioButton) finder.castView(view, com.brabeno.app.R.id.tv_tab_1, "field 'tv_tab_1'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_2, "field 'tv_tab_2'");
        target.tv_tab_2 = (RadioButton) finder.castView(view, com.brabeno.app.R.id.tv_tab_2, "field 'tv_tab_2'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_3, "field 'tv_tab_3'");
        target.tv_tab_3 = (RadioButton) finder.castView(view, com.brabeno.app.R.id.tv_tab_3, "field 'tv_tab_3'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.radiogroup, "field 'radiogroup'");
        target.radiogroup = (RadioGroup) finder.castView(view, com.brabeno.app.R.id.radiogroup, "field 'radiogroup'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_business, "field 'tv_tab_business'");
        target.tv_tab_business = (RadioButton) finder.castView(view, com.brabeno.app.R.id.tv_tab_business, "field 'tv_tab_business'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_window, "field 'tv_tab_window'");
        target.tv_tab_window = (RadioButton) finder.castView(view, com.brabeno.app.R.id.tv_tab_window, "field 'tv_tab_window'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.radiogroup2, "field 'radiogroup2'");
        target.radiogroup2 = (RadioGroup) finder.castView(view, com.brabeno.app.R.id.radiogroup2, "field 'radiogroup2'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.linearLayout11, "field 'linearLayout11'");
        target.linearLayout11 = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.linearLayout11, "field 'linearLayout11'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom_layout, "field 'title_bottom_layout'");
        target.title_bottom_layout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.title_bottom_layout, "field 'title_bottom_layout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom_layout2, "field 'title_bottom_layout2'");
        target.title_bottom_layout2 = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.title_bottom_layout2, "field 'title_bottom_layout2'");
        // The list field is typed as the custom swipe list, so the layout must hold that class
        // under this id or the cast fails.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
        target.listview1 = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
    }

    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.tv_title2 = null;
        target.right_text = null;
        target.tv_start_time2 = null;
        target.tv_end_time2 = null;
        target.mIvSearch = null;
        target.tv_tab_1 = null;
        target.tv_tab_2 = null;
        target.tv_tab_3 = null;
        target.radiogroup = null;
        target.tv_tab_business = null;
        target.tv_tab_window = null;
        target.radiogroup2 = null;
        target.linearLayout11 = null;
        target.title_bottom_layout = null;
        target.title_bottom_layout2 = null;
        target.listview1 = null;
    }
}
