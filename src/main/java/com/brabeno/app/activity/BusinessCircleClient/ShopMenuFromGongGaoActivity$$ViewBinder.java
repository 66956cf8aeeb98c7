/*
 * Butter Knife binder for ShopMenuFromGongGaoActivity. bind looks up each required view in source
 * by resource id, casts it to the type of the matching activity field and stores it there. For
 * seven of the views it also attaches a debouncing click listener that forwards the clicked view
 * to target.onClick, so one switch in the activity handles every button. unbind clears the same
 * seventeen fields. bind must run after the content view exists, because every lookup is required.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ShopMenuFromGongGaoActivity$$ViewBinder<T extends ShopMenuFromGongGaoActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with an exception naming the field if the id is absent from
     * source, so the layout must contain all seventeen views.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.shop_title, "field 'shopTitle'");
        target.shopTitle = finder.castView(view, R.id.shop_title, "field 'shopTitle'");
        // The search button id comes from a separate R class (com.brabeno.app.sxsfdx.R), not the
        // app's own R. The binder and the activity's @OnClick use the same id, so the switch case
        // matches.
        view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.search_btn, "field 'searchBtn' and method 'onClick'");
        target.searchBtn = finder.castView(view, com.brabeno.app.sxsfdx.R.id.search_btn, "field 'searchBtn'");
        // DebouncingOnClickListener drops further clicks until the current one has been handled.
        // This stops a double tap from starting the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.my_order_tv, "field 'my_order_tv' and method 'onClick'");
        target.my_order_tv = finder.castView(view, R.id.my_order_tv, "field 'my_order_tv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
        target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
        // titleline is declared as a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.titleline, "field 'titleline'");
        target.titleline = view;
        view = finder.findRequiredView(source, R.id.info_pic, "field 'infoPic'");
        target.infoPic = finder.castView(view, R.id.info_pic, "field 'infoPic'");
        view = finder.findRequiredView(source, R.id.info_addresss, "field 'infoAddresss'");
        target.infoAddresss = finder.castView(view, R.id.info_addresss, "field 'infoAddresss'");
        view = finder.findRequiredView(source, R.id.info_contact, "field 'infoContact'");
        target.infoContact = finder.castView(view, R.id.info_contact, "field 'infoContact'");
        view = finder.findRequiredView(source, R.id.ll_shopinfo, "field 'llShopinfo' and method 'onClick'");
        target.llShopinfo = finder.castView(view, R.id.ll_shopinfo, "field 'llShopinfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lvLeft, "field 'lvLeft'");
        target.lvLeft = finder.castView(view, R.id.lvLeft, "field 'lvLeft'");
        view = finder.findRequiredView(source, R.id.lvRight, "field 'lvRight'");
        target.lvRight = finder.castView(view, R.id.lvRight, "field 'lvRight'");
        view = finder.findRequiredView(source, R.id.i_want_order, "field 'iWantOrder' and method 'onClick'");
        target.iWantOrder = finder.castView(view, R.id.i_want_order, "field 'iWantOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.i_want_takeout, "field 'iWantTakeout' and method 'onClick'");
        target.iWantTakeout = finder.castView(view, R.id.i_want_takeout, "field 'iWantTakeout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.i_want_reserve, "field 'iWantReserve' and method 'onClick'");
        target.iWantReserve = finder.castView(view, R.id.i_want_reserve, "field 'iWantReserve'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.i_want_ask, "field 'iWantAsk' and method 'onClick'");
        target.iWantAsk = finder.castView(view, R.id.i_want_ask, "field 'iWantAsk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shopmenu_swipe, "field 'shopmenuSwipe'");
        target.shopmenuSwipe = finder.castView(view, R.id.shopmenu_swipe, "field 'shopmenuSwipe'");
        view = finder.findRequiredView(source, R.id.view_count_tv, "field 'view_count_tv'");
        target.view_count_tv = finder.castView(view, R.id.view_count_tv, "field 'view_count_tv'");
    }

    /**
     * Only the field references are cleared. The click listeners stay attached to the views, and
     * any later click still calls target.onClick.
     */
    @Override
    public void unbind(T target) {
        target.shopTitle = null;
        target.searchBtn = null;
        target.my_order_tv = null;
        target.titleLayout = null;
        target.titleline = null;
        target.infoPic = null;
        target.infoAddresss = null;
        target.infoContact = null;
        target.llShopinfo = null;
        target.lvLeft = null;
        target.lvRight = null;
        target.iWantOrder = null;
        target.iWantTakeout = null;
        target.iWantReserve = null;
        target.iWantAsk = null;
        target.shopmenuSwipe = null;
        target.view_count_tv = null;
    }
}
