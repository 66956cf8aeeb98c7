/*
 * Fills one list row's holder with its checkbox and three text views, each looked up by id inside
 * the row view passed as source. Every lookup is required, so a row layout lacking any of the four
 * ids fails at bind time. unbind nulls the same four fields so the holder drops the row's views.
 */
package com.brabeno.app.activity.Administrator.feedbackService;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class FeedbackServiceSetAcceptOrgActivity$MyAdapter$ViewHolder$$ViewBinder<T extends FeedbackServiceSetAcceptOrgActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted text names the target field in the error raised when the view is missing.
        view = finder.findRequiredView(source, R.id.cb, "field 'cb'");
        target.cb = finder.castView(view, R.id.cb, "field 'cb'");
        view = finder.findRequiredView(source, R.id.tv_department, "field 'tvDepartment'");
        target.tvDepartment = finder.castView(view, R.id.tv_department, "field 'tvDepartment'");
        view = finder.findRequiredView(source, R.id.tv_duty, "field 'tvDuty'");
        target.tvDuty = finder.castView(view, R.id.tv_duty, "field 'tvDuty'");
        view = finder.findRequiredView(source, R.id.tvChildCount, "field 'tvChildCount'");
        target.tvChildCount = finder.castView(view, R.id.tvChildCount, "field 'tvChildCount'");
    }

    @Override
    public void unbind(T target) {
        target.cb = null;
        target.tvDepartment = null;
        target.tvDuty = null;
        target.tvChildCount = null;
    }
}
