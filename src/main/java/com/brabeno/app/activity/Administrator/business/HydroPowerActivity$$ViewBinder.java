/*
 * Wires one screen's layout widgets into the matching fields of a HydroPowerActivity and later
 * releases them. bind looks up each widget by resource id, casts it to the field's declared type
 * and stores it on the target, so the activity can use its fields only after bind has run. unbind
 * sets the same fields back to null. The two methods cover the same set of fields, so a field
 * added to one must also be added to the other.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * The type parameter lets this binder accept HydroPowerActivity or any subclass of it, because
 * every field it sets is declared on HydroPowerActivity.
 */
public class HydroPowerActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.business.HydroPowerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each id is first resolved to a View and then cast
    // in a separate call, and the quoted text names the field in any error the finder raises.
    View view;
    // findRequiredView fails instead of returning null when the id is missing from source. As a
    // result, a layout without any one of these widgets stops binding at that point, and the
    // fields after it stay unset.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The title id comes from the io.rong.imkit R class and not from the app's own R classes, so
    // the layout must contain a view with that library's id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    // Ids are drawn from two app R classes (com.brabeno.app.sxsfdx.R imported as R, and
    // com.brabeno.app.R written out in full). Each field must use the same class the activity's
    // @Bind annotation names, or the ids will not match.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    target.titleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_number, "field 'nenghaoDetialWaterNumber'");
    target.nenghaoDetialWaterNumber = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_number, "field 'nenghaoDetialWaterNumber'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_state_text, "field 'nenghaoDetialWaterStateText'");
    target.nenghaoDetialWaterStateText = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_state_text, "field 'nenghaoDetialWaterStateText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_supply_monkey, "field 'nenghaoDetialWaterSupplyMonkey'");
    target.nenghaoDetialWaterSupplyMonkey = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_supply_monkey, "field 'nenghaoDetialWaterSupplyMonkey'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_all_monkey, "field 'nenghaoDetialWaterAllMonkey'");
    target.nenghaoDetialWaterAllMonkey = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_all_monkey, "field 'nenghaoDetialWaterAllMonkey'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_chongzhi_monkey, "field 'nenghaoDetialWaterChongzhiMonkey'");
    target.nenghaoDetialWaterChongzhiMonkey = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_chongzhi_monkey, "field 'nenghaoDetialWaterChongzhiMonkey'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_used, "field 'nenghaoDetialWaterUsed'");
    target.nenghaoDetialWaterUsed = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_used, "field 'nenghaoDetialWaterUsed'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_update_time, "field 'nenghaoDetialWaterUpdateTime'");
    target.nenghaoDetialWaterUpdateTime = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_update_time, "field 'nenghaoDetialWaterUpdateTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_lishi_data, "field 'nenghaoDetialWaterLishiData'");
    target.nenghaoDetialWaterLishiData = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_lishi_data, "field 'nenghaoDetialWaterLishiData'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_chongzhi_data, "field 'nenghaoDetialWaterChongzhiData'");
    target.nenghaoDetialWaterChongzhiData = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_chongzhi_data, "field 'nenghaoDetialWaterChongzhiData'");
    // The water card container is cast to the LinearLayout type of its field. The activity shows
    // or hides this container as one block.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water, "field 'nenghaoDetialWater'");
    target.nenghaoDetialWater = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water, "field 'nenghaoDetialWater'");
    // The electricity card widgets follow, in the same pattern as the water card above.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_number, "field 'nenghaoDetialLightNumber'");
    target.nenghaoDetialLightNumber = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_number, "field 'nenghaoDetialLightNumber'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_state_text, "field 'nenghaoDetialLightStateText'");
    target.nenghaoDetialLightStateText = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_state_text, "field 'nenghaoDetialLightStateText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_supply_monkey, "field 'nenghaoDetialLightSupplyMonkey'");
    target.nenghaoDetialLightSupplyMonkey = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_supply_monkey, "field 'nenghaoDetialLightSupplyMonkey'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_yufufei_monkey, "field 'nenghaoDetialLightYufufeiMonkey'");
    target.nenghaoDetialLightYufufeiMonkey = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_yufufei_monkey, "field 'nenghaoDetialLightYufufeiMonkey'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_chongzhi_monkey, "field 'nenghaoDetialLightChongzhiMonkey'");
    target.nenghaoDetialLightChongzhiMonkey = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_chongzhi_monkey, "field 'nenghaoDetialLightChongzhiMonkey'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_yue_monkey, "field 'nenghaoDetialLightYueMonkey'");
    target.nenghaoDetialLightYueMonkey = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_yue_monkey, "field 'nenghaoDetialLightYueMonkey'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_shengyu, "field 'nenghaoDetialLightShengyu'");
    target.nenghaoDetialLightShengyu = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_shengyu, "field 'nenghaoDetialLightShengyu'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_update_time, "field 'nenghaoDetialLightUpdateTime'");
    target.nenghaoDetialLightUpdateTime = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_update_time, "field 'nenghaoDetialLightUpdateTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_lishi_data, "field 'nenghaoDetialLightLishiData'");
    target.nenghaoDetialLightLishiData = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_lishi_data, "field 'nenghaoDetialLightLishiData'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_chongzhi_data, "field 'nenghaoDetialLightChongzhiData'");
    target.nenghaoDetialLightChongzhiData = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_chongzhi_data, "field 'nenghaoDetialLightChongzhiData'");
    // The electricity card container is the last binding. A missing view anywhere earlier in the
    // list stops the method before it reaches this point.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light, "field 'nenghaoDetialLight'");
    target.nenghaoDetialLight = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light, "field 'nenghaoDetialLight'");
  }

  /**
   * unbind only clears references. It does not detach listeners or touch the views themselves, so
   * any listener the activity set stays on the views.
   */
  @Override
  public void unbind(T target) {
    // Nulling the fields lets the target stop holding the view tree. Any use of these fields after
    // unbind will hit null.
    target.leftButton = null;
    target.titleTxt = null;
    target.titleBottom = null;
    target.rightText = null;
    target.nenghaoDetialWaterNumber = null;
    target.nenghaoDetialWaterStateText = null;
    target.nenghaoDetialWaterSupplyMonkey = null;
    target.nenghaoDetialWaterAllMonkey = null;
    target.nenghaoDetialWaterChongzhiMonkey = null;
    target.nenghaoDetialWaterUsed = null;
    target.nenghaoDetialWaterUpdateTime = null;
    target.nenghaoDetialWaterLishiData = null;
    target.nenghaoDetialWaterChongzhiData = null;
    target.nenghaoDetialWater = null;
    target.nenghaoDetialLightNumber = null;
    target.nenghaoDetialLightStateText = null;
    target.nenghaoDetialLightSupplyMonkey = null;
    target.nenghaoDetialLightYufufeiMonkey = null;
    target.nenghaoDetialLightChongzhiMonkey = null;
    target.nenghaoDetialLightYueMonkey = null;
    target.nenghaoDetialLightShengyu = null;
    target.nenghaoDetialLightUpdateTime = null;
    target.nenghaoDetialLightLishiData = null;
    target.nenghaoDetialLightChongzhiData = null;
    target.nenghaoDetialLight = null;
  }
}
