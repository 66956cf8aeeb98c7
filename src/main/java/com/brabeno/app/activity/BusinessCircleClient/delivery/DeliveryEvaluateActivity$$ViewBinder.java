/*
 * Binds the evaluation screen's views to the activity's fields and wires the submit button's click
 * to the activity's onClick. bind runs once the content view exists, looking up each of fourteen
 * views by id, casting it to its field's type and storing it on the target. unbind reverses this
 * by nulling every field that bind set, so the activity no longer holds references to those views
 * once the binding is released.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DeliveryEvaluateActivity$$ViewBinder<T extends DeliveryEvaluateActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up as required: ButterKnife's finder fails with the given description in
     * its message if the id is absent from the layout, so a layout without any of these ids stops
     * binding at that view.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The submit view is fetched once and serves both the submitBtn field and the click
        // listener attached just below.
        view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
        target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a quick double tap
        // calls target.onClick only once instead of starting two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // The remaining views are bound only to fields, with no listeners; the order of lookups
        // does not matter because each one is independent.
        view = finder.findRequiredView(source, R.id.order_portrait, "field 'orderPortrait'");
        target.orderPortrait = finder.castView(view, R.id.order_portrait, "field 'orderPortrait'");
        view = finder.findRequiredView(source, R.id.order_shopname, "field 'orderShopname'");
        target.orderShopname = finder.castView(view, R.id.order_shopname, "field 'orderShopname'");
        view = finder.findRequiredView(source, R.id.order_no, "field 'orderNo'");
        target.orderNo = finder.castView(view, R.id.order_no, "field 'orderNo'");
        view = finder.findRequiredView(source, R.id.order_time, "field 'orderTime'");
        target.orderTime = finder.castView(view, R.id.order_time, "field 'orderTime'");
        view = finder.findRequiredView(source, R.id.ratingBar_env, "field 'ratingBarEnv'");
        target.ratingBarEnv = finder.castView(view, R.id.ratingBar_env, "field 'ratingBarEnv'");
        view = finder.findRequiredView(source, R.id.rating_env_lay, "field 'ratingEnvLay'");
        target.ratingEnvLay = finder.castView(view, R.id.rating_env_lay, "field 'ratingEnvLay'");
        view = finder.findRequiredView(source, R.id.ratingBar_serv, "field 'ratingBarServ'");
        target.ratingBarServ = finder.castView(view, R.id.ratingBar_serv, "field 'ratingBarServ'");
        view = finder.findRequiredView(source, R.id.rating_env_serv, "field 'ratingEnvServ'");
        target.ratingEnvServ = finder.castView(view, R.id.rating_env_serv, "field 'ratingEnvServ'");
        view = finder.findRequiredView(source, R.id.ratingBar_product, "field 'ratingBarProduct'");
        target.ratingBarProduct = finder.castView(view, R.id.ratingBar_product, "field 'ratingBarProduct'");
        view = finder.findRequiredView(source, R.id.rating_product_lay, "field 'ratingProductLay'");
        target.ratingProductLay = finder.castView(view, R.id.rating_product_lay, "field 'ratingProductLay'");
        view = finder.findRequiredView(source, R.id.product_evaluating_lay, "field 'productEvaluatingLay'");
        target.productEvaluatingLay = finder.castView(view, R.id.product_evaluating_lay, "field 'productEvaluatingLay'");
        view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
        target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
        view = finder.findRequiredView(source, R.id.upload_photo_gridview, "field 'uploadPhotoGridview'");
        target.uploadPhotoGridview = finder.castView(view, R.id.upload_photo_gridview, "field 'uploadPhotoGridview'");
    }

    /**
     * Nulls the same fields bind assigned. After this, any code in the activity that touches a
     * bound view would see null.
     */
    @Override
    public void unbind(T target) {
        target.submitBtn = null;
        target.orderPortrait = null;
        target.orderShopname = null;
        target.orderNo = null;
        target.orderTime = null;
        target.ratingBarEnv = null;
        target.ratingEnvLay = null;
        target.ratingBarServ = null;
        target.ratingEnvServ = null;
        target.ratingBarProduct = null;
        target.ratingProductLay = null;
        target.productEvaluatingLay = null;
        target.etComment = null;
        target.uploadPhotoGridview = null;
    }
}
