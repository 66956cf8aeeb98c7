/*
 * Copies eleven views from the inflated withdrawal layout into GetCashActivity's fields and later
 * clears them again. bind pairs a required-view lookup with a cast for each field, taking ids from
 * three different R classes. unbind sets the same eleven fields back to null. ButterKnife.bind in
 * the activity drives bind, so the fields can be used only after that call and before unbind.
 */
package com.brabeno.app.activity.mycash;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class GetCashActivity$$ViewBinder<T extends com.brabeno.app.activity.mycash.GetCashActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks any of these ids makes binding fail, with the
   * quoted field description in the error, instead of leaving a null field. The order of the pairs
   * does not matter because each pair writes its own field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.alipay_tv, "field 'alipay_tv'");
    target.alipay_tv = finder.castView(view, com.brabeno.app.R.id.alipay_tv, "field 'alipay_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.alipay_tv2, "field 'alipay_tv2'");
    target.alipay_tv2 = finder.castView(view, com.brabeno.app.R.id.alipay_tv2, "field 'alipay_tv2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.money_tv, "field 'money_tv'");
    target.money_tv = finder.castView(view, com.brabeno.app.R.id.money_tv, "field 'money_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.yu_money_tv, "field 'yu_money_tv'");
    target.yu_money_tv = finder.castView(view, com.brabeno.app.R.id.yu_money_tv, "field 'yu_money_tv'");
    // The EditText read as the verification code is the view with id code, stored in the field
    // code_et.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.code, "field 'code_et'");
    target.code_et = finder.castView(view, com.brabeno.app.R.id.code, "field 'code_et'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.reset_pass, "field 'reset_pass'");
    target.reset_pass = finder.castView(view, com.brabeno.app.R.id.reset_pass, "field 'reset_pass'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.phone_tv, "field 'phone_tv'");
    target.phone_tv = finder.castView(view, com.brabeno.app.R.id.phone_tv, "field 'phone_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.cash_tv, "field 'cash_tv'");
    target.cash_tv = finder.castView(view, com.brabeno.app.R.id.cash_tv, "field 'cash_tv'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the activity no longer holds any of the views after
    // unbinding.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.alipay_tv = null;
    target.alipay_tv2 = null;
    target.money_tv = null;
    target.yu_money_tv = null;
    target.code_et = null;
    target.reset_pass = null;
    target.phone_tv = null;
    target.cash_tv = null;
  }
}
