/*
 * Wires the views of FreeRideCarDetailActivity's layout into the activity's fields, and routes
 * five button clicks to one handler, through ButterKnife's ViewBinder contract. bind goes through
 * the fields in declaration order. It looks up each id with findRequiredView and casts the result
 * with castView to the field's declared type. unbind sets the same fields back to null. The
 * activity calls ButterKnife.bind(this) at the start of initViews, and ButterKnife finds this
 * class from the activity's class name. Every bound field is null until bind has finished.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * T is bounded by FreeRideCarDetailActivity, so each assignment below writes straight into the
 * activity's package-private fields. This class must stay in the activity's package for that
 * access to compile.
 */
public class FreeRideCarDetailActivity$$ViewBinder<T extends FreeRideCarDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides where views come from, and source is the object searched, here the activity
   * itself. Any lookup that fails stops the whole bind with an exception naming the field, so a
   * missing id in the layout makes initViews throw instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and ends up holding the last view found, the edit
    // button.
    View view;
    // findRequiredView searches source for the id and uses the quoted description only in its
    // error message. castView then casts the view to the field's type, here RadioButton, and fails
    // with the same description if the view is of another class.
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3'");
    target.tvTab3 = finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
    view = finder.findRequiredView(source, R.id.tv_tab_4, "field 'tvTab4'");
    target.tvTab4 = finder.castView(view, R.id.tv_tab_4, "field 'tvTab4'");
    // This platform id, and the tabcontent id further down, are the ones TabHost.setup() looks for
    // inside the tab host. The layout must use them for both this binding and the tab host to
    // work.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.tv_apply_status, "field 'tvApplyStatus'");
    target.tvApplyStatus = finder.castView(view, R.id.tv_apply_status, "field 'tvApplyStatus'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // This id and the phone id come from the com.brabeno.app.sxsfdx package rather than the app
    // package used for the rest. The layout must still contain views under those ids.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_nation, "field 'tvNation'");
    target.tvNation = finder.castView(view, R.id.tv_nation, "field 'tvNation'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tv_blood, "field 'tvBlood'");
    target.tvBlood = finder.castView(view, R.id.tv_blood, "field 'tvBlood'");
    // The field name differs from the id: ivHeadPic is bound to ivPic, while ivCarPic further down
    // is bound to iv_pic. The two look-alike ids must not be swapped in the layout.
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivHeadPic'");
    target.ivHeadPic = finder.castView(view, R.id.ivPic, "field 'ivHeadPic'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tv_idcard, "field 'tvIdcard'");
    target.tvIdcard = finder.castView(view, R.id.tv_idcard, "field 'tvIdcard'");
    view = finder.findRequiredView(source, R.id.tv_native, "field 'tvNative'");
    target.tvNative = finder.castView(view, R.id.tv_native, "field 'tvNative'");
    view = finder.findRequiredView(source, R.id.tv_party, "field 'tvParty'");
    target.tvParty = finder.castView(view, R.id.tv_party, "field 'tvParty'");
    view = finder.findRequiredView(source, R.id.tv_culture, "field 'tvCulture'");
    target.tvCulture = finder.castView(view, R.id.tv_culture, "field 'tvCulture'");
    view = finder.findRequiredView(source, R.id.tv_collegemajor, "field 'tvCollegemajor'");
    target.tvCollegemajor = finder.castView(view, R.id.tv_collegemajor, "field 'tvCollegemajor'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_drivelicense, "field 'tvDrivelicense'");
    target.tvDrivelicense = finder.castView(view, R.id.tv_drivelicense, "field 'tvDrivelicense'");
    view = finder.findRequiredView(source, R.id.tv_dispatchorg, "field 'tvDispatchorg'");
    target.tvDispatchorg = finder.castView(view, R.id.tv_dispatchorg, "field 'tvDispatchorg'");
    view = finder.findRequiredView(source, R.id.tv_allow_type, "field 'tvAllowType'");
    target.tvAllowType = finder.castView(view, R.id.tv_allow_type, "field 'tvAllowType'");
    view = finder.findRequiredView(source, R.id.tv_license_time, "field 'tvLicenseTime'");
    target.tvLicenseTime = finder.castView(view, R.id.tv_license_time, "field 'tvLicenseTime'");
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate'");
    target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
    view = finder.findRequiredView(source, R.id.linear1, "field 'linear1'");
    target.linear1 = finder.castView(view, R.id.linear1, "field 'linear1'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivCarPic'");
    target.ivCarPic = finder.castView(view, R.id.iv_pic, "field 'ivCarPic'");
    view = finder.findRequiredView(source, R.id.iv_attach_pic, "field 'ivAttachPic'");
    target.ivAttachPic = finder.castView(view, R.id.iv_attach_pic, "field 'ivAttachPic'");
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
    view = finder.findRequiredView(source, R.id.tv_car_valid_date, "field 'tvCarValidDate'");
    target.tvCarValidDate = finder.castView(view, R.id.tv_car_valid_date, "field 'tvCarValidDate'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    // Kept so the activity can scroll the car tab back to its top after filling it.
    view = finder.findRequiredView(source, R.id.scrollView2, "field 'scrollView2'");
    target.scrollView2 = finder.castView(view, R.id.scrollView2, "field 'scrollView2'");
    view = finder.findRequiredView(source, R.id.linear2, "field 'linear2'");
    target.linear2 = finder.castView(view, R.id.linear2, "field 'linear2'");
    // Cast to XSwipeMenuListView, the app's own list widget. The view with this id must be that
    // class or a subclass for castView to succeed.
    view = finder.findRequiredView(source, R.id.insurance_listView, "field 'insuranceListView'");
    target.insuranceListView = finder.castView(view, R.id.insurance_listView, "field 'insuranceListView'");
    // The description names both the field and onViewClicked because a failed lookup here breaks
    // the field binding and the click binding together.
    view = finder.findRequiredView(source, R.id.btn_add_insurance, "field 'btnAddInsurance' and method 'onViewClicked'");
    target.btnAddInsurance = finder.castView(view, R.id.btn_add_insurance, "field 'btnAddInsurance'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has re-enabled it
    // after the previous click. A quick double tap on this button therefore reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound button calls the same onViewClicked, which tells them apart by view id; p0
        // is the clicked view.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear3, "field 'linear3'");
    target.linear3 = finder.castView(view, R.id.linear3, "field 'linear3'");
    view = finder.findRequiredView(source, R.id.seat_grid, "field 'seatGrid'");
    target.seatGrid = finder.castView(view, R.id.seat_grid, "field 'seatGrid'");
    view = finder.findRequiredView(source, R.id.linear4, "field 'linear4'");
    target.linear4 = finder.castView(view, R.id.linear4, "field 'linear4'");
    view = finder.findRequiredView(source, R.id.et_default_price, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.et_default_price, "field 'etPrice'");
    // Same listener pattern as the insurance button. The activity's switch has a case for this id,
    // so any button added here needs a matching case there.
    view = finder.findRequiredView(source, R.id.btn_set_price, "field 'btnSetPrice' and method 'onViewClicked'");
    target.btnSetPrice = finder.castView(view, R.id.btn_set_price, "field 'btnSetPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.price_oper_lay, "field 'priceSetLay'");
    target.priceSetLay = finder.castView(view, R.id.price_oper_lay, "field 'priceSetLay'");
    view = finder.findRequiredView(source, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    target.mgrBtnLay = finder.castView(view, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    // Pass and refuse are bound in both modes; the activity decides whether their container,
    // mgrBtnLay, is visible.
    view = finder.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onViewClicked'");
    target.btnPass = finder.castView(view, R.id.btn_pass, "field 'btnPass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onViewClicked'");
    target.btnRefuse = finder.castView(view, R.id.btn_refuse, "field 'btnRefuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup starts from source, so binding order does not matter for finding views. All
    // these ids must exist, though, before the activity calls TabHost.setup in initViews.
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    // The tab host itself carries an app id, unlike its tabs and tabcontent children.
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabhost'");
    target.tabhost = finder.castView(view, R.id.tabhost, "field 'tabhost'");
    // Last binding. The activity sets this button visible only when an approved application loads
    // in owner mode.
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field bound above, in the same order, so the activity holds no view references
   * afterward. The click listeners installed in bind stay on the views and still point at target.
   */
  @Override public void unbind(T target) {
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    target.tabs = null;
    target.tvApplyStatus = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvNation = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvBlood = null;
    target.ivHeadPic = null;
    target.tvPhone = null;
    target.tvBirthday = null;
    target.tvIdcard = null;
    target.tvNative = null;
    target.tvParty = null;
    target.tvCulture = null;
    target.tvCollegemajor = null;
    target.tvAddress = null;
    target.tvDrivelicense = null;
    target.tvDispatchorg = null;
    target.tvAllowType = null;
    target.tvLicenseTime = null;
    target.tvValidDate = null;
    target.linear1 = null;
    target.ivCarPic = null;
    target.ivAttachPic = null;
    target.tvCarNum = null;
    target.tvCarCategory = null;
    target.tvDriver = null;
    target.tvSeatCount = null;
    target.tvColor = null;
    target.tvTankVol = null;
    target.tvBrand = null;
    target.tvModel = null;
    target.tvSituation = null;
    target.tvEngineNum = null;
    target.tvChassisNum = null;
    target.tvSize = null;
    target.tvPrice = null;
    target.tvBuyTime = null;
    target.tvProvider = null;
    target.tvCarValidDate = null;
    target.tvRemark = null;
    target.scrollView2 = null;
    target.linear2 = null;
    target.insuranceListView = null;
    target.btnAddInsurance = null;
    target.linear3 = null;
    target.seatGrid = null;
    target.linear4 = null;
    target.etPrice = null;
    target.btnSetPrice = null;
    target.priceSetLay = null;
    target.mgrBtnLay = null;
    target.btnPass = null;
    target.btnRefuse = null;
    target.tabcontent = null;
    target.tabhost = null;
    target.btnEdit = null;
  }
}
