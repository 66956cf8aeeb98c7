/*
 * Binds every annotated view of the car-adding activity's layout to that activity's fields and
 * routes their clicks to the activity. ButterKnife calls bind with a finder and a source, such as
 * the activity itself. bind looks up each id through the finder, casts the view to its field's
 * type, stores it on the target and, for clickable views, attaches a debounced listener. All
 * listeners forward to the single onViewClicked method. unbind later clears the same fields in the
 * same order, so the activity drops its view references once the layout is no longer in use.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * T is bounded by FreeRideCarAddActivity so a subclass of that activity can be bound with the same
 * code. Each field written below is assigned directly, so none of them may be private in the
 * activity.
 */
public class FreeRideCarAddActivity$$ViewBinder<T extends FreeRideCarAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each step finds the view, stores it, and only then
    // attaches a listener to that same view before the local is overwritten.
    View view;
    // findRequiredView throws if the id is absent from the source, and its description string
    // becomes part of the error message. For example, a layout without btn_submit fails here with
    // a message naming field 'btnSubmit' and method 'onViewClicked'. Because lookups run top to
    // bottom, a failure leaves earlier fields set and every later field still null.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    // castView converts the found view to the declared type of btnSubmit and reports a wrong type
    // with the same field description, rather than as a bare ClassCastException.
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // DebouncingOnClickListener keeps one enabled flag shared by every instance and re-enables it
    // with a post to the view's message queue. A second tap landing before that post runs is
    // dropped, even when it hits a different bound view, so two quick taps on submit and another
    // button give only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views in this binder call this same method with the view that was clicked.
        // onViewClicked therefore has to tell the sources apart from that view, for example by its
        // id.
        target.onViewClicked(p0);
      }
    });
    // Each of the four tab labels is stored without a listener, so taps on them do not reach
    // onViewClicked through this binder.
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3'");
    target.tvTab3 = finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
    view = finder.findRequiredView(source, R.id.tv_tab_4, "field 'tvTab4'");
    target.tvTab4 = finder.castView(view, R.id.tv_tab_4, "field 'tvTab4'");
    // The tab strip and, further down, the tab content frame use the platform ids
    // android.R.id.tabs and android.R.id.tabcontent. TabHost requires exactly these ids on its
    // children when it is set up, so the layout cannot rename them.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
    // Plain text and edit fields are only stored. Their values are read by the activity itself and
    // are not wired to any callback here.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // The sex selector takes its id from the sxsfdx R class instead of the app R class used by its
    // neighbours. The same id is passed to both the lookup and the cast, so the two stay
    // consistent with each other.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_sex, "field 'tvSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Selector-style text views such as nation, blood, birthday and native place get a listener.
    // Input for them comes from whatever onViewClicked opens, not from typing in the view.
    view = finder.findRequiredView(source, R.id.tv_nation, "field 'tvNation' and method 'onViewClicked'");
    target.tvNation = finder.castView(view, R.id.tv_nation, "field 'tvNation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Height and weight are edit fields with no listener. Any parsing or range checks on their
    // text are left to the activity.
    view = finder.findRequiredView(source, R.id.et_height, "field 'etHeight'");
    target.etHeight = finder.castView(view, R.id.et_height, "field 'etHeight'");
    view = finder.findRequiredView(source, R.id.et_weight, "field 'etWeight'");
    target.etWeight = finder.castView(view, R.id.et_weight, "field 'etWeight'");
    view = finder.findRequiredView(source, R.id.tv_blood, "field 'tvBlood' and method 'onViewClicked'");
    target.tvBlood = finder.castView(view, R.id.tv_blood, "field 'tvBlood'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The head picture and its delete button share the one click handler. The handler receives
    // either view and must branch on which one arrived.
    view = finder.findRequiredView(source, R.id.ivHeadPic, "field 'ivHeadPic' and method 'onViewClicked'");
    target.ivHeadPic = finder.castView(view, R.id.ivHeadPic, "field 'ivHeadPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The delete button is bound as a required view even though it may be hidden at run time.
    // Visibility does not matter to findRequiredView; only the view's presence in the layout does.
    view = finder.findRequiredView(source, R.id.head_pic_del_btn, "field 'headPicDelBtn' and method 'onViewClicked'");
    target.headPicDelBtn = finder.castView(view, R.id.head_pic_del_btn, "field 'headPicDelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Phone, id card, major, address, licence and dispatch fields are stored as edit fields.
    // Nothing in this binder restricts what text they accept.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id card edit field sits between two clickable selectors. The order of steps only decides
    // which fields are already set if a later lookup fails.
    view = finder.findRequiredView(source, R.id.et_idcard, "field 'etIdcard'");
    target.etIdcard = finder.castView(view, R.id.et_idcard, "field 'etIdcard'");
    view = finder.findRequiredView(source, R.id.tv_native, "field 'tvNative' and method 'onViewClicked'");
    target.tvNative = finder.castView(view, R.id.tv_native, "field 'tvNative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_party, "field 'tvParty' and method 'onViewClicked'");
    target.tvParty = finder.castView(view, R.id.tv_party, "field 'tvParty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_culture, "field 'tvCulture' and method 'onViewClicked'");
    target.tvCulture = finder.castView(view, R.id.tv_culture, "field 'tvCulture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next four edit fields are bound back to back with no listeners between them. Each one
    // follows the same find, then cast, then store pattern.
    view = finder.findRequiredView(source, R.id.et_collegemajor, "field 'etCollegemajor'");
    target.etCollegemajor = finder.castView(view, R.id.et_collegemajor, "field 'etCollegemajor'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.et_drivelicense, "field 'etDrivelicense'");
    target.etDrivelicense = finder.castView(view, R.id.et_drivelicense, "field 'etDrivelicense'");
    view = finder.findRequiredView(source, R.id.et_dispatchorg, "field 'etDispatchorg'");
    target.etDispatchorg = finder.castView(view, R.id.et_dispatchorg, "field 'etDispatchorg'");
    // Allow type, licence time and valid date are clickable selectors. Each gets its own listener
    // instance, but every instance calls the same target method.
    view = finder.findRequiredView(source, R.id.tv_allow_type, "field 'tvAllowType' and method 'onViewClicked'");
    target.tvAllowType = finder.castView(view, R.id.tv_allow_type, "field 'tvAllowType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_license_time, "field 'tvLicenseTime' and method 'onViewClicked'");
    target.tvLicenseTime = finder.castView(view, R.id.tv_license_time, "field 'tvLicenseTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate' and method 'onViewClicked'");
    target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // linear1 is stored as a container field. Showing or hiding it, for example when a tab
    // changes, is the activity's job.
    view = finder.findRequiredView(source, R.id.linear1, "field 'linear1'");
    target.linear1 = finder.castView(view, R.id.linear1, "field 'linear1'");
    // The field name here differs from the id: ivCarPic is found under iv_pic. The description
    // string uses the field name, so an error for a missing iv_pic still points at ivCarPic.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivCarPic' and method 'onViewClicked'");
    target.ivCarPic = finder.castView(view, R.id.iv_pic, "field 'ivCarPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // carPicDelBtn likewise maps to the id pic_del_btn. Renaming either the field or the id means
    // keeping this line in step with it.
    view = finder.findRequiredView(source, R.id.pic_del_btn, "field 'carPicDelBtn' and method 'onViewClicked'");
    target.carPicDelBtn = finder.castView(view, R.id.pic_del_btn, "field 'carPicDelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The attachment picture and its delete button repeat the same pattern as the head and car
    // pictures, each with its own listener.
    view = finder.findRequiredView(source, R.id.iv_attach_pic, "field 'ivAttachPic' and method 'onViewClicked'");
    target.ivAttachPic = finder.castView(view, R.id.iv_attach_pic, "field 'ivAttachPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.attach_pic_del_btn, "field 'attachPicDelBtn' and method 'onViewClicked'");
    target.attachPicDelBtn = finder.castView(view, R.id.attach_pic_del_btn, "field 'attachPicDelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Car number, driver and the car spec edit fields are stored without listeners. The car
    // category selector just below is the only clickable view in this run of fields.
    view = finder.findRequiredView(source, R.id.et_carNum, "field 'etCarNum'");
    target.etCarNum = finder.castView(view, R.id.et_carNum, "field 'etCarNum'");
    view = finder.findRequiredView(source, R.id.tv_car_category, "field 'tvCarCategory' and method 'onViewClicked'");
    target.tvCarCategory = finder.castView(view, R.id.tv_car_category, "field 'tvCarCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvDriver is a plain text field, while btnDriver further down is a separate clickable view.
    // The two are not linked by this binder.
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
    target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view = finder.findRequiredView(source, R.id.et_seat_count, "field 'etSeatCount'");
    target.etSeatCount = finder.castView(view, R.id.et_seat_count, "field 'etSeatCount'");
    view = finder.findRequiredView(source, R.id.et_color, "field 'etColor'");
    target.etColor = finder.castView(view, R.id.et_color, "field 'etColor'");
    view = finder.findRequiredView(source, R.id.et_tank_vol, "field 'etTankVol'");
    target.etTankVol = finder.castView(view, R.id.et_tank_vol, "field 'etTankVol'");
    view = finder.findRequiredView(source, R.id.et_brand, "field 'etBrand'");
    target.etBrand = finder.castView(view, R.id.et_brand, "field 'etBrand'");
    view = finder.findRequiredView(source, R.id.et_model, "field 'etModel'");
    target.etModel = finder.castView(view, R.id.et_model, "field 'etModel'");
    // Situation is a clickable selector placed among plain edit fields, so it alone in this
    // stretch gets a listener.
    view = finder.findRequiredView(source, R.id.tv_situation, "field 'tvSituation' and method 'onViewClicked'");
    target.tvSituation = finder.castView(view, R.id.tv_situation, "field 'tvSituation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_engine_num, "field 'etEngineNum'");
    target.etEngineNum = finder.castView(view, R.id.et_engine_num, "field 'etEngineNum'");
    view = finder.findRequiredView(source, R.id.et_chassis_num, "field 'etChassisNum'");
    target.etChassisNum = finder.castView(view, R.id.et_chassis_num, "field 'etChassisNum'");
    view = finder.findRequiredView(source, R.id.et_size, "field 'etSize'");
    target.etSize = finder.castView(view, R.id.et_size, "field 'etSize'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.et_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.tv_buy_time, "field 'tvBuyTime' and method 'onViewClicked'");
    target.tvBuyTime = finder.castView(view, R.id.tv_buy_time, "field 'tvBuyTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Provider is an edit field, and the car valid date that follows is a clickable selector. Buy
    // time, above, is also clickable.
    view = finder.findRequiredView(source, R.id.et_provider, "field 'etProvider'");
    target.etProvider = finder.castView(view, R.id.et_provider, "field 'etProvider'");
    view = finder.findRequiredView(source, R.id.tv_car_valid_date, "field 'tvCarValidDate' and method 'onViewClicked'");
    target.tvCarValidDate = finder.castView(view, R.id.tv_car_valid_date, "field 'tvCarValidDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Remark ends the car details block, before the second container and the scroll view are
    // bound.
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.linear2, "field 'linear2'");
    target.linear2 = finder.castView(view, R.id.linear2, "field 'linear2'");
    // scrollView2 is stored so the activity can reach the scroll container directly, for example
    // to scroll it.
    view = finder.findRequiredView(source, R.id.scrollView2, "field 'scrollView2'");
    target.scrollView2 = finder.castView(view, R.id.scrollView2, "field 'scrollView2'");
    // Row count, column count and default price are edit fields. Their text arrives as strings,
    // and turning them into numbers is the activity's job.
    view = finder.findRequiredView(source, R.id.et_row_num, "field 'etRowNum'");
    target.etRowNum = finder.castView(view, R.id.et_row_num, "field 'etRowNum'");
    view = finder.findRequiredView(source, R.id.et_column_num, "field 'etColumnNum'");
    target.etColumnNum = finder.castView(view, R.id.et_column_num, "field 'etColumnNum'");
    view = finder.findRequiredView(source, R.id.et_default_price, "field 'etDefaultPrice'");
    target.etDefaultPrice = finder.castView(view, R.id.et_default_price, "field 'etDefaultPrice'");
    // btnCreate, the seat grid and the seat-type buttons below form the seat editing controls.
    // Only the buttons get listeners; the grid is stored as a field without one.
    view = finder.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onViewClicked'");
    target.btnCreate = finder.castView(view, R.id.btn_create, "field 'btnCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // seatGrid has no listener here. Any per-cell clicks inside it would have to be set up by the
    // activity.
    view = finder.findRequiredView(source, R.id.seat_grid, "field 'seatGrid'");
    target.seatGrid = finder.castView(view, R.id.seat_grid, "field 'seatGrid'");
    // The seat, empty, driver and door buttons all route to onViewClicked. Any state between them,
    // such as which seat type is selected, has to be kept by the activity.
    view = finder.findRequiredView(source, R.id.btn_seat, "field 'btnSeat' and method 'onViewClicked'");
    target.btnSeat = finder.castView(view, R.id.btn_seat, "field 'btnSeat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'btnEmpty' and method 'onViewClicked'");
    target.btnEmpty = finder.castView(view, R.id.btn_empty, "field 'btnEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_driver, "field 'btnDriver' and method 'onViewClicked'");
    target.btnDriver = finder.castView(view, R.id.btn_driver, "field 'btnDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_door, "field 'btnDoor' and method 'onViewClicked'");
    target.btnDoor = finder.castView(view, R.id.btn_door, "field 'btnDoor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnSaveSeat is found under the id btn_save. Its description string names the field, not the
    // id.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSaveSeat' and method 'onViewClicked'");
    target.btnSaveSeat = finder.castView(view, R.id.btn_save, "field 'btnSaveSeat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnApply and btnAutoNum follow the same pattern, and both are subject to the shared debounce
    // with every other button.
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_auto_num, "field 'btnAutoNum' and method 'onViewClicked'");
    target.btnAutoNum = finder.castView(view, R.id.btn_auto_num, "field 'btnAutoNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // menuLayout and linear3 are stored as plain containers with no listeners.
    view = finder.findRequiredView(source, R.id.menu_layout, "field 'menuLayout'");
    target.menuLayout = finder.castView(view, R.id.menu_layout, "field 'menuLayout'");
    view = finder.findRequiredView(source, R.id.linear3, "field 'linear3'");
    target.linear3 = finder.castView(view, R.id.linear3, "field 'linear3'");
    // The insurance list view is only stored here. Its adapter and item clicks are not set up in
    // this binder.
    view = finder.findRequiredView(source, R.id.insurance_listView, "field 'insuranceListView'");
    target.insuranceListView = finder.castView(view, R.id.insurance_listView, "field 'insuranceListView'");
    // The add-insurance button is the last clickable view bound, so its listener is attached only
    // after every earlier lookup has succeeded.
    view = finder.findRequiredView(source, R.id.btn_add_insurance, "field 'btnAddInsurance' and method 'onViewClicked'");
    target.btnAddInsurance = finder.castView(view, R.id.btn_add_insurance, "field 'btnAddInsurance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear4, "field 'linear4'");
    target.linear4 = finder.castView(view, R.id.linear4, "field 'linear4'");
    // tabcontent is looked up with the platform id, while the host itself uses the app's own
    // tabhost id. The activity has to find the host by R.id.tabhost.
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabhost'");
    target.tabhost = finder.castView(view, R.id.tabhost, "field 'tabhost'");
  }

  /**
   * unbind nulls the fields in the same order bind set them, so the activity stops holding views
   * once the layout goes away. It clears only the field references. The listeners set in bind stay
   * on the views and still hold the target.
   */
  @Override
  public void unbind(T target) {
    // Each assignment is independent, so setting these fields to null cannot throw. Calling unbind
    // again is harmless.
    target.btnSubmit = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    target.tabs = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvNation = null;
    target.etHeight = null;
    target.etWeight = null;
    target.tvBlood = null;
    target.ivHeadPic = null;
    target.headPicDelBtn = null;
    target.etPhone = null;
    target.tvBirthday = null;
    target.etIdcard = null;
    target.tvNative = null;
    target.tvParty = null;
    target.tvCulture = null;
    target.etCollegemajor = null;
    target.etAddress = null;
    target.etDrivelicense = null;
    target.etDispatchorg = null;
    target.tvAllowType = null;
    target.tvLicenseTime = null;
    target.tvValidDate = null;
    target.linear1 = null;
    target.ivCarPic = null;
    target.carPicDelBtn = null;
    target.ivAttachPic = null;
    target.attachPicDelBtn = null;
    target.etCarNum = null;
    target.tvCarCategory = null;
    target.tvDriver = null;
    target.etSeatCount = null;
    target.etColor = null;
    target.etTankVol = null;
    target.etBrand = null;
    target.etModel = null;
    target.tvSituation = null;
    target.etEngineNum = null;
    target.etChassisNum = null;
    target.etSize = null;
    target.etPrice = null;
    target.tvBuyTime = null;
    target.etProvider = null;
    target.tvCarValidDate = null;
    target.etRemark = null;
    target.linear2 = null;
    target.scrollView2 = null;
    target.etRowNum = null;
    target.etColumnNum = null;
    target.etDefaultPrice = null;
    target.btnCreate = null;
    target.seatGrid = null;
    target.btnSeat = null;
    target.btnEmpty = null;
    target.btnDriver = null;
    target.btnDoor = null;
    target.btnSaveSeat = null;
    target.btnApply = null;
    target.btnAutoNum = null;
    target.menuLayout = null;
    target.linear3 = null;
    target.insuranceListView = null;
    target.btnAddInsurance = null;
    target.linear4 = null;
    target.tabcontent = null;
    // tabhost is the final field set in bind and the final one cleared here. Every field bound
    // above is also cleared in this method.
    target.tabhost = null;
  }
}
