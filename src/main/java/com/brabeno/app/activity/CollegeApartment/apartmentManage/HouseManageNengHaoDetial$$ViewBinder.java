/*
 * Binds the views of the meter-detail screen to the fields of a HouseManageNengHaoDetial instance,
 * and clears those fields again afterwards. The class implements ButterKnife's ViewBinder
 * contract. bind() repeats the same two-step pattern for each field: look up the view by id in the
 * source, then cast it to the field's declared type. unbind() sets the same fields back to null.
 * The activity's ButterKnife.bind(this) call runs bind() once after setContentView, and every
 * field it fills must already be in that layout.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * The type parameter lets the same binder fill a subclass of the activity, because it only touches
 * fields declared on HouseManageNengHaoDetial.
 */
public class HouseManageNengHaoDetial$$ViewBinder<T extends HouseManageNengHaoDetial> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field uses the same pattern. findRequiredView fails when the id is absent from the
   * source. castView fails when the view found is not the field's type. In both cases the quoted
   * description names the field, so the error identifies which binding broke. No binding is
   * optional, so the layout must contain all 24 ids.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup; each cast result goes straight into
    // the target field.
    View view;
    // This id comes from the R class imported from com.brabeno.app.sxsfdx, while most other ids
    // come from com.brabeno.app.R or io.rong.imkit.R. Each id here must stay identical to the one
    // in the matching @Bind annotation on the activity.
    view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The title id is taken from the io.rong.imkit resource class, so the screen's layout has to
    // include a view carrying that library's id.
    view = (View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    // From here to the light-number lookup, the bindings fill the water-meter section: meter
    // number, status, amounts, usage, update time and the two link texts.
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_number, "field 'nenghaoDetialWaterNumber'");
    target.nenghaoDetialWaterNumber = (TextView) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_number, "field 'nenghaoDetialWaterNumber'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_state_text, "field 'nenghaoDetialWaterStateText'");
    target.nenghaoDetialWaterStateText = (TextView) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_state_text, "field 'nenghaoDetialWaterStateText'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_supply_monkey, "field 'nenghaoDetialWaterSupplyMonkey'");
    target.nenghaoDetialWaterSupplyMonkey = (TextView) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_supply_monkey, "field 'nenghaoDetialWaterSupplyMonkey'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_all_monkey, "field 'nenghaoDetialWaterAllMonkey'");
    target.nenghaoDetialWaterAllMonkey = (TextView) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_all_monkey, "field 'nenghaoDetialWaterAllMonkey'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_chongzhi_monkey, "field 'nenghaoDetialWaterChongzhiMonkey'");
    target.nenghaoDetialWaterChongzhiMonkey = (TextView) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_chongzhi_monkey, "field 'nenghaoDetialWaterChongzhiMonkey'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_used, "field 'nenghaoDetialWaterUsed'");
    target.nenghaoDetialWaterUsed = (TextView) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_used, "field 'nenghaoDetialWaterUsed'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_update_time, "field 'nenghaoDetialWaterUpdateTime'");
    target.nenghaoDetialWaterUpdateTime = (TextView) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_update_time, "field 'nenghaoDetialWaterUpdateTime'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_lishi_data, "field 'nenghaoDetialWaterLishiData'");
    target.nenghaoDetialWaterLishiData = (TextView) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_lishi_data, "field 'nenghaoDetialWaterLishiData'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_chongzhi_data, "field 'nenghaoDetialWaterChongzhiData'");
    target.nenghaoDetialWaterChongzhiData = (TextView) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_chongzhi_data, "field 'nenghaoDetialWaterChongzhiData'");
    // From here, the bindings fill the electricity-meter section, which has its own set of amount
    // fields (prepaid, balance, remainder) that the water section lacks.
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_number, "field 'nenghaoDetialLightNumber'");
    target.nenghaoDetialLightNumber = (TextView) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_number, "field 'nenghaoDetialLightNumber'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_state_text, "field 'nenghaoDetialLightStateText'");
    target.nenghaoDetialLightStateText = (TextView) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_state_text, "field 'nenghaoDetialLightStateText'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_supply_monkey, "field 'nenghaoDetialLightSupplyMonkey'");
    target.nenghaoDetialLightSupplyMonkey = (TextView) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_supply_monkey, "field 'nenghaoDetialLightSupplyMonkey'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_yufufei_monkey, "field 'nenghaoDetialLightYufufeiMonkey'");
    target.nenghaoDetialLightYufufeiMonkey = (TextView) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_yufufei_monkey, "field 'nenghaoDetialLightYufufeiMonkey'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_chongzhi_monkey, "field 'nenghaoDetialLightChongzhiMonkey'");
    target.nenghaoDetialLightChongzhiMonkey = (TextView) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_chongzhi_monkey, "field 'nenghaoDetialLightChongzhiMonkey'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_shengyu, "field 'nenghaoDetialLightShengyu'");
    target.nenghaoDetialLightShengyu = (TextView) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_shengyu, "field 'nenghaoDetialLightShengyu'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_update_time, "field 'nenghaoDetialLightUpdateTime'");
    target.nenghaoDetialLightUpdateTime = (TextView) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_update_time, "field 'nenghaoDetialLightUpdateTime'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_lishi_data, "field 'nenghaoDetialLightLishiData'");
    target.nenghaoDetialLightLishiData = (TextView) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_lishi_data, "field 'nenghaoDetialLightLishiData'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_chongzhi_data, "field 'nenghaoDetialLightChongzhiData'");
    target.nenghaoDetialLightChongzhiData = (TextView) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_chongzhi_data, "field 'nenghaoDetialLightChongzhiData'");
    // The second title line is looked up through the same imported R class as leftButton.
    view = (View) finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = (TextView) finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_yue_monkey, "field 'nenghaoDetialLightYueMonkey'");
    target.nenghaoDetialLightYueMonkey = (TextView) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_yue_monkey, "field 'nenghaoDetialLightYueMonkey'");
    // The two section containers are cast to LinearLayout. If the layout declares them as another
    // view type, castView fails here instead of at first use.
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water, "field 'nenghaoDetialWater'");
    target.nenghaoDetialWater = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water, "field 'nenghaoDetialWater'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light, "field 'nenghaoDetialLight'");
    target.nenghaoDetialLight = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light, "field 'nenghaoDetialLight'");
  }

  /**
   * Nulls every field that bind() set, so the activity no longer references the views after
   * unbinding. Calling this does not touch the views themselves.
   */
  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order they were bound. Order does not matter here, but
    // keeping it makes a missing entry easy to spot when a binding is added.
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
