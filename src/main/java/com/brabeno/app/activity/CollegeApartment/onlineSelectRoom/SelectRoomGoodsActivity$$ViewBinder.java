/*
 * Attaches SelectRoomGoodsActivity's seven view fields to views found in source, and routes clicks
 * on four of them to the target's single onClick(View) method. bind must run after the layout is
 * in place, because each lookup is required and fails when its id is missing. unbind later nulls
 * the same seven fields.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class SelectRoomGoodsActivity$$ViewBinder<T extends SelectRoomGoodsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and the method, and the finder reports it if the
        // id is absent; the view it returns is then cast to the field's declared type.
        view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
        target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
        // The click passes through ButterKnife's debouncing listener, which drops repeat taps that
        // arrive before the previous one is handled. It then reaches onClick with the clicked
        // view, so the target can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
        target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // goods_car comes from com.brabeno.app.R, while left_button and right_text use the sxsfdx
        // R class, matching the ids that the activity's onClick switch compares against.
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.goods_car, "field 'goodsCar' and method 'onClick'");
        target.goodsCar = (ImageView) finder.castView(view, com.brabeno.app.R.id.goods_car, "field 'goodsCar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // goodsPoint, goodsList and topLayout get no listener here; rows of the list handle their
        // own clicks through the adapter.
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.goods_point, "field 'goodsPoint'");
        target.goodsPoint = (TextView) finder.castView(view, com.brabeno.app.R.id.goods_point, "field 'goodsPoint'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.goods_list, "field 'goodsList'");
        target.goodsList = (ListView) finder.castView(view, com.brabeno.app.R.id.goods_list, "field 'goodsList'");
        view = (View) finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        target.topLayout = (LinearLayout) finder.castView(view, R.id.top_layout, "field 'topLayout'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.goods_pay, "field 'goodsPay' and method 'onClick'");
        target.goodsPay = (TextView) finder.castView(view, com.brabeno.app.R.id.goods_pay, "field 'goodsPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls the same seven fields that bind set; listeners already attached to the views stay
        // on them.
        target.leftButton = null;
        target.rightText = null;
        target.goodsCar = null;
        target.goodsPoint = null;
        target.goodsList = null;
        target.topLayout = null;
        target.goodsPay = null;
    }
}
