/*
 * Binds the detail screen's views to the activity's fields and releases them again. For each
 * field, bind looks a view up by id in the source, casts it to the field's type and stores it on
 * the target; unbind sets the same fields back to null. ButterKnife.bind(this) in the activity
 * reaches this binder through its $$ViewBinder name, so bind runs once right after setContentView.
 * The description strings only feed the error message that ButterKnife raises when a lookup or
 * cast fails.
 */
package com.brabeno.app.activity.CollegeApartment.myApartment;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class ApartmentNengHaoDetial$$ViewBinder<T extends ApartmentNengHaoDetial> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs each lookup and cast in a fixed order, so a missing or wrongly typed view stops binding
   * at that field with an exception naming it. The views bound before it are already assigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is only needed until it has been cast into
    // its field.
    View view;
    // The back button and the second title come from the module's own R class, while the meter
    // views use com.brabeno.app.R. Every id only has to exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The main title id belongs to the io.rong.imkit resources, so the screen's layout must
    // contain a view with that id or binding fails here.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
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
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_shengyu, "field 'nenghaoDetialLightShengyu'");
    target.nenghaoDetialLightShengyu = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_shengyu, "field 'nenghaoDetialLightShengyu'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_update_time, "field 'nenghaoDetialLightUpdateTime'");
    target.nenghaoDetialLightUpdateTime = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_update_time, "field 'nenghaoDetialLightUpdateTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_lishi_data, "field 'nenghaoDetialLightLishiData'");
    target.nenghaoDetialLightLishiData = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_lishi_data, "field 'nenghaoDetialLightLishiData'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_chongzhi_data, "field 'nenghaoDetialLightChongzhiData'");
    target.nenghaoDetialLightChongzhiData = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_chongzhi_data, "field 'nenghaoDetialLightChongzhiData'");
    // tvTitle2 is bound even though the activity only shows it when a room was passed in. It is
    // still required, so the layout must include it.
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_yue_monkey, "field 'nenghaoDetialLightYueMonkey'");
    target.nenghaoDetialLightYueMonkey = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_yue_monkey, "field 'nenghaoDetialLightYueMonkey'");
    // The two containers are cast to the LinearLayout type of their fields. The activity shows or
    // hides them per meter type, so a layout change that makes them another type breaks this cast.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water, "field 'nenghaoDetialWater'");
    target.nenghaoDetialWater = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water, "field 'nenghaoDetialWater'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light, "field 'nenghaoDetialLight'");
    target.nenghaoDetialLight = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light, "field 'nenghaoDetialLight'");
  }

  /**
   * Clears each of the 24 fields that bind set, so the activity no longer holds its views. Code
   * must not touch these fields after unbind, because they are null from then on.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.nenghaoDetialWaterNumber = null;
    target.nenghaoDetialWaterStateText = null;
    target.nenghaoDetialWaterSupplyMonkey = null;
    target.nenghaoDetialWaterAllMonkey = null;
    target.nenghaoDetialWaterChongzhiMonkey = null;
    target.nenghaoDetialWaterUsed = null;
    target.nenghaoDetialWaterUpdateTime = null;
    target.nenghaoDetialWaterLishiData = null;
    target.nenghaoDetialWaterChongzhiData = null;
    target.nenghaoDetialLightNumber = null;
    target.nenghaoDetialLightStateText = null;
    target.nenghaoDetialLightSupplyMonkey = null;
    target.nenghaoDetialLightYufufeiMonkey = null;
    target.nenghaoDetialLightChongzhiMonkey = null;
    target.nenghaoDetialLightShengyu = null;
    target.nenghaoDetialLightUpdateTime = null;
    target.nenghaoDetialLightLishiData = null;
    target.nenghaoDetialLightChongzhiData = null;
    target.tvTitle2 = null;
    target.nenghaoDetialLightYueMonkey = null;
    target.nenghaoDetialWater = null;
    target.nenghaoDetialLight = null;
  }
}
