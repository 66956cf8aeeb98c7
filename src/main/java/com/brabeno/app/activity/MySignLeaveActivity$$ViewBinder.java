/*
 * Copies the views of the leave-detail screen into the matching fields of the activity, and clears
 * them again. bind looks up each id in the source through the finder, which requires the view to
 * be present, then casts it to the field's declared type. unbind sets the same ten fields back to
 * null, so the activity stops holding those views.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.NoScrollListView;

public class MySignLeaveActivity$$ViewBinder<T extends MySignLeaveActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One holder is reused for every lookup. The string argument names the target field, so a
        // missing or mistyped view is reported by that field name.
        View view;
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        // The field is spelled right_Button while the id is right_button. The assignment and the
        // message string must both use the field name exactly as it is declared in the activity.
        view = finder.findRequiredView(source, R.id.right_button, "field 'right_Button'");
        target.right_Button = finder.castView(view, R.id.right_button, "field 'right_Button'");
        view = finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
        target.tv_reason = finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
        view = finder.findRequiredView(source, R.id.tv_creat_time, "field 'tv_creat_time'");
        target.tv_creat_time = finder.castView(view, R.id.tv_creat_time, "field 'tv_creat_time'");
        view = finder.findRequiredView(source, R.id.tv_leave_time, "field 'tv_leave_time'");
        target.tv_leave_time = finder.castView(view, R.id.tv_leave_time, "field 'tv_leave_time'");
        view = finder.findRequiredView(source, R.id.tv_time_long, "field 'tv_time_long'");
        target.tv_time_long = finder.castView(view, R.id.tv_time_long, "field 'tv_time_long'");
        view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
        target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit'");
        target.tv_commit = finder.castView(view, R.id.tv_commit, "field 'tv_commit'");
        // The cast target is NoScrollListView, so the element with this id in the layout must be
        // of that type, or the cast fails during bind.
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        // This clears the same ten fields that bind assigned. Any code that runs after unbind and
        // reads these fields gets null instead of a view.
        target.leftButton = null;
        target.titleTxt = null;
        target.right_Button = null;
        target.tv_reason = null;
        target.tv_creat_time = null;
        target.tv_leave_time = null;
        target.tv_time_long = null;
        target.tv_state = null;
        target.tv_commit = null;
        target.listview = null;
    }
}
