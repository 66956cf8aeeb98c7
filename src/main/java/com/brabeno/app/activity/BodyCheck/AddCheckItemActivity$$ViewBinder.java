/*
 * Binds the views of AddCheckItemActivity's layout to its fields and sends clicks on some of them
 * to its onViewClicked handler. bind looks up each id in source through the finder, casts the view
 * to the field's type and stores it on target. Three of these views, the submit button, the icon
 * row and the add-time button, also get a debouncing click listener that passes the clicked view
 * to target.onViewClicked. unbind clears each field that bind set, so the activity stops holding
 * the views.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class AddCheckItemActivity$$ViewBinder<T extends AddCheckItemActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is not in source, so each
        // view listed here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // One lookup serves both the field and the click handler: after the cast, the same view
        // gets the listener.
        view = finder.findRequiredView(source, R.id.submit_top_btn, "field 'submitTopBtn' and method 'onViewClicked'");
        target.submitTopBtn = finder.castView(view, R.id.submit_top_btn, "field 'submitTopBtn'");
        // The debouncing listener ignores clicks that come in quick succession before doClick
        // runs; onViewClicked adds its own fast-double-click check on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_check_item_name, "field 'etCheckItemName'");
        target.etCheckItemName = finder.castView(view, R.id.et_check_item_name, "field 'etCheckItemName'");
        view = finder.findRequiredView(source, R.id.iv_item_icon, "field 'ivItemIcon'");
        target.ivItemIcon = finder.castView(view, R.id.iv_item_icon, "field 'ivItemIcon'");
        view = finder.findRequiredView(source, R.id.ll_item_icon, "field 'llItemIcon' and method 'onViewClicked'");
        target.llItemIcon = finder.castView(view, R.id.ll_item_icon, "field 'llItemIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_item_check_place, "field 'etItemCheckPlace'");
        target.etItemCheckPlace = finder.castView(view, R.id.et_item_check_place, "field 'etItemCheckPlace'");
        // This container holds the time-slot rows that the activity rebuilds each time the slot
        // list changes.
        view = finder.findRequiredView(source, R.id.item_container, "field 'newItemContainer'");
        target.newItemContainer = finder.castView(view, R.id.item_container, "field 'newItemContainer'");
        view = finder.findRequiredView(source, R.id.add_time_item_btn, "field 'addTimeItemBtn' and method 'onViewClicked'");
        target.addTimeItemBtn = finder.castView(view, R.id.add_time_item_btn, "field 'addTimeItemBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_notice, "field 'etNotice'");
        target.etNotice = finder.castView(view, R.id.et_notice, "field 'etNotice'");
        view = finder.findRequiredView(source, R.id.content_lay, "field 'contentLay'");
        target.contentLay = finder.castView(view, R.id.content_lay, "field 'contentLay'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listeners stay attached to the views.
        target.tvTitle = null;
        target.submitTopBtn = null;
        target.etCheckItemName = null;
        target.ivItemIcon = null;
        target.llItemIcon = null;
        target.etItemCheckPlace = null;
        target.newItemContainer = null;
        target.addTimeItemBtn = null;
        target.etNotice = null;
        target.contentLay = null;
        target.scrollView = null;
    }
}
