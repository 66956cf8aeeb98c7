/*
 * Binds the SMS-verification activity's phone field, code field, get-code text view and cancel and
 * OK buttons to views looked up in a source, and clears those references again on unbind. bind
 * looks each view up by id as required and casts it to the field's type before assigning it to the
 * target.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class BindUnBindIdentifyingCodeActivity$$ViewBinder<T extends BindUnBindIdentifyingCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pwdreset_et_phone, "field 'pwdreset_et_phone'");
    target.pwdreset_et_phone = (EditText) finder.castView(view, R.id.pwdreset_et_phone, "field 'pwdreset_et_phone'");
    // The layout id pwdreset_et_code feeds the field et_code, so the description string names the
    // field, not the id.
    view = (View) finder.findRequiredView(source, R.id.pwdreset_et_code, "field 'et_code'");
    target.et_code = (EditText) finder.castView(view, R.id.pwdreset_et_code, "field 'et_code'");
    view = (View) finder.findRequiredView(source, R.id.pwdreset_verifyCode, "field 'tv_get_code'");
    target.tv_get_code = (TextView) finder.castView(view, R.id.pwdreset_verifyCode, "field 'tv_get_code'");
    view = (View) finder.findRequiredView(source, R.id.cancel_btn, "field 'cancel_btn'");
    target.cancel_btn = (Button) finder.castView(view, R.id.cancel_btn, "field 'cancel_btn'");
    view = (View) finder.findRequiredView(source, R.id.ok_btn, "field 'ok_btn'");
    target.ok_btn = (Button) finder.castView(view, R.id.ok_btn, "field 'ok_btn'");
  }

  @Override
  public void unbind(T target) {
    // unbind drops the target's view references in the same set of fields that bind filled.
    target.pwdreset_et_phone = null;
    target.et_code = null;
    target.tv_get_code = null;
    target.cancel_btn = null;
    target.ok_btn = null;
  }
}
