/*
 * Binds the nineteen widget fields of the comment activity. For each field it finds the view by
 * resource id in the source given to bind, casts it to the field's declared type and assigns it on
 * the target, and unbind later sets the same fields back to null. The activity calls
 * ButterKnife.bind only after setContentView, so these lookups run against the inflated layout.
 * Each field assigned here must be non-private in the activity, or the direct assignments would
 * not compile from this separate class.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded by the activity type so the binder can write straight into its fields, and one
 * binder also serves any subclass of that activity.
 */
public class OnCardCommentActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeHealthFood.OnCardCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused: each lookup result is held here just long enough to be
    // cast into its field.
    View view;
    // findRequiredView raises an error quoting the field description if the id is missing from the
    // layout, so every id below has to exist in the inflated view tree; castView likewise names
    // the field when the view's class does not match the field's type.
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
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
    // Bind order follows field order in the activity and no lookup depends on an earlier one, so
    // entries can be added or reordered freely as long as unbind lists the same fields.
    view = finder.findRequiredView(source, R.id.rating_env_serv, "field 'ratingEnvServ'");
    target.ratingEnvServ = finder.castView(view, R.id.rating_env_serv, "field 'ratingEnvServ'");
    view = finder.findRequiredView(source, R.id.ratingBar_product, "field 'ratingBarProduct'");
    target.ratingBarProduct = finder.castView(view, R.id.ratingBar_product, "field 'ratingBarProduct'");
    view = finder.findRequiredView(source, R.id.rating_product_lay, "field 'ratingProductLay'");
    target.ratingProductLay = finder.castView(view, R.id.rating_product_lay, "field 'ratingProductLay'");
    view = finder.findRequiredView(source, R.id.ratingBar_price, "field 'ratingBar_price'");
    target.ratingBar_price = finder.castView(view, R.id.ratingBar_price, "field 'ratingBar_price'");
    view = finder.findRequiredView(source, R.id.product_evaluating_lay, "field 'productEvaluatingLay'");
    target.productEvaluatingLay = finder.castView(view, R.id.product_evaluating_lay, "field 'productEvaluatingLay'");
    view = finder.findRequiredView(source, R.id.choose_product_layout, "field 'choose_product_layout'");
    target.choose_product_layout = finder.castView(view, R.id.choose_product_layout, "field 'choose_product_layout'");
    view = finder.findRequiredView(source, R.id.choose_product_count_tv, "field 'choose_product_count_tv'");
    target.choose_product_count_tv = finder.castView(view, R.id.choose_product_count_tv, "field 'choose_product_count_tv'");
    view = finder.findRequiredView(source, R.id.choose_recipe_layout, "field 'choose_recipe_layout'");
    target.choose_recipe_layout = finder.castView(view, R.id.choose_recipe_layout, "field 'choose_recipe_layout'");
    view = finder.findRequiredView(source, R.id.choose_recipe_count_tv, "field 'choose_recipe_count_tv'");
    target.choose_recipe_count_tv = finder.castView(view, R.id.choose_recipe_count_tv, "field 'choose_recipe_count_tv'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.upload_photo_gridview, "field 'uploadPhotoGridview'");
    target.uploadPhotoGridview = finder.castView(view, R.id.upload_photo_gridview, "field 'uploadPhotoGridview'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each bound field drops the activity's references to its views after teardown; any
    // field assigned in bind but left out here would keep its view alive.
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
    target.ratingBar_price = null;
    target.productEvaluatingLay = null;
    target.choose_product_layout = null;
    target.choose_product_count_tv = null;
    target.choose_recipe_layout = null;
    target.choose_recipe_count_tv = null;
    target.etComment = null;
    target.uploadPhotoGridview = null;
  }
}
