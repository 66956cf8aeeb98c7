/*
 * Wires MyPrivateCarDetailActivity's views to its fields. bind looks up each required view in
 * source by resource id, casts it to the field's type and stores it on the target. For three of
 * those views it also adds a debounced click listener that forwards to onViewClicked. unbind
 * clears the same fields, so bind must have run before the target reads any of them, and the
 * fields are null again after unbind. The quoted description strings go into the error that
 * ButterKnife raises when a view is missing or has the wrong type.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * T is the activity type or a subclass; the fields are package-visible, so this binder sits in the
 * same package to assign them directly.
 */
public class MyPrivateCarDetailActivity$$ViewBinder<T extends MyPrivateCarDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object searched for views; for ButterKnife.bind(this) in the activity, that is
     * the activity itself.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener must be attached before view is
        // reassigned by the next lookup.
        View view;
        // This lookup serves both the field and the click handler, which is why its description
        // names both.
        view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
        target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
        // The debouncing listener ignores a tap that comes before the previous click has been
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // p0 is the tapped view; onViewClicked tells the three buttons apart by its id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
        target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
        view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
        target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
        // tabs and tabcontent use framework ids because TabHost.setup() looks up exactly those ids
        // inside the host and fails without them.
        view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
        // The car photo is both a field and a click target; its handler opens the large image.
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
        target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_carNum, "field 'tvCarNum'");
        target.tvCarNum = finder.castView(view, R.id.tv_carNum, "field 'tvCarNum'");
        view = finder.findRequiredView(source, R.id.tv_car_category, "field 'tvCarCategory'");
        target.tvCarCategory = finder.castView(view, R.id.tv_car_category, "field 'tvCarCategory'");
        view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
        target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
        view = finder.findRequiredView(source, R.id.tv_seat_count, "field 'tvSeatCount'");
        target.tvSeatCount = finder.castView(view, R.id.tv_seat_count, "field 'tvSeatCount'");
        view = finder.findRequiredView(source, R.id.tv_color, "field 'tvColor'");
        target.tvColor = finder.castView(view, R.id.tv_color, "field 'tvColor'");
        view = finder.findRequiredView(source, R.id.tv_tank_vol, "field 'tvTankVol'");
        target.tvTankVol = finder.castView(view, R.id.tv_tank_vol, "field 'tvTankVol'");
        view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
        target.tvBrand = finder.castView(view, R.id.tv_brand, "field 'tvBrand'");
        view = finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'");
        target.tvModel = finder.castView(view, R.id.tv_model, "field 'tvModel'");
        view = finder.findRequiredView(source, R.id.tv_situation, "field 'tvSituation'");
        target.tvSituation = finder.castView(view, R.id.tv_situation, "field 'tvSituation'");
        view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate'");
        target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
        view = finder.findRequiredView(source, R.id.tv_engine_num, "field 'tvEngineNum'");
        target.tvEngineNum = finder.castView(view, R.id.tv_engine_num, "field 'tvEngineNum'");
        view = finder.findRequiredView(source, R.id.tv_chassis_num, "field 'tvChassisNum'");
        target.tvChassisNum = finder.castView(view, R.id.tv_chassis_num, "field 'tvChassisNum'");
        view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
        target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_buy_time, "field 'tvBuyTime'");
        target.tvBuyTime = finder.castView(view, R.id.tv_buy_time, "field 'tvBuyTime'");
        view = finder.findRequiredView(source, R.id.tv_provider, "field 'tvProvider'");
        target.tvProvider = finder.castView(view, R.id.tv_provider, "field 'tvProvider'");
        view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
        target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
        view = finder.findRequiredView(source, R.id.tv_isvip, "field 'tvIsvip'");
        target.tvIsvip = finder.castView(view, R.id.tv_isvip, "field 'tvIsvip'");
        view = finder.findRequiredView(source, R.id.scrollView2, "field 'scrollView2'");
        target.scrollView2 = finder.castView(view, R.id.scrollView2, "field 'scrollView2'");
        view = finder.findRequiredView(source, R.id.linear1, "field 'linear1'");
        target.linear1 = finder.castView(view, R.id.linear1, "field 'linear1'");
        view = finder.findRequiredView(source, R.id.insurance_listView, "field 'insuranceListView'");
        target.insuranceListView = finder.castView(view, R.id.insurance_listView, "field 'insuranceListView'");
        // The add-insurance button is the third view wired to onViewClicked.
        view = finder.findRequiredView(source, R.id.btn_add_insurance, "field 'btnAddInsurance' and method 'onViewClicked'");
        target.btnAddInsurance = finder.castView(view, R.id.btn_add_insurance, "field 'btnAddInsurance'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linear2, "field 'linear2'");
        target.linear2 = finder.castView(view, R.id.linear2, "field 'linear2'");
        view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
        target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
        // The host itself uses an app id rather than the framework one, so the activity has to
        // call setup() on it before adding tabs.
        view = finder.findRequiredView(source, R.id.tabhost, "field 'tabhost'");
        target.tabhost = finder.castView(view, R.id.tabhost, "field 'tabhost'");
    }

    /**
     * Releases the view references after the layout is no longer needed; the click listeners added
     * in bind remain on the views themselves.
     */
    @Override public void unbind(T target) {
        target.btnUpdate = null;
        target.tvTab1 = null;
        target.tvTab2 = null;
        target.tabs = null;
        target.ivPic = null;
        target.tvCarNum = null;
        target.tvCarCategory = null;
        target.tvDriver = null;
        target.tvSeatCount = null;
        target.tvColor = null;
        target.tvTankVol = null;
        target.tvBrand = null;
        target.tvModel = null;
        target.tvSituation = null;
        target.tvValidDate = null;
        target.tvEngineNum = null;
        target.tvChassisNum = null;
        target.tvSize = null;
        target.tvPrice = null;
        target.tvBuyTime = null;
        target.tvProvider = null;
        target.tvRemark = null;
        target.tvIsvip = null;
        target.scrollView2 = null;
        target.linear1 = null;
        target.insuranceListView = null;
        target.btnAddInsurance = null;
        target.linear2 = null;
        target.tabcontent = null;
        // This is the last of the fields set in bind; any new binding added above needs a matching
        // reset here.
        target.tabhost = null;
    }
}
