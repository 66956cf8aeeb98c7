/*
 * Shows one free-ride driver application across four tabs (driver profile, car, insurance and seat
 * layout) for either the applicant or a manager. onCreate enters manager mode only when both the
 * userId and applyId extras are non-empty; otherwise the signed-in user's own application loads.
 * getAllInfos fetches everything with one GET and hands each part to setDriverInfo, setCarInfo,
 * setInsuranceInfo and setSeatInfo. These also store carDetail and seatList for later actions.
 * Owners edit or delete insurance and can resubmit, while managers price seats and pass or refuse;
 * resubmitting, passing and refusing all go through doMgrApply, which sends seatList with a
 * status.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.CarInsurance;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.FreeRideInfos;
import com.brabeno.app.activity.CollegeBus.model.Seat;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * 免费搭乘车辆详情
 */

public class FreeRideCarDetailActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener {

    /**
     * The four radio buttons act as the visible tab strip. MyOnClickListener maps their clicks to
     * TabHost tabs 0 to 3, and onTabChanged keeps their checked state and colours in step.
     */
    @Bind(R.id.tv_tab_1)
    RadioButton tvTab1;
    @Bind(R.id.tv_tab_2)
    RadioButton tvTab2;
    @Bind(R.id.tv_tab_3)
    RadioButton tvTab3;
    @Bind(R.id.tv_tab_4)
    RadioButton tvTab4;
    /**
     * Uses the platform tabs id because TabHost.setup() requires a widget under it. The indicators
     * added to it in initViews are plain labels "1" to "4".
     */
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.tv_apply_status)
    TextView tvApplyStatus;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_nation)
    TextView tvNation;
    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.tv_weight)
    TextView tvWeight;
    @Bind(R.id.tv_blood)
    TextView tvBlood;
    @Bind(R.id.ivPic)
    ImageView ivHeadPic;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.tv_idcard)
    TextView tvIdcard;
    @Bind(R.id.tv_native)
    TextView tvNative;
    @Bind(R.id.tv_party)
    TextView tvParty;
    @Bind(R.id.tv_culture)
    TextView tvCulture;
    @Bind(R.id.tv_collegemajor)
    TextView tvCollegemajor;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_drivelicense)
    TextView tvDrivelicense;
    @Bind(R.id.tv_dispatchorg)
    TextView tvDispatchorg;
    @Bind(R.id.tv_allow_type)
    TextView tvAllowType;
    @Bind(R.id.tv_license_time)
    TextView tvLicenseTime;
    @Bind(R.id.tv_valid_date)
    TextView tvValidDate;
    @Bind(R.id.linear1)
    LinearLayout linear1;
    @Bind(R.id.iv_pic)
    ImageView ivCarPic;
    @Bind(R.id.iv_attach_pic)
    ImageView ivAttachPic;
    @Bind(R.id.tv_carNum)
    TextView tvCarNum;
    @Bind(R.id.tv_car_category)
    TextView tvCarCategory;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    @Bind(R.id.tv_seat_count)
    TextView tvSeatCount;
    @Bind(R.id.tv_color)
    TextView tvColor;
    @Bind(R.id.tv_tank_vol)
    TextView tvTankVol;
    @Bind(R.id.tv_brand)
    TextView tvBrand;
    @Bind(R.id.tv_model)
    TextView tvModel;
    @Bind(R.id.tv_situation)
    TextView tvSituation;
    @Bind(R.id.tv_engine_num)
    TextView tvEngineNum;
    @Bind(R.id.tv_chassis_num)
    TextView tvChassisNum;
    @Bind(R.id.tv_size)
    TextView tvSize;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_buy_time)
    TextView tvBuyTime;
    @Bind(R.id.tv_provider)
    TextView tvProvider;
    @Bind(R.id.tv_car_valid_date)
    TextView tvCarValidDate;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.scrollView2)
    ScrollView scrollView2;
    @Bind(R.id.linear2)
    LinearLayout linear2;
    @Bind(R.id.insurance_listView)
    XSwipeMenuListView insuranceListView;
    /**
     * Hidden in manager mode; otherwise it opens CarInsuranceAddActivity for the loaded car.
     */
    @Bind(R.id.btn_add_insurance)
    TextView btnAddInsurance;
    @Bind(R.id.linear3)
    LinearLayout linear3;
    @Bind(R.id.seat_grid)
    GridView seatGrid;
    @Bind(R.id.linear4)
    LinearLayout linear4;
    /**
     * Default seat price typed by a manager, which the set-price button copies into every Seat.
     */
    @Bind(R.id.et_default_price)
    EditText etPrice;
    @Bind(R.id.btn_set_price)
    TextView btnSetPrice;
    /**
     * Made visible only when a manager opens the seat tab.
     */
    @Bind(R.id.price_oper_lay)
    LinearLayout priceSetLay;
    /**
     * Holds the pass and refuse buttons and is shown only in manager mode.
     */
    @Bind(R.id.mgr_btn_lay)
    LinearLayout mgrBtnLay;
    @Bind(R.id.btn_pass)
    TextView btnPass;
    @Bind(R.id.btn_refuse)
    TextView btnRefuse;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabhost;
    /**
     * Shown only for the owner, after loading an application whose status is "2".
     */
    @Bind(R.id.btn_edit)
    TextView btnEdit;

    /**
     * Current tab as 1 to 4, set in onTabChanged, and read by onResume to decide whether to reload
     * insurance. MyOnClickListener uses 0-based indexes, so tab index 2 corresponds to tag 3.
     */
    private int tag = 1;
    private Driver driverDetail = null;
    /**
     * Null until getAllInfos returns a car. Adding or editing insurance and getInsuranceData read
     * its id, so those actions assume the load has finished.
     */
    private Car carDetail = null;
    /**
     * Row and column come from the first seat returned; column sets the number of grid columns.
     */
    private int row = 1;
    private int column = 1;
    private double oprice = 0.00d;
    /**
     * Replaced by the server's list in getAllInfos. The seat adapter and doMgrApply use whichever
     * list the field holds at that moment, and price edits change these Seat objects in place.
     */
    private List<Seat> seatList = new ArrayList<>();
    /**
     * One instance for the activity's whole life: the insurance adapter is built on it, so
     * refreshes clear and refill it instead of assigning a new list.
     */
    private List<CarInsurance> carInsuranceList = new ArrayList<>();
    private SeatGridAdapter seatAdapter;
    private CarInsuranceListAdapter insuranceAdapter;
    /**
     * True only when opened with both userId and applyId. It selects the manager buttons,
     * read-only insurance details and editable seat prices.
     */
    private boolean isMgr = false;
    /**
     * The applicant whose data is shown: the intent's value in manager mode, otherwise the
     * signed-in user's id.
     */
    private String userId = "";
    private String applyId = "";

    /**
     * The mode is decided before initViews because initViews installs either the swipe menu or the
     * manager buttons based on isMgr. Example: userId "u1" with no applyId is not manager mode, so
     * userId is replaced by the token's user id and the user's own application loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_ride_car_detail);
        userId = getIntent().getStringExtra("userId");
        applyId = getIntent().getStringExtra("applyId");
        if ((!TextUtils.isEmpty(userId)) && (!TextUtils.isEmpty(applyId))) {
            isMgr = true;
        } else {
            userId = AppConstants.TOKENINFO.getUserId();
        }
        initViews();
        getAllInfos();
    }

    /**
     * onResume also runs right after onCreate and on return from the insurance add, edit or detail
     * screens. The list is reloaded only while the insurance tab (tag 3) is showing, so changes
     * made on those screens appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (tag == 3) {
            //刷新保险列表
            onRefresh();
        }
    }

    private void initViews() {
        // Binding must come first, because every statement below uses bound fields that are null
        // until this call.
        ButterKnife.bind(this);
        // Indexes 0 to 3 go to TabHost.setCurrentTab and match the order in which the tabs are
        // added below.
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        tvTab3.setOnClickListener(new MyOnClickListener(2));
        tvTab4.setOnClickListener(new MyOnClickListener(3));
        //初始化TabHost对象
        tabhost.setup();
        // setup() just above must run before addTab when the host is not inside a TabActivity.
        // Each tab shows one of the four linear layouts already in the layout, and the tags "tab1"
        // to "tab4" are what onTabChanged compares.
        tabhost.addTab(tabhost.newTabSpec("tab1").setIndicator("1").setContent(R.id.linear1));
        tabhost.addTab(tabhost.newTabSpec("tab2").setIndicator("2").setContent(R.id.linear2));
        tabhost.addTab(tabhost.newTabSpec("tab3").setIndicator("3").setContent(R.id.linear3));
        tabhost.addTab(tabhost.newTabSpec("tab4").setIndicator("4").setContent(R.id.linear4));

        //TabHost页卡切换监听
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            // The selected tab's text is white, and every tab before it is dark grey. Tabs after
            // it are dark grey when enabled and light grey when disabled. Example: moving to tab2
            // while tab4 is disabled gives tab1 #333333, tab2 #ffffff, tab3 #333333 if enabled,
            // tab4 #999999, and sets tag to 2.
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffff"));
                    if (tvTab2.isEnabled()) {
                        tvTab2.setTextColor(Color.parseColor("#333333"));
                    } else {
                        tvTab2.setTextColor(Color.parseColor("#999999"));
                    }

                    if (tvTab3.isEnabled()) {
                        tvTab3.setTextColor(Color.parseColor("#333333"));
                    } else {
                        tvTab3.setTextColor(Color.parseColor("#999999"));
                    }
                    if (tvTab4.isEnabled()) {
                        tvTab4.setTextColor(Color.parseColor("#333333"));
                    } else {
                        tvTab4.setTextColor(Color.parseColor("#999999"));
                    }
                    tvTab1.setChecked(true);
                    tvTab2.setChecked(false);
                    tvTab3.setChecked(false);
                    tvTab4.setChecked(false);
                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#ffffff"));
                    if (tvTab3.isEnabled()) {
                        tvTab3.setTextColor(Color.parseColor("#333333"));
                    } else {
                        tvTab3.setTextColor(Color.parseColor("#999999"));
                    }
                    if (tvTab4.isEnabled()) {
                        tvTab4.setTextColor(Color.parseColor("#333333"));
                    } else {
                        tvTab4.setTextColor(Color.parseColor("#999999"));
                    }
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(true);
                    tvTab3.setChecked(false);
                    tvTab4.setChecked(false);
                    tag = 2;
                } else if (tabId.equals("tab3")) {
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#333333"));
                    tvTab3.setTextColor(Color.parseColor("#ffffff"));
                    if (tvTab4.isEnabled()) {
                        tvTab4.setTextColor(Color.parseColor("#333333"));
                    } else {
                        tvTab4.setTextColor(Color.parseColor("#999999"));
                    }
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(false);
                    tvTab3.setChecked(true);
                    tvTab4.setChecked(false);
                    tag = 3;
                    // In manager mode the add-insurance button is hidden again each time the
                    // insurance tab opens.
                    if (isMgr) {
                        btnAddInsurance.setVisibility(View.GONE);
                    }
                } else if (tabId.equals("tab4")) {
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#333333"));
                    tvTab3.setTextColor(Color.parseColor("#333333"));
                    tvTab4.setTextColor(Color.parseColor("#ffffff"));
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(false);
                    tvTab3.setChecked(false);
                    tvTab4.setChecked(true);
                    tag = 4;
                    // The price panel appears the first time a manager reaches the seat tab.
                    // Nothing in this handler hides it again afterward.
                    if (isMgr) {
                        priceSetLay.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Only pull-to-refresh is used; loading more is switched off and onLoadMore just closes
        // the footer.
        insuranceListView.setPullRefreshEnable(true);
        insuranceListView.setPullLoadEnable(false);
        insuranceListView.setXListViewListener(this);
        //保险相关
        insuranceAdapter = new CarInsuranceListAdapter(context, carInsuranceList);
        // The adapter is built on carInsuranceList, so later refreshes only need to change that
        // list and call notifyDataSetChanged.
        insuranceListView.setAdapter(insuranceAdapter);
        insuranceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the insurance detail screen with the clicked item. Managers also get
                // readOnly set to true, while owners get no readOnly extra.
                CarInsurance item = (CarInsurance) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, CarInsuranceDetailActivity.class);
                intent.putExtra("insurance", item);
                if (isMgr) {
                    intent.putExtra("readOnly", true);
                }
                startActivity(intent);
            }
        });
        // Owners get a swipe menu to edit or delete insurance; managers get the pass and refuse
        // bar instead.
        if (!isMgr) {
            //设置侧滑编辑菜单
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(final SwipeMenu menu) {
                    // Items are added only for view type 0. The order of addMenuItem fixes the
                    // indexes onMenuItemClick receives: edit is 0 and delete is 1.
                    if (menu.getViewType() == 0) {
                        //修改
                        SwipeMenuItem modifyItem = new SwipeMenuItem(context);
                        modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                        // Both items get dp2px(90) as their width, so a swiped row reveals two
                        // equal buttons.
                        modifyItem.setWidth(dp2px(90));
                        modifyItem.setTitle("编辑");
                        modifyItem.setTitleSize(14);
                        modifyItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(modifyItem);
                        //删除
                        SwipeMenuItem delItem = new SwipeMenuItem(context);
                        delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        delItem.setWidth(dp2px(90));
                        delItem.setTitle("删除");
                        delItem.setTitleSize(14);
                        delItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(delItem);
                    }
                }
            };
            insuranceListView.setMenuCreator(creator);
            insuranceListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // position indexes carInsuranceList directly. insurance is final so the delete
                    // confirmation's listener can still use it.
                    final CarInsurance insurance = carInsuranceList.get(position);
                    switch (index) {
                        // Editing reuses the add screen with the existing insurance attached;
                        // carDetail must be loaded to supply the car id.
                        case 0:
                            //修改
                            startActivity(new Intent(context, CarInsuranceAddActivity.class).
                                    putExtra("carId", carDetail.getId()).
                                    putExtra("insurance", insurance));
                            break;
                        // Deletion waits for confirmation. CustomDialog is called first, then the
                        // inherited okButton and cancelButton get the delete and dismiss actions.
                        case 1:
                            //删除
                            CustomDialog(context, "提示", "是否删除该保险信息？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doDeleteInsurance(insurance.getId());
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        } else {
            // Manager mode shows the review buttons and hides the add button and the status label.
            mgrBtnLay.setVisibility(View.VISIBLE);
            btnAddInsurance.setVisibility(View.GONE);
            tvApplyStatus.setVisibility(View.GONE);
        }
    }

    /**
     * One handler for the five buttons bound through ButterKnife; the view id selects the action.
     */
    @OnClick({R.id.btn_add_insurance, R.id.btn_set_price, R.id.btn_pass, R.id.btn_refuse, R.id.btn_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                // Editing an approved application means resubmitting it. OK calls doMgrApply with
                // isPass false and an empty remark, which doMgrApply answers by opening
                // FreeRideCarAddActivity and closing this screen.
                CustomDialog(context, "请确认", "编辑信息需要您重新提交申请审核，是否继续？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        doMgrApply(applyId, false, "");
                    }
                });
                // Only the cancel button's label changes here; its action is left as CustomDialog
                // sets it.
                cancelButton.setText("算了");
                break;
            case R.id.btn_add_insurance:
                // Assumes carDetail has loaded, since the new insurance is tied to that car's id.
                startActivity(new Intent(context, CarInsuranceAddActivity.class).
                        putExtra("carId", carDetail.getId()));
                break;
            case R.id.btn_set_price:
                // Hides the keyboard first, whether or not validation then passes.
                setSoftInputOff(view.getWindowToken());
                if (TextUtils.isEmpty(etPrice.getText().toString())) {
                    showCustomToast("请设置价格");
                    return;
                } else {
                    // This parse only validates. "12.5" passes, while "12.5.1" or "abc" shows an
                    // error toast and leaves every seat unchanged.
                    try {
                        double p = Double.parseDouble(etPrice.getText().toString());
                    } catch (NumberFormatException e) {
                        showCustomToast("请输入正确的价格");
                        return;
                    }
                    // The same price goes to every Seat in seatList, including driver, door and
                    // aisle cells, though only type 0 cells display it. For example, "20" sets
                    // each seat to 20.0, shown as 20.00. seatAdapter is null when no seats were
                    // loaded, and then the redraw is skipped.
                    double p = Double.parseDouble(etPrice.getText().toString());
                    for (Seat seat : seatList) {
                        seat.setSeatPrice(p);
                    }
                    if (seatAdapter != null) {
                        seatAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.btn_pass:
                // Pass sends status 2 with an empty remark and the current seat prices.
                doMgrApply(applyId, true, "");
                break;
            case R.id.btn_refuse:
                // Refusal needs a reason: InputDialog rejects empty input and anything over 200
                // characters, and -1 keeps the layout's input type. The reason becomes the remark
                // sent with status 3.
                InputDialog(context, "拒绝申请", "请输入不通过原因", "",
                        new OnDialogClick() {
                            @Override
                            public void onClick(String msg) {
                                doMgrApply(applyId, false, msg);
                            }
                        }, -1, 200);
                break;
        }
    }

    /**
     * Sets the list's refresh label to the current time in MM-dd HH:mm:ss form and requests the
     * list. stopRefresh runs right after the request is queued, not when its reply arrives.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            insuranceListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getInsuranceData();
        } else {
            showCustomToast("当前无可用网络");
        }
        insuranceListView.stopRefresh();
    }

    /**
     * Load-more is disabled in initViews, so this only closes the footer if it is ever shown.
     */
    @Override
    public void onLoadMore() {
        insuranceListView.stopLoadMore();
    }

    /**
     * Maps a radio-button click to a TabHost tab. TabHost calls onTabChanged when the tab actually
     * changes, and that handler updates the colours, checked states and tag.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabhost.setCurrentTab(index);
        }
    }

    /**
     * Fills the driver tab from the loaded Driver. Several views keep the display text plus the
     * underlying code in their tag; for example, the sex row shows the word while its tag holds
     * "0" or "1".
     */
    private void setDriverInfo(Driver mDetail) {
        //设置驾驶证信息
        //驾驶证类型
        tvAllowType.setText(mDetail.getdModels());
        // The text is the licence class name; the tag holds its code value.
        tvAllowType.setTag(mDetail.getDriveModels());
        //司机头像
        final String url = mDetail.getSmallUrl();
        // With no avatar URL a built-in drawable is shown; otherwise Universal Image Loader loads
        // it with the portrait display options, cropped to fill.
        if (!TextUtils.isEmpty(url)) {
            ivHeadPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(url, ivHeadPic, App.getPortraitImageLoaderDisplayOpition());
        } else {
            ivHeadPic.setImageResource(R.drawable.home_button_info_normal);
        }
        //司机姓名
        tvName.setText(mDetail.getName());
        tvName.setTag(mDetail.getUserId());
        //性别
        if ("0".equals(mDetail.getSex())) {
            // Sex code "0" shows 男 (male) and "1" shows 女 (female). Any other value, including
            // null, blanks the text and clears the tag.
            tvSex.setText("男");
            tvSex.setTag("0");
        } else if ("1".equals(mDetail.getSex())) {
            tvSex.setText("女");
            tvSex.setTag("1");
        } else {
            tvSex.setText("");
            tvSex.setTag(null);
        }
        //民族
        tvNation.setText(mDetail.getNationName());
        tvNation.setTag(mDetail.getNation());
        //身高
        tvHeight.setText(mDetail.getHeight());
        //体重
        tvWeight.setText(mDetail.getWeight());
        //血型
        transValue(R.array.blood_item1, R.array.blood_code, tvBlood, mDetail.getBlood());
        //联系方式
        tvPhone.setText(mDetail.getPhone());
        //生日
        tvBirthday.setText(mDetail.getBirthday());
        //ID号
        tvIdcard.setText(mDetail.getIdCard());
        //籍贯
        tvNative.setText(mDetail.getNativePlace());
        //政治面貌
        tvParty.setText(mDetail.getPartyName());
        tvParty.setTag(mDetail.getParty());
        //文化程度
        tvCulture.setText(mDetail.getDegree());
        tvCulture.setTag(mDetail.getEduHistory());
        //所学专业
        tvCollegemajor.setText(mDetail.getCollegeName());
        //联系地址
        tvAddress.setText(mDetail.getAddress());
        //驾驶证号
        tvDrivelicense.setText(mDetail.getDriverLicense());
        //验证机构
        tvDispatchorg.setText(mDetail.getAuthorizedBy());
        //首次领证日期
        tvLicenseTime.setText(mDetail.getReceivedDate());
        //有效期
        tvValidDate.setText(mDetail.getUsefulLife());
        //附件图片
        String purl = "";
        // Any failure while reaching the first large image, such as a null or empty image array,
        // is caught and leaves purl empty. An empty purl selects the placeholder below.
        try {
            purl = mDetail.getImage()[0].getLarge().getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(purl)) {
            final String attachUrl = purl;
            ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height is dm.widthPixels / dm.heightPixels × (dm.widthPixels − dp2px(40)), truncated
            // to int. Example: 1080 and 1920, with dp2px(40) returning 120, give 0.5625 × 960 =
            // 540 pixels.
            ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) ((float) dm.widthPixels / (float) dm.heightPixels * (float) (dm.widthPixels - dp2px(40)))));
            ImageLoader.getInstance().displayImage(purl, ivAttachPic, App.getImageLoaderDisplayOpition());
            // Tapping the attachment opens PhotoActivity with the image address parsed into a Uri
            // under the photo extra.
            ivAttachPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(attachUrl);
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("photo", uri);
                    startActivity(intent);
                }
            });
        } else {
            // With no attachment, the empty-image drawable is shown and no click listener is set
            // here.
            ivAttachPic.setImageResource(R.drawable.ic_empty);
        }
    }

    /**
     * Fills the car tab. The parameter shadows the carDetail field and receives the same object
     * from getAllInfos.
     */
    private void setCarInfo(Car carDetail) {
        //封面图
        String url = "";
        // Same guarded lookup as the driver attachment: any failure leaves url empty and shows the
        // cover_pic drawable.
        try {
            url = carDetail.getImage()[0].getLarge().getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(url)) {
            ivCarPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Same height formula as the attachment image, so both images get the same size on one
            // screen.
            ivCarPic.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) ((float) dm.widthPixels / (float) dm.heightPixels * (float) (dm.widthPixels - dp2px(40)))));
            ImageLoader.getInstance().displayImage(url, ivCarPic, App.getImageLoaderDisplayOpition());
        } else {
            ivCarPic.setImageResource(R.drawable.cover_pic);
        }
        //车牌号
        tvCarNum.setText(carDetail.getCarNum());
        //类型
        tvCarCategory.setText(carDetail.getCarCategory());
        // As on the driver tab, the text holds the category name and the tag keeps its code. The
        // driver and situation rows follow the same pattern.
        tvCarCategory.setTag(carDetail.getVehicleCategory());
        //所属司机
        tvDriver.setText(carDetail.getDriverName());
        tvDriver.setTag(carDetail.getDriverId());
        //座位数
        tvSeatCount.setText(carDetail.getSeatNum() + "");
        //颜色
        tvColor.setText(carDetail.getColor());
        //排量
        tvTankVol.setText(carDetail.getEmission());
        //品牌
        tvBrand.setText(carDetail.getBrand());
        //型号
        tvModel.setText(carDetail.getModel());
        //发动机号
        tvEngineNum.setText(carDetail.getEngineNum());
        //底盘号
        tvChassisNum.setText(carDetail.getChassisNum());
        //大小
        tvSize.setText(carDetail.getSize());
        //总价
        tvPrice.setText(carDetail.getPrice());
        //购买时间
        tvBuyTime.setText(carDetail.getBuyDate());
        //供应商
        tvProvider.setText(carDetail.getCompanyName());
        //状况
        tvSituation.setText(carDetail.getCarStatus());
        tvSituation.setTag(carDetail.getSituation());
        //备注
        tvRemark.setText(carDetail.getRemark());
        //有效期
        tvCarValidDate.setText(carDetail.getValidDate());
        // Returns the car tab to its top once it is filled.
        scrollView2.smoothScrollTo(0, 0);
    }

    /**
     * Every caller passes a non-empty list. Besides refreshing the list, this enables tab 4, the
     * seat tab, and gives it the enabled grey. Clearing and refilling keeps the instance the
     * adapter holds, so a reply with 2 insurances leaves carInsuranceList holding exactly those 2.
     */
    private void setInsuranceInfo(List<CarInsurance> tmplist) {
        tvTab4.setEnabled(true);
        tvTab4.setTextColor(Color.parseColor("#333333"));
        carInsuranceList.clear();
        carInsuranceList.addAll(tmplist);
        insuranceAdapter.notifyDataSetChanged();
    }

    /**
     * The grid shape comes from the first seat only: if it reports column 4, the grid gets 4
     * columns and the list fills it row by row. A new adapter is built on the seatList field on
     * each call, with isMgr as its price-editing flag. getAllInfos calls this only with a
     * non-empty list, so index 0 exists there.
     */
    private void setSeatInfo(List<Seat> tmplist) {
        row = tmplist.get(0).getRow();
        column = tmplist.get(0).getColumn();
        seatGrid.setNumColumns(column);
        //座位信息
        seatAdapter = new SeatGridAdapter(context, seatList, column, isMgr);
        seatGrid.setAdapter(seatAdapter);
        seatAdapter.notifyDataSetChanged();
    }

    /**
     * Loads driver, car, insurance and seats for userId in one GET. A cache expiry of 0 makes
     * every call reach the server.
     */
    private void getAllInfos() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        // collegeId is read from a static field of CollegeBusIndexActivity.
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.campusride.example:8080/api/app/schoolcar/getInformationsByUserId",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get all free ride infos" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                            // The reply is an envelope: code 200 means success with the data under
                            // body. Any other code is shown to the user as code and message.
                            if (obj.optInt("code") == 200) {
                                JSONObject body = obj.getJSONObject("body");
                                FreeRideInfos infos = JSONBuilder.getBuilder().jsonToObject(body.toString(), FreeRideInfos.class);
                                if (infos != null) {
                                    if (infos.getDriver() != null) {
                                        // Status "1" shows 审核中 (under review). "2" shows 审核已通过
                                        // (approved) and, for the owner, the edit button. Other
                                        // values blank the label.
                                        driverDetail = infos.getDriver();
                                        //设置申请状态
                                        if (driverDetail.getApplyStatus().equals("1")) {
                                            tvApplyStatus.setText("审核中");
                                        } else if (driverDetail.getApplyStatus().equals("2")) {
                                            tvApplyStatus.setText("审核已通过");
                                            //显示编辑按钮
                                            if (!isMgr) {
                                                btnEdit.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            tvApplyStatus.setText("");
                                        }
                                        setDriverInfo(driverDetail);
                                    }
                                    if (infos.getCar() != null) {
                                        carDetail = infos.getCar();
                                        setCarInfo(carDetail);
                                    }
                                    //有保险
                                    if (infos.getCarInsurances() != null && infos.getCarInsurances().size() > 0) {
                                        // Insurance and seats are applied only when their lists
                                        // are non-empty, so an empty part leaves the earlier state
                                        // of its tab in place.
                                        List<CarInsurance> list = infos.getCarInsurances();
                                        setInsuranceInfo(list);
                                    }
                                    //有座位
                                    if (infos.getSeats() != null && infos.getSeats().size() > 0) {
                                        // seatList is replaced before setSeatInfo because the
                                        // adapter there is built on the field.
                                        seatList = infos.getSeats();
                                        setSeatInfo(seatList);
                                    }
                                }
                                stopProcess();
                            } else {
                                stopProcess();
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON only calls stopProcess; the user sees
                            // no message.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Deletes one insurance by id with DELETE and the query parameters tokenId, the signed-in
     * user's id and the insurance id. On code 200 it reloads the list through onRefresh.
     */
    private void doDeleteInsurance(String id) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        http.send(HttpRequest.HttpMethod.DELETE,
                "http://api.campusride.example:8080/api/app/schoolcar/deleteInsurance",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // stopProcess runs before parsing, so neither the success path nor a parse
                        // error needs its own call.
                        stopProcess();
                        Log.d("Info", "car insurance do delete***" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                onRefresh();
                            } else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }

    /**
     * Reloads insurance for the loaded car. carDetail must be non-null because its id is a query
     * parameter.
     */
    private void getInsuranceData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("carId", carDetail.getId());
            http.send(HttpRequest.HttpMethod.GET,
                    "http://api.campusride.example:8080/api/app/schoolcar/getInsuranceByCarId",
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            // The callback is typed Object, so the result is turned into text with
                            // toString before parsing.
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    List<CarInsurance> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CarInsurance.class);
                                    stopProcess();
                                    // A non-empty list goes through setInsuranceInfo. An empty one
                                    // just empties the shown list and leaves tab 4's enabled state
                                    // as it was.
                                    if (list != null && list.size() > 0) {
                                        setInsuranceInfo(list);
                                    } else {
                                        carInsuranceList.clear();
                                        insuranceAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Sends a status change with PUT. applyId, token, the applicant's userId, the signed-in user
     * as auditor, collegeId, status and remarks go in the query string, and the current seat list
     * goes in a JSON body. Three callers use it: pass (true, empty), refuse (false, reason) and
     * owner edit (false, empty).
     */
    private void doMgrApply(String applyId, boolean isPass, final String remark) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("applyId", applyId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", userId);
            params.addQueryStringParameter("auditor", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            //1申请中,2通过,3拒绝
            if (isPass) {
                // Following the scheme 1 pending, 2 passed, 3 refused, every call that is not a
                // pass sends 3, including the owner's edit.
                params.addQueryStringParameter("status", "2");
            } else {
                params.addQueryStringParameter("status", "3");
            }
            params.addQueryStringParameter("remarks", remark);
            params.setHeader("Content-Type", "application/json");
            try {
                // The body is the serialized list wrapped in an object; for example, two seats
                // give {"seats":[{…},{…}]}. If the encoding is rejected, the exception is printed
                // and the request goes out without this body.
                StringEntity entity = new
                        StringEntity("{\"seats\":"
                        + (JSONBuilder.getBuilder().toJson(seatList))
                        + "}", "utf-8");
                params.setBodyEntity(entity);
                Log.i("info", JSONBuilder.getBuilder().toJson(seatList).toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            http.send(HttpRequest.HttpMethod.PUT,
                    "http://api.campusride.example:8080/api/app/schoolcar/updateApplyStatus",
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            // Replaces the progress text once the request starts.
                            setProcessMsg("提交信息");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("info", "do manage F.R. apply status **************************" + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                int retCode = obj.getInt("code");
                                stopProcess();
                                if (retCode == 200) {
                                    // A pass, or a refusal with a reason, shows a success toast
                                    // and closes the screen. isPass false with an empty remark,
                                    // which only the edit button sends, opens
                                    // FreeRideCarAddActivity to re-enter the application and then
                                    // closes this one.
                                    if (isPass || (!isPass && !TextUtils.isEmpty(remark))) {
                                        showCustomToast("处理成功");
                                        finish();
                                    } else {
                                        startActivity(new Intent(context, FreeRideCarAddActivity.class));
                                        finish();
                                    }
                                } else {
                                    // Any other code shows code and message and keeps the screen
                                    // open.
                                    showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                            stopProcess();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("操作失败，请稍后重试..");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 接口编辑输入对话框
     */
    public Dialog InputDialog(
            Context context, String title, String hint, String content, OnDialogClick onDialogClick, int inputType, final int stringLength) {
        // Builds a one-field input dialog and returns it already shown. inputType -1 keeps the
        // layout's own input type, and stringLength -1 turns off the length limit. The refusal
        // reason uses -1 and 200; seat prices use a decimal number type and 5.
        final OnDialogClick dialogListener = onDialogClick;
        int layoutResId;
        layoutResId = R.layout.simple_dialog_layout;
        // The local dialog, okButton and cancelButton shadow the activity's inherited members of
        // the same names, so this dialog leaves the CustomDialog ones untouched.
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View infoView = LayoutInflater.from(context).inflate(layoutResId, null);
        TextView dialogTitle = (TextView) infoView.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
        final EditText editText = (EditText) infoView.findViewById(R.id.dialog_content);
        editText.setHint(hint);
        editText.setText(content);
        // Tapping the field selects all of its text, so typing replaces the prefilled value, such
        // as the current price.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText(editText.getText().toString());
                editText.selectAll();
            }
        });
        if (inputType == -1) {
        } else {
            editText.setInputType(inputType);
        }
        Button cancelButton = (Button) infoView.findViewById(R.id.cancel_button);
        Button okButton = (Button) infoView.findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, the input is trimmed and checked, and empty input shows a toast
                // and keeps the dialog open. The length check uses the trimmed text: with limit 5,
                // "99.5" passes and "123.45" (6 characters) is refused. The listener then receives
                // the untrimmed text.
                if (dialogListener != null) {
                    String msg = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(msg)) {
                        showCustomToast("输入不能为空");
                    } else {
                        if (stringLength != -1) {
                            if (msg.length() > stringLength) {
                                showCustomToast("内容不能超过" + stringLength + "字");
                                return;
                            }
                        }
                        dialogListener.onClick(editText.getText().toString());
                        setSoftInputOff(v.getWindowToken());
                        dialog.dismiss();
                    }
                } else {
                    // Without a listener, OK just hides the keyboard and closes the dialog.
                    setSoftInputOff(v.getWindowToken());
                    dialog.dismiss();
                }
            }
        });
        // This listener replaces the one set above, so cancel also hides the keyboard before
        // closing.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSoftInputOff(v.getWindowToken());
                dialog.dismiss();
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        // The inflated view is added at wrap-content size to a dialog using the dialog_style
        // theme.
        dialog.addContentView(infoView, params);
        dialog.show();
        return dialog;
    }

    /**
     * Draws seatList as grid cells. Type 0 is a seat with number and price, 1 is the driver, 2 a
     * door, 4 an aisle, and any other type a plain white cell. In edit mode, tapping a seat's
     * price changes it by writing straight into the Seat.
     */
    class SeatGridAdapter extends BaseAdapter {

        private Context mContext;
        /**
         * The list given at construction, which setSeatInfo passes as the activity's current
         * seatList.
         */
        private List<Seat> seatList;
        private int column = 1;
        /**
         * True in manager mode; turns on tap-to-edit for prices.
         */
        private boolean isEditPrice = false;

        public SeatGridAdapter(Context mContext, List<Seat> seatList, int col, boolean isEditPrice) {
            this.mContext = mContext;
            this.seatList = seatList;
            column = col;
            this.isEditPrice = isEditPrice;
        }

        @Override
        public int getCount() {
            return seatList.size();
        }

        @Override
        public Object getItem(int position) {
            return seatList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Holder pattern: a new cell is inflated and its children are cached in a ViewHolder
            // tag, while a recycled cell reuses its holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.seat_grid_item_layout, parent, false);
                holder.seat_lay = (RelativeLayout) convertView.findViewById(R.id.seat_lay);
                holder.not_seat_lay = (RelativeLayout) convertView.findViewById(R.id.not_seat_lay);
                holder.mainLay = (RelativeLayout) convertView.findViewById(R.id.main_lay);
                holder.seatNo = (TextView) convertView.findViewById(R.id.seat_no);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.ivSpecial = (ImageView) convertView.findViewById(R.id.special_icon);
                holder.specialName = (TextView) convertView.findViewById(R.id.special_name);
                holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Seat seat = seatList.get(position);
            if (seat.getType() == 0) {
                //座位
                holder.seat_lay.setVisibility(View.VISIBLE);
                holder.not_seat_lay.setVisibility(View.GONE);
                holder.seatNo.setText(seat.getSeatNum());
                // The pattern #.00 drops the leading zero below 1, so 0.5 formats as .50 and
                // becomes 0.50 after the prefix. A price of 12 formats as 12.00 and is shown
                // unchanged.
                String priceStr = new DecimalFormat("#.00").format(seat.getSeatPrice());
                holder.price.setText(((priceStr.startsWith(".")) ? "0" + priceStr : priceStr));
                // In edit mode each seat cell gets a listener bound to its own Seat, replacing any
                // listener left from an earlier use of the recycled view.
                if (isEditPrice) {
                    // The dialog prefills the current price and allows decimal number input of at
                    // most 5 characters, so 99.99 fits and 999.99 is refused.
                    holder.price.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //设置或更改价格
                            InputDialog(mContext, "编辑价格", "", seat.getSeatPrice() + "",
                                    new OnDialogClick() {
                                        @Override
                                        public void onClick(String msg) {
                                            // Unparseable text shows an error and leaves the seat
                                            // unchanged. A valid value updates the Seat inside
                                            // seatList, so a later pass sends it, and only this
                                            // cell's price text is redrawn.
                                            if (!TextUtils.isEmpty(msg)) {
                                                try {
                                                    double p = Double.parseDouble(msg);
                                                } catch (NumberFormatException e) {
                                                    showCustomToast("请输入正确的价格");
                                                    return;
                                                }
                                                double p = Double.parseDouble(msg);
                                                seat.setSeatPrice(p);
                                                String pStr = new DecimalFormat("#.00").format(p);
                                                holder.price.setText(pStr.startsWith(".") ?
                                                        "0" + pStr : pStr);
                                            }
                                        }
                                    },
                                    InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, 5);
                        }
                    });
                }
            } else {
                holder.seat_lay.setVisibility(View.GONE);
                holder.not_seat_lay.setVisibility(View.VISIBLE);
                // Non-seat cells hide the seat part and show an icon and label chosen by type.
                switch (seat.getType()) {
                    case 1://司机
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.VISIBLE);
                        holder.ivSpecial.setBackgroundResource(R.drawable.driver);
                        holder.specialName.setText("司机");
                        break;
                    case 2://车门
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.VISIBLE);
                        holder.ivSpecial.setBackgroundResource(R.drawable.door);
                        holder.specialName.setText("车门");
                        break;
                    case 4://过道
                        holder.not_seat_lay.setBackgroundResource(R.drawable.empty_road_ico);
                        // Aisle cells hide the icon with INVISIBLE, so it still takes up its
                        // space, and use a drawable background instead of white.
                        holder.ivSpecial.setVisibility(View.INVISIBLE);
                        holder.specialName.setText("过道");
                        break;
                    // Any other type only gets a white background.
                    default:
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        break;
                }
            }
            return convertView;
        }

        /**
         * Cached child views of one grid cell, looked up once per inflated view.
         */
        class ViewHolder {
            public RelativeLayout seat_lay;//座位的布局
            public RelativeLayout not_seat_lay;//非座的布局
            public RelativeLayout mainLay;//整个布局
            public TextView seatNo;//座号/座位号
            public TextView price;//金额
            public ImageView ivSpecial;//特殊图标（车门和司机）
            public TextView specialName;//特殊文字说明
            public CheckBox cb;//选择框，选择座位
        }
    }
}
