/*
 * Connects a VisitorRecordListActivity instance to the views in its layout. bind looks up each id
 * in source, casts the found view to the type of the matching field and stores it on the target,
 * and unbind clears those same fields. ButterKnife.bind(this) in the activity's onCreate is what
 * reaches bind, so the fields are set before initViews uses them. Two of the views also get click
 * listeners that forward to the activity's onViewClicked, which tells them apart by view id.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class VisitorRecordListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor.VisitorRecordListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView stops binding with an error built from the quoted description if the id
        // is missing, so a layout without one of these ids fails here rather than leaving a null
        // field.
        view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
        target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
        // The debouncing listener drops further taps that arrive before the first one is handled,
        // so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // This id comes from the io.rong.imkit R class rather than the app's own, matching the
        // @Bind on the titleTxt field.
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
        target.titleTxtBottom = finder.castView(view, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
        view = finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'");
        target.txtTitleLayout = finder.castView(view, R.id.txt_title_layout, "field 'txtTitleLayout'");
        view = finder.findRequiredView(source, R.id.menu_search, "field 'menu_search' and method 'onViewClicked'");
        target.menu_search = finder.castView(view, R.id.menu_search, "field 'menu_search'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.house_manage_listview, "field 'houseManageListview'");
        target.houseManageListview = finder.castView(view, R.id.house_manage_listview, "field 'houseManageListview'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is cleared here, so the target holds no view references
        // after unbinding; the two lists of fields must stay in step.
        target.closeButton = null;
        target.titleTxt = null;
        target.titleTxtBottom = null;
        target.txtTitleLayout = null;
        target.menu_search = null;
        target.houseManageListview = null;
    }
}
