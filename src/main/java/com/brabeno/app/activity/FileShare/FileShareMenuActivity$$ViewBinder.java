/*
 * Binds each view field of the file-share menu activity from its layout and clears them again.
 * bind looks up each required view by id in the given source, casts it to the field's declared
 * type and stores it on the target. unbind nulls the same six fields, so the activity holds no
 * view references after teardown.
 */
package com.brabeno.app.activity.FileShare;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class FileShareMenuActivity$$ViewBinder<T extends com.brabeno.app.activity.FileShare.FileShareMenuActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup is paired with a cast under the same id, and the quoted description names the
     * field for error messages. The order only matters in that binding stops at the first id the
     * source lacks.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error naming the field when the id is absent from source, so
        // a layout missing any of these views fails here instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
        target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
        target.category_list = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
        target.mIvSearch = finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    }

    /**
     * Clears exactly the fields set in bind, so a rebind starts from nulls.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.right_Button = null;
        target.add_btn = null;
        target.category_list = null;
        target.mIvSearch = null;
    }
}
