/*
 * Connects each view field of a HydroPowerEditActivity to its view in the inflated layout, and
 * later detaches those fields again. bind looks up every id under the given source, casts the view
 * to the field's declared type and assigns it to the target. unbind sets the same fields back to
 * null. Each id used here must equal the id on the matching @Bind annotation in the activity, so a
 * change to the layout or to an annotation needs both sides kept in step.
 */
package com.brabeno.app.activity.Administrator.business;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * The type parameter lets one binder serve HydroPowerEditActivity and any subclass of it, because
 * only the target's own fields are touched.
 */
public class HydroPowerEditActivity$$ViewBinder<T extends HydroPowerEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails with the quoted field description if the id
   * is absent from source, and castView fails with the same description if the view is of another
   * class. A missing or wrongly typed view is therefore reported at bind time, not at first use.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The title text id comes from the R class of a library package, while the other ids come from
    // the app's own R classes. Its value must still match the id on the activity's titleTxt
    // annotation.
    view = (View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageTitleLayout = (RelativeLayout) finder.castView(view, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.water_no_sao, "field 'waterNoSao'");
    target.waterNoSao = (TextView) finder.castView(view, com.brabeno.app.R.id.water_no_sao, "field 'waterNoSao'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.water_no, "field 'waterNo'");
    target.waterNo = (EditText) finder.castView(view, com.brabeno.app.R.id.water_no, "field 'waterNo'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.water_factory, "field 'waterFactory'");
    target.waterFactory = (EditText) finder.castView(view, com.brabeno.app.R.id.water_factory, "field 'waterFactory'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.electric_no_sao, "field 'electricNoSao'");
    target.electricNoSao = (TextView) finder.castView(view, com.brabeno.app.R.id.electric_no_sao, "field 'electricNoSao'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.electric_no, "field 'electricNo'");
    target.electricNo = (EditText) finder.castView(view, com.brabeno.app.R.id.electric_no, "field 'electricNo'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.electric_factory, "field 'electricFactory'");
    target.electricFactory = (EditText) finder.castView(view, com.brabeno.app.R.id.electric_factory, "field 'electricFactory'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.user_name, "field 'userName'");
    target.userName = (EditText) finder.castView(view, com.brabeno.app.R.id.user_name, "field 'userName'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.phone_factory, "field 'phoneFactory'");
    target.phoneFactory = (EditText) finder.castView(view, com.brabeno.app.R.id.phone_factory, "field 'phoneFactory'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.identity_no, "field 'identityNo'");
    target.identityNo = (EditText) finder.castView(view, com.brabeno.app.R.id.identity_no, "field 'identityNo'");
    // Both card containers are cast to CardView, so a layout that uses a different view class for
    // either id fails here.
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.device_layout, "field 'deviceLayout'");
    target.deviceLayout = (CardView) finder.castView(view, com.brabeno.app.R.id.device_layout, "field 'deviceLayout'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.user_layout, "field 'userLayout'");
    target.userLayout = (CardView) finder.castView(view, com.brabeno.app.R.id.user_layout, "field 'userLayout'");
  }

  /**
   * Clears exactly the fifteen fields that bind assigns, so the activity no longer holds view
   * references once unbound. Any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.houseManageTitleLayout = null;
    target.waterNoSao = null;
    target.waterNo = null;
    target.waterFactory = null;
    target.electricNoSao = null;
    target.electricNo = null;
    target.electricFactory = null;
    target.userName = null;
    target.phoneFactory = null;
    target.identityNo = null;
    target.deviceLayout = null;
    target.userLayout = null;
  }
}
