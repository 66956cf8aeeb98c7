/*
 * Connects OrderBodyCheckActivity's view fields to the views in its inflated layout, and later
 * clears them. bind looks up each id through the finder, casts the view to the field's declared
 * type and stores it on the target. The order button also gets a click listener that forwards to
 * the target's onViewClicked. unbind sets the same eighteen fields back to null, so the target
 * stops holding the views.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter accepts OrderBodyCheckActivity or any subclass, so one binder serves every
 * such target.
 */
public class OrderBodyCheckActivity$$ViewBinder<T extends com.brabeno.app.activity.BodyCheck.OrderBodyCheckActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Must run after the layout has been inflated into source, because every lookup is required:
     * ButterKnife's findRequiredView throws when an id is absent, and uses the description string
     * to name the field in its error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One view variable is reused for every lookup. Each pair of lines finds a view by id and
        // then casts it, and castView fails if the view is not of the field's type, for example a
        // non-ImageView under user_head.
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
        target.sex = finder.castView(view, R.id.sex, "field 'sex'");
        view = finder.findRequiredView(source, R.id.phone_no, "field 'phoneNo'");
        target.phoneNo = finder.castView(view, R.id.phone_no, "field 'phoneNo'");
        view = finder.findRequiredView(source, R.id.tv_number_title, "field 'tvNumberTitle'");
        target.tvNumberTitle = finder.castView(view, R.id.tv_number_title, "field 'tvNumberTitle'");
        view = finder.findRequiredView(source, R.id.student_no, "field 'studentNo'");
        target.studentNo = finder.castView(view, R.id.student_no, "field 'studentNo'");
        view = finder.findRequiredView(source, R.id.user_head, "field 'userHead'");
        target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
        view = finder.findRequiredView(source, R.id.id_card, "field 'idCard'");
        target.idCard = finder.castView(view, R.id.id_card, "field 'idCard'");
        view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
        target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
        view = finder.findRequiredView(source, R.id.order_check_time, "field 'orderCheckTime'");
        target.orderCheckTime = finder.castView(view, R.id.order_check_time, "field 'orderCheckTime'");
        view = finder.findRequiredView(source, R.id.check_place, "field 'checkPlace'");
        target.checkPlace = finder.castView(view, R.id.check_place, "field 'checkPlace'");
        // The description names both the field and the click method, so a missing do_order_btn
        // reports both bindings that depend on it.
        view = finder.findRequiredView(source, R.id.do_order_btn, "field 'doOrderBtn' and method 'onViewClicked'");
        target.doOrderBtn = finder.castView(view, R.id.do_order_btn, "field 'doOrderBtn'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            // The clicked view is passed through unchanged, so onViewClicked can switch on its id.
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.item_name_tv, "field 'itemNameTv'");
        target.itemNameTv = finder.castView(view, R.id.item_name_tv, "field 'itemNameTv'");
        view = finder.findRequiredView(source, R.id.check_place_tv, "field 'checkPlaceTv'");
        target.checkPlaceTv = finder.castView(view, R.id.check_place_tv, "field 'checkPlaceTv'");
        view = finder.findRequiredView(source, R.id.tv_attention, "field 'attentionTv'");
        target.attentionTv = finder.castView(view, R.id.tv_attention, "field 'attentionTv'");
        view = finder.findRequiredView(source, R.id.item_container, "field 'newItemContainer'");
        target.newItemContainer = finder.castView(view, R.id.item_container, "field 'newItemContainer'");
        view = finder.findRequiredView(source, R.id.choose_time_lay, "field 'chooseTimeLay'");
        target.chooseTimeLay = finder.castView(view, R.id.choose_time_lay, "field 'chooseTimeLay'");
        view = finder.findRequiredView(source, R.id.confirm_lay, "field 'confirmLay'");
        target.confirmLay = finder.castView(view, R.id.confirm_lay, "field 'confirmLay'");
    }

    /**
     * Nulls each field assigned in bind, in the same order. The click listener attached in bind
     * stays on the button view and is not touched here.
     */
    @Override public void unbind(T target) {
        target.name = null;
        target.sex = null;
        target.phoneNo = null;
        target.tvNumberTitle = null;
        target.studentNo = null;
        target.userHead = null;
        target.idCard = null;
        target.itemName = null;
        target.orderCheckTime = null;
        target.checkPlace = null;
        target.doOrderBtn = null;
        target.tvTitle = null;
        target.itemNameTv = null;
        target.checkPlaceTv = null;
        target.attentionTv = null;
        target.newItemContainer = null;
        target.chooseTimeLay = null;
        target.confirmLay = null;
    }
}
