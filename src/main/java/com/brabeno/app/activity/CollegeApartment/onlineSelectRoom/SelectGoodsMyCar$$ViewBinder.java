/*
 * Connects a SelectGoodsMyCar screen to its layout. bind looks up each required view in source by
 * id and casts it into the matching target field. For the four clickable ids (left_button,
 * right_text, goods_pay, select_all) it also installs a listener that forwards to target.onClick.
 * unbind clears the same nine fields. bind must run before the target touches those fields, and a
 * missing id makes findRequiredView fail with the quoted description naming the field.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class SelectGoodsMyCar$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectGoodsMyCar> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each view is stored in its target field before
        // its listener is attached.
        View view;
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        // DebouncingOnClickListener ignores further clicks on any debounced view until a runnable
        // posted after the first click has run, so a quick double tap reaches onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v) {
                        // All four clickable views share target.onClick, which tells them apart by
                        // v.getId().
                        target.onClick(v);
                    }
                });
        // title_name, all_pay, goods_pay, bottom_layout, goods_list and select_all resolve against
        // com.brabeno.app.R. The rest use the imported sxsfdx R.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'titleName'");
        target.titleName = finder.castView(view, com.brabeno.app.R.id.title_name, "field 'titleName'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.all_pay, "field 'allPay'");
        target.allPay = finder.castView(view, com.brabeno.app.R.id.all_pay, "field 'allPay'");
        // goods_pay is both a field and a click source; its onClick case fills in the price and
        // opens the payment popup.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_pay, "field 'goodsPay' and method 'onClick'");
        target.goodsPay = finder.castView(view, com.brabeno.app.R.id.goods_pay, "field 'goodsPay'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.bottom_layout, "field 'bottomLayout'");
        target.bottomLayout = finder.castView(view, com.brabeno.app.R.id.bottom_layout, "field 'bottomLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_list, "field 'goodsList'");
        target.goodsList = finder.castView(view, com.brabeno.app.R.id.goods_list, "field 'goodsList'");
        view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
        // select_all reaches onClick after its checked state has already flipped, and onClick
        // reads that new state to tick or clear every row.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.select_all, "field 'selectAll' and method 'onClick'");
        target.selectAll = finder.castView(view, com.brabeno.app.R.id.select_all, "field 'selectAll'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v) {
                        target.onClick(v);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Nulling the nine fields drops the target's references to the views; it does not touch
        // the listeners set in bind.
        target.leftButton = null;
        target.titleName = null;
        target.rightText = null;
        target.allPay = null;
        target.goodsPay = null;
        target.bottomLayout = null;
        target.goodsList = null;
        target.topLayout = null;
        target.selectAll = null;
    }
}
