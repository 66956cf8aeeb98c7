/*
 * Lets the user view and edit the car they drive on one tab, and that car's insurance records on
 * the other. On create it requests the user's car, driver and insurance data; a returned car fills
 * the form through setCarInfo, otherwise only the driver field is filled. Submit validates the
 * required fields and, when a new photo was picked, uploads it through a worker thread and the
 * main-thread handler first. It then posts a new car or puts the loaded one as JSON, and reloads
 * on success. A null carDetail selects insert, and textwatcherEnable keeps programmatic plate text
 * from starting a plate lookup.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.CarInsurance;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.FreeRideInfos;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * 我（车主）的车辆信息
 */
public class MyPrivateCarActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    /**
     * These fields are package-private because the generated binder assigns them directly. They
     * stay null until ButterKnife.bind runs in initViews.
     */
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.tv_tab_1)
    RadioButton tvTab1;
    @Bind(R.id.tv_tab_2)
    RadioButton tvTab2;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.iv_pic)
    ImageView ivCarPic;
    @Bind(R.id.pic_del_btn)
    ImageButton carPicDelBtn;
    @Bind(R.id.et_carNum)
    EditText etCarNum;
    @Bind(R.id.tv_car_category)
    TextView tvCarCategory;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    @Bind(R.id.et_seat_count)
    EditText etSeatCount;
    @Bind(R.id.et_color)
    EditText etColor;
    @Bind(R.id.et_tank_vol)
    EditText etTankVol;
    @Bind(R.id.et_brand)
    EditText etBrand;
    @Bind(R.id.et_model)
    EditText etModel;
    @Bind(R.id.tv_situation)
    TextView tvSituation;
    @Bind(R.id.et_engine_num)
    EditText etEngineNum;
    @Bind(R.id.et_chassis_num)
    EditText etChassisNum;
    @Bind(R.id.et_size)
    EditText etSize;
    @Bind(R.id.et_price)
    EditText etPrice;
    @Bind(R.id.tv_buy_time)
    TextView tvBuyTime;
    @Bind(R.id.et_provider)
    EditText etProvider;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.tv_valid_date)
    TextView tvValidDate;
    @Bind(R.id.club_tb)
    ToggleButton clubTb;
    @Bind(R.id.scrollView2)
    ScrollView scrollView2;
    @Bind(R.id.linear1)
    LinearLayout linear1;
    @Bind(R.id.insurance_listView)
    XSwipeMenuListView insuranceListView;
    @Bind(R.id.btn_add_insurance)
    TextView btnAddInsurance;
    @Bind(R.id.linear2)
    LinearLayout linear2;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabhost;

    /**
     * Request code for the media picker; onActivityResult handles only results that carry it.
     */
    private static final int REQUEST_CAR_PIC_MEDIA = 101;

    /**
     * Photos picked but not yet uploaded. onActivityResult clears the list before adding, so it
     * holds zero or one item, and a non-empty list is what makes validate upload before saving.
     */
    private List<MediaItem> carPhotos = new ArrayList<>();

    /**
     * Image values sent with the car. They hold either the loaded car's stored strings or, after
     * an upload, the comma-joined ids from the upload reply. Picking or deleting a photo empties
     * both.
     */
    private String carSmallimgs = "";
    private String carLargeimgs = "";

    /**
     * The car being edited, null until getAllInfos or a plate lookup sets it. doSubmitCar inserts
     * when it is null; otherwise it writes the form into this same object and updates it. The
     * insurance actions read its id.
     */
    private Car carDetail = null;
    private CarInsuranceListAdapter insuranceAdapter;
    private List<CarInsurance> carInsuranceList = new ArrayList<>();
    /**
     * Tracks the active tab and is set to 1 or 2 by the tab-change listener; onResume reloads
     * insurance only when it is 2.
     */
    private int tag = 1;//1：车辆信息 2：保险信息

    /**
     * Cleared around every setCarInfo call. setCarInfo writes the plate into etCarNum, which would
     * otherwise fire the watcher and query the plate that was just loaded.
     */
    private boolean textwatcherEnable = true;

    /**
     * Mirrors clubTb: the checked-change listener sets it, and doSubmitCar copies it into the
     * car's isVip.
     */
    private int clubValue = 0;//俱乐部开关状态（1、开；0、关）
    /**
     * Stays -1 unless a loaded car's apply status is "1" or "2", in which case it takes that
     * number.
     */
    private int applyState = -1;// 审核状态

    /**
     * The order matters: initViews binds the views and builds the adapter that the first
     * getAllInfos reply fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_private_car);
        // Keeps the soft keyboard closed on entry even though the form holds editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
        getAllInfos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the insurance add, edit or detail screen while the insurance tab is
        // showing reloads the list, so changes made there appear.
        if(tag == 2){
            onRefresh();
        }
    }

    private void initViews() {
        // Must come first in this method, because every line below uses bound fields.
        ButterKnife.bind(this);
        // Each radio button switches the TabHost to its index, 0 or 1. The tab-change listener
        // then updates the colours, checked states and tag.
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        // 切换选项卡标签
        tabhost.setup();
        // The tags "tab1" and "tab2" are what onTabChanged compares, and each tab's content is an
        // existing layout child found by id.
        TabHost.TabSpec tabSpec1 = tabhost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.linear1);
        tabhost.addTab(tabSpec1);
        TabHost.TabSpec tabSpec2 = tabhost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.linear2);
        tabhost.addTab(tabSpec2);

        // The selected tab's text is white and the other's is dark grey, with tab 2 shown in a
        // lighter grey while it is disabled. The submit button is hidden on the insurance tab,
        // because it only saves the car form.
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                if (s.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffff"));
                    if (tvTab2.isEnabled()) {
                        tvTab2.setTextColor(Color.parseColor("#333333"));
                    } else {
                        tvTab2.setTextColor(Color.parseColor("#999999"));
                    }
                    tvTab1.setChecked(true);
                    tvTab2.setChecked(false);
                    tag = 1;
                    btnSubmit.setVisibility(View.VISIBLE);
                } else if (s.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#ffffff"));
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(true);
                    tag = 2;
                    btnSubmit.setVisibility(View.GONE);
                }
            }
        });

        //保险
        insuranceListView.setPullRefreshEnable(true);
        // Pull-to-refresh calls onRefresh. The load-more footer is hidden, so onLoadMore only has
        // to stop it.
        insuranceListView.setPullLoadNotShow();
        insuranceListView.setXListViewListener(this);
        // The adapter is given carInsuranceList itself, so setInsuranceInfo refills that list in
        // place and notifies instead of building a new adapter.
        insuranceAdapter = new CarInsuranceListAdapter(context, carInsuranceList);
        insuranceListView.setAdapter(insuranceAdapter);
        //创建菜单Creator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Items are added in order, so swipe index 0 is the green edit item and 1 is the red
            // delete item, matching the switch in onMenuItemClick. Each item is 90 dp wide.
            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem modifyItem = new SwipeMenuItem(context);
                modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                // set item width
                modifyItem
                        .setWidth(dp2px(90));
                // set item title
                modifyItem.setTitle("编辑");
                // set item title fontsize
                modifyItem.setTitleSize(14);
                // set item title font color
                modifyItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(modifyItem);

                // create "delete" item
                SwipeMenuItem delItem = new SwipeMenuItem(context);
                delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                delItem.setWidth(dp2px(90));
                // set item title
                delItem.setTitle("删除");
                // set item title fontsize
                delItem.setTitleSize(14);
                // set item title font color
                delItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(delItem);

            }
        };
        // set creator
        insuranceListView.setMenuCreator(creator);

        insuranceListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swipe position is used directly as an index into carInsuranceList.
                final CarInsurance insurance = carInsuranceList.get(position);
                switch (index){
                    case 0://编辑
                        // Editing reuses the add screen, passing the car id and the existing
                        // record as extras.
                        startActivity(new Intent(context, CarInsuranceAddActivity.class)
                                .putExtra("carId",carDetail.getId())
                                .putExtra("insurance",insurance));
                        break;
                    case 1://删除
                        // CustomDialog builds the confirmation dialog, and the okButton,
                        // cancelButton and dialog it leaves behind are wired right after. The
                        // delete request is sent only on confirm, and either button closes the
                        // dialog.
                        CustomDialog(context, "提示",
                                "是否删除该保险信息？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doDeleteInsurance(insurance.getId());
                                dialog.dismiss();
                            }
                        });
                        cancelButton
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                        break;
                }
            }
        });

        insuranceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the row through the adapter view rather than carInsuranceList and opens
                // that record in the detail screen.
                CarInsurance carInsurance = (CarInsurance) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(context, CarInsuranceDetailActivity.class);
                intent.putExtra("insurance", carInsurance);
                startActivity(intent);
            }
        });

        etCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lookup is sent on every edit that leaves at least 7 characters, for example on
                // typing the 7th character and on each keystroke after it. Shorter text sends
                // nothing, and so does text written while the flag is off.
                if (textwatcherEnable && s.toString().length() >= 7) {//查询车辆信息
                    getCarInfoByCarNum(s.toString());
                }
            }
        });

        clubTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // setChecked calls from setCarInfo also land here, but only when the checked state
                // actually changes.
                if(b){
                    clubValue = 1;
                }else{
                    clubValue = 0;
                }
            }
        });
    }

    /**
     * Starts a reload and stops the pull header at once. The progress dialog from
     * getInsuranceData, not the header, shows that the request is running.
     */
    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)) {
            // The header stamp shows month, day and 24-hour time, without a year.
            insuranceListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getInsuranceData();
        }else{
            showCustomToast("当前无可用网络");
        }
        insuranceListView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        insuranceListView.stopLoadMore();
    }

    /**
     * 获取该用户的配车信息
     */
    private void getAllInfos(){
        // The progress dialog opened here is closed on every reply branch, on a JSON error and on
        // failure.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // An expiry of 0 turns off the xUtils response cache for this request, so every call goes
        // to the network.
        http.configCurrentHttpCacheExpiry(0);//设置缓存
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolcar/getInformationsByUserId", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get all free ride infos" + responseInfo.result);
                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + obj.optInt("code"));
                    // Code 200 carries a body object that is parsed into FreeRideInfos. A car in
                    // it means the user is the owner; otherwise the returned driver fills the
                    // driver field.
                    if(obj.optInt("code") == 200){
                        JSONObject body = obj.getJSONObject("body");
                        FreeRideInfos infos = JSONBuilder.getBuilder().jsonToObject(body.toString(), FreeRideInfos.class);
                        if(infos != null){
                            if(infos.getCar() != null){//我是车主
                                // carDetail is kept so later submits update this car and insurance
                                // requests use its id.
                                carDetail = infos.getCar();
                                if(MyPrivateCarActivity.this.carDetail.getApplyStatus().equals("1")){
                                    applyState = 1;
                                }else if(MyPrivateCarActivity.this.carDetail.getApplyStatus().equals("2")){
                                    applyState = 2;
                                }
                                textwatcherEnable = false;
                                setCarInfo(carDetail);
                                textwatcherEnable = true;
                            }else{//我不是车主 我的车主信息
                                // With no car, the driver's id goes into tvDriver's tag, which
                                // doSubmitCar sends as driverId for a new car.
                                Driver driver = infos.getDriver();
                                tvDriver.setText(driver.getName());
                                tvDriver.setTag(driver.getId());
                            }
                            // The list is replaced only when the reply contains records; an empty
                            // or absent list leaves the current rows as they are.
                            if(infos.getCarInsurances() != null && infos.getCarInsurances().size() > 0){
                                List<CarInsurance> list = infos.getCarInsurances();
                                setInsuranceInfo(list);
                            }
                        }
                        stopProcess();
                    }else if(obj.optInt("code") == 10301){
                        stopProcess();
                        getMyTrueName(AppConstants.TOKENINFO.getUserId());
                    }else if(obj.optInt("code") == 20710){
                        stopProcess();
                        SimpleDialog(context, "提示", obj.optString("message"), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MyPrivateCarActivity.this.finish();
                            }
                        });
                    }else {
                        // Any other code is shown as its number followed by the server's message.
                        stopProcess();
                        showCustomToast(obj.optInt("code") + " "  + obj.optString("message"));
                    }
                } catch (JSONException e) {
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
     * Fills the driver field with the current user's own name. Member types 0, 1 and 2 each carry
     * the name in a different bean, and whenever a name is set the tag becomes the user's id,
     * which doSubmitCar sends as driverId. Any other type, or a missing bean, leaves the field
     * empty, so validate then refuses to submit.
     */
    private void getMyTrueName(String userId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/orgMember/getMemberByUserId", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    if(obj.getInt("code") == 200 && obj.has("body")) {
                            UserMember userMember = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), UserMember.class);
                            switch (userMember.getType()){
                                case ( 0):
                                    OrganStudentBean ostudent = userMember.getStudentBean();
                                    if(ostudent != null) {
                                        tvDriver.setText(ostudent.getName());
                                        tvDriver.setTag(AppConstants.TOKENINFO.getUserId());
                                    }
                                    break;
                                case (1):
                                    OrganEmployeeBean oemployee = userMember.getEmployeeBean();
                                    if(oemployee != null) {
                                        tvDriver.setText(oemployee.getName());
                                        tvDriver.setTag(AppConstants.TOKENINFO.getUserId());
                                    }
                                    break;
                                case (2)://校友
                                    AlumniInfo alumni = userMember.getAlumniInfo();
                                    if(alumni != null) {
                                        tvDriver.setText(alumni.getName());
                                        tvDriver.setTag(AppConstants.TOKENINFO.getUserId());
                                    }
                                    break;
                            }
                    }
                } catch (Exception e) {
                    // Any failure while reading the reply is caught and leaves the driver field
                    // unchanged.
                    e.printStackTrace();
                }
            }

            // A network failure is ignored, and the driver field stays as it was.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 根据车牌号查询车辆信息
     *
     * @param carNum
     */
    private void getCarInfoByCarNum(String carNum) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("carNum", carNum);
        // The callback is typed Object, so the result is turned into text with toString before
        // parsing.
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolcar/CarGetByCarNum", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 200) {
                        JSONObject body = object.getJSONObject("body");
                        Car car = JSONBuilder.getBuilder().jsonToObject(body.toString(), Car.class);
                        // The found car is adopted only if its ps is "1" and its driverId equals
                        // the current user's id. A plate registered to anyone else leaves both the
                        // typed form and carDetail untouched.
                        if(car.getPs().equals("1") && car.getDriverId().equals(AppConstants.TOKENINFO.getUserId())){//如果是我绑定的车辆
                            carDetail = car;
                            textwatcherEnable = false;
                            setCarInfo(carDetail);
                            textwatcherEnable = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 设置车辆信息
     *
     * @param carDetail
     */
    private void setCarInfo(Car carDetail) {
        // Unlocks the insurance tab, which the tab-change listener otherwise paints light grey.
        tvTab2.setEnabled(true);
        if (tag == 3) {
            tvTab2.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tvTab2.setTextColor(Color.parseColor("#333333"));
        }
        String url = "";
        try {
            // Takes the first large image's URL. Any exception along the way, such as there being
            // no image array, leaves url empty, and the placeholder cover is shown.
            url = carDetail.getImage()[0].getLarge().getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(url)) {
            ivCarPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The height scales the card width by the screen's width-to-height ratio. On a
            // 1080×1920 screen with dp2px(40) = 120, 1080/1920 = 0.5625 times (1080 − 120) gives
            // 540 px.
            ivCarPic.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (((float) (dm.widthPixels) / dm.heightPixels) * (dm.widthPixels - dp2px(40)))));
            ImageLoader.getInstance().displayImage(url, ivCarPic, App.getImageLoaderDisplayOpition());
            carPicDelBtn.setVisibility(View.VISIBLE);
        } else {
            ivCarPic.setImageResource(R.drawable.cover_pic);
        }

        // Null or empty stored image values become "", so they are never sent as null.
        carSmallimgs = TextUtils.isEmpty(carDetail.getSmallImageUrl()) ? "" : carDetail.getSmallImageUrl();
        carLargeimgs = TextUtils.isEmpty(carDetail.getLargeImageUrl()) ? "" : carDetail.getLargeImageUrl();

        etCarNum.setText(carDetail.getCarNum());
        tvCarCategory.setText(carDetail.getCarCategory());
        // Category and situation show a display label, while their tags hold the code that
        // doSubmitCar sends. The driver tag likewise holds the driver id.
        tvCarCategory.setTag(carDetail.getVehicleCategory());
        tvDriver.setText(carDetail.getDriverName());
        tvDriver.setTag(carDetail.getDriverId());
        // Appending "" turns the seat count into text for setText.
        etSeatCount.setText(carDetail.getSeatNum() + "");
        etColor.setText(carDetail.getColor());
        etTankVol.setText(carDetail.getEmission());
        etBrand.setText(carDetail.getBrand());
        etModel.setText(carDetail.getModel());
        etEngineNum.setText(carDetail.getEngineNum());
        etChassisNum.setText(carDetail.getChassisNum());
        etSize.setText(carDetail.getSize());
        etPrice.setText(carDetail.getPrice());
        tvBuyTime.setText(carDetail.getBuyDate());
        etProvider.setText(carDetail.getCompanyName());
        tvSituation.setText(carDetail.getCarStatus());
        tvSituation.setTag(carDetail.getSituation());
        etRemark.setText(carDetail.getRemark());
        tvValidDate.setText(carDetail.getValidDate());

        // isVip 1 shows the club toggle checked, locked and labelled as under review. isVip 2
        // shows it checked, and any other value shows it unchecked; in both of these cases it
        // stays editable. Because doSubmitCar copies clubValue only while the toggle is enabled, a
        // car under review keeps its loaded isVip of 1.
        if (carDetail.getIsVip() != 1) {
            if(carDetail.getIsVip() == 2){//已绑定
                clubTb.setChecked(true);
            }else{//已解除绑定或者未绑定
                clubTb.setChecked(false);
            }
            clubTb.setEnabled(true);
        }else{//审核中
            clubTb.setChecked(true);
            clubTb.setEnabled(false);
            clubTb.setText("审核中");
        }
        scrollView2.smoothScrollTo(0, 0);
    }

    /**
     * Clearing first means the shown rows are exactly tmplist, with nothing left over from an
     * earlier load.
     */
    private void setInsuranceInfo(List<CarInsurance> tmplist){
        carInsuranceList.clear();
        carInsuranceList.addAll(tmplist);
        insuranceAdapter.notifyDataSetChanged();
    }

    /**
     * 提交车辆（新增或更新车辆）
     *
     * @param car
     */
    private void doSubmitCar(Car car) {
        // With a null car, creates one with ps "1", the club value and the driver id from
        // tvDriver's tag, and POSTs it. Otherwise it writes the form into the passed object, which
        // is carDetail itself, and PUTs it. A 200 reply shows a dialog whose button reloads all
        // data.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpRequest.HttpMethod method;
        String webApi;
        if (car == null) {//新增车辆
            car = new Car();
            car.setPs("1");
            if(clubTb.isChecked()){
                car.setIsVip(clubValue);
            }else{
                car.setIsVip(clubValue);
            }
            // The tag is set by getAllInfos, getMyTrueName or setCarInfo.
            car.setDriverId(tvDriver.getTag().toString());
            method = HttpRequest.HttpMethod.POST;
            webApi = "http://api.example:8080/api/app/schoolcar/insertCar";
        } else {//更新
            // While the toggle is locked for review, the car keeps its loaded isVip.
            if(clubTb.isEnabled()){
                car.setIsVip(clubValue);
            }
            method = HttpRequest.HttpMethod.PUT;
            webApi = "http://api.example:8080/api/app/schoolcar/updateCar";
        }
        car.setCollegeId(CollegeBusIndexActivity.collegeId);
        // Category and situation are overwritten only when their tag holds a non-empty code.
        if (tvCarCategory.getTag() != null && !TextUtils.isEmpty(tvCarCategory.getTag().toString())) {
            car.setVehicleCategory(tvCarCategory.getTag().toString());
        }
        if (tvSituation.getTag() != null && !TextUtils.isEmpty(tvSituation.getTag().toString())) {
            car.setSituation(tvSituation.getTag().toString());
        }
        car.setCarNum(etCarNum.getText().toString());
        // Empty fields are skipped here, which on an update keeps the car's loaded value.
        if (!TextUtils.isEmpty(etSeatCount.getText().toString())) {
            car.setSeatNum(Integer.parseInt(etSeatCount.getText().toString()));
        }
        if (!TextUtils.isEmpty(etColor.getText().toString())) {
            car.setColor(etColor.getText().toString());
        }
        if (!TextUtils.isEmpty(etTankVol.getText().toString())) {
            car.setEmission(etTankVol.getText().toString());
        }
        if (!TextUtils.isEmpty(etBrand.getText().toString())) {
            car.setBrand(etBrand.getText().toString());
        }
        if (!TextUtils.isEmpty(etModel.getText().toString())) {
            car.setModel(etModel.getText().toString());
        }
        if (!TextUtils.isEmpty(etEngineNum.getText().toString())) {
            car.setEngineNum(etEngineNum.getText().toString());
        }
        if (!TextUtils.isEmpty(etChassisNum.getText().toString())) {
            car.setChassisNum(etChassisNum.getText().toString());
        }
        // Size, buy date, company, remark and valid date are sent as "" when empty, so clearing
        // one of them on an update sends the cleared value. Price, by contrast, keeps its loaded
        // value when left empty.
        if (!TextUtils.isEmpty(etSize.getText().toString())) {
            car.setSize(etSize.getText().toString());
        } else {
            car.setSize("");
        }
        if (!TextUtils.isEmpty(etPrice.getText().toString())) {
            car.setPrice(etPrice.getText().toString());
        }
        if (!TextUtils.isEmpty(tvBuyTime.getText().toString())) {
            car.setBuyDate(tvBuyTime.getText().toString());
        } else {
            car.setBuyDate("");
        }
        if (!TextUtils.isEmpty(etProvider.getText().toString())) {
            car.setCompanyName(etProvider.getText().toString());
        } else {
            car.setCompanyName("");
        }
        if (!TextUtils.isEmpty(etRemark.getText().toString())) {
            car.setRemark(etRemark.getText().toString());
        } else {
            car.setRemark("");
        }
        if (!TextUtils.isEmpty(tvValidDate.getText().toString())) {
            car.setValidDate(tvValidDate.getText().toString());
        } else {
            car.setValidDate("");
        }
        // These are the current image values: the loaded ones, freshly uploaded ids, or "" after a
        // delete.
        car.setSmallImageUrl(carSmallimgs);
        car.setLargeImageUrl(carLargeimgs);
        // The car is sent as a UTF-8 JSON body rather than as form fields.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(car), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(car).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(method, webApi, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交数据");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "do insert/update  car **************************" + responseInfo.result);
                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    int retCode = obj.getInt("code");
                    // The progress dialog is closed before either branch runs.
                    stopProcess();
                    if (retCode == 200) {
                        // Confirming the dialog reloads all data, which refills the form from the
                        // saved car.
                        SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getAllInfos();
                            }
                        });
                    } else {
                        showCustomToast(obj.optInt("code") + " "  + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("保存失败，请稍后重试..");
                stopProcess();
            }
        });
    }

    //获取车辆保险列表
    private void getInsuranceData() {
        // Without a connection it only shows a toast. Otherwise it queries by carDetail's id and
        // replaces the list on a 200 reply.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("carId", carDetail.getId());
            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolcar/getInsuranceByCarId", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            List<CarInsurance> list;
                            // The body is an array that is parsed into a list; a null result
                            // leaves the rows as they were.
                            list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CarInsurance.class);
                            stopProcess();
                            if (list != null) {
                                setInsuranceInfo(list);
                            }
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " "  + object.optString("message"));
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
        }else{
            showCustomToast("网络未连接");
        }
    }

    //删除保险
    private void doDeleteInsurance(String id){
        // Deletes one insurance record by id with a DELETE request.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        http.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/app/schoolcar/deleteInsurance", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "car insurance do delete***" + responseInfo.result);
                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + obj.optInt("code"));
                    // A 200 reply triggers a full list reload through onRefresh rather than
                    // removing the row locally.
                    if(obj.optInt("code") == 200){
                        showCustomToast("删除成功");
                        onRefresh();
                    }else{
                        showCustomToast(obj.optInt("code") + " "  + obj.optString("message"));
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
     * Only a successful picker result for REQUEST_CAR_PIC_MEDIA is handled here; other results
     * pass through.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAR_PIC_MEDIA && resultCode == Activity.RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                // The old image values are emptied so the stored image is replaced rather than
                // kept. validate then uploads, because carPhotos holds the new item.
                carSmallimgs = "";
                carLargeimgs = "";
                carPhotos.clear();
                // Only the first selection is kept, and the picker is opened for a single photo
                // anyway.
                MediaItem mediaItem = mMediaSelectedList.get(0);
                carPhotos.add(mediaItem);
                String path = mediaItem.getPathOrigin(context);
                ivCarPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ivCarPic.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (((float) (dm.widthPixels) / dm.heightPixels) * (dm.widthPixels - dp2px(40)))));
                ImageLoader.getInstance().displayImage("file://" + path, ivCarPic);
                carPicDelBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One handler serves eight views, told apart by id, and the binder's debouncing listeners call
     * it.
     */
    @OnClick({R.id.btn_submit, R.id.iv_pic, R.id.pic_del_btn, R.id.tv_car_category, R.id.tv_situation, R.id.tv_buy_time, R.id.tv_valid_date, R.id.btn_add_insurance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Removing the photo clears both image values and the pending photos, so the next save
            // sends an empty image. It also resets the view to wrap its content.
            case R.id.pic_del_btn:
                carSmallimgs = "";
                carLargeimgs = "";
                carPhotos.clear();
                ivCarPic.setImageResource(R.drawable.cover_pic);
                ivCarPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivCarPic.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                ivCarPic.setImageResource(R.drawable.home_button_info_normal);
                carPicDelBtn.setVisibility(View.GONE);
                break;
            case R.id.btn_submit:
                validate();
                break;
            case R.id.iv_pic:
                // Single-photo mode, so the result holds one item.
                MediaOptions options1 = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                if (options1 != null)
                    MediaPickerActivity.open(this, REQUEST_CAR_PIC_MEDIA, options1);
                break;
            case R.id.tv_car_category://车辆类别
                showCarDicSelectDialog(2, tvCarCategory);
                break;
            case R.id.tv_situation://状态
                showCarDicSelectDialog(3, tvSituation);
                break;
            case R.id.tv_buy_time:
                showDateSelecterNormal(tvBuyTime);
                break;
            case R.id.tv_valid_date:
                showYearMonthSelecter(tvValidDate);
                break;
            case R.id.btn_add_insurance:
                // The new record is tied to the loaded car through carDetail's id.
                startActivity(new Intent(context, CarInsuranceAddActivity.class)
                        .putExtra("carId",carDetail.getId()));
                break;
        }
    }

    /**
     * Checks the required fields in order and toasts the first empty one; for example, an empty
     * plate stops at the first check whatever else is missing. Once all are filled, an unchanged
     * loaded image submits directly, a newly picked photo is uploaded first on a worker thread,
     * and no image at all also submits directly with empty image values.
     */
    private void validate() {
        if (TextUtils.isEmpty(etCarNum.getText().toString())) {
            showCustomToast("车牌号不能为空");
        } else if (TextUtils.isEmpty(tvCarCategory.getText().toString())) {
            showCustomToast("车辆类别不能为空");
        } else if (TextUtils.isEmpty(tvDriver.getText().toString())) {
            showCustomToast("车主不能为空");
        } else if (TextUtils.isEmpty(etSeatCount.getText().toString())) {
            showCustomToast("座位数不能为空");
        } else if (TextUtils.isEmpty(etColor.getText().toString())) {
            showCustomToast("颜色不能为空");
        } else if (TextUtils.isEmpty(etTankVol.getText().toString())) {
            showCustomToast("油箱容量不能为空");
        } else if (TextUtils.isEmpty(etBrand.getText().toString())) {
            showCustomToast("品牌不能为空");
        } else if (TextUtils.isEmpty(etModel.getText().toString())) {
            showCustomToast("型号不能为空");
        } else if (TextUtils.isEmpty(etEngineNum.getText().toString())) {
            showCustomToast("发动机号不能为空");
        } else if (TextUtils.isEmpty(etChassisNum.getText().toString())) {
            showCustomToast("车架号不能为空");
        } else if (!TextUtils.isEmpty(carSmallimgs) && !TextUtils.isEmpty(carLargeimgs)
                && carPhotos.size() == 0) {//图片无变化
            doSubmitCar(carDetail);
        } else if (carPhotos.size() > 0) {//新选了图片，先上传
            showProcess();
            // Resizing and compressing the photo run off the main thread, and the finished entity
            // is posted back to mHandler.
            new Thread() {
                public void run() {
                    getCarMultipartEntity();
                }
            }.start();
        } else {
            doSubmitCar(carDetail);
        }
    }

    /**
     * Builds a multipart body with one "images" part per pending photo plus userId and tokenId,
     * and hands it to mHandler with what = 200.
     */
    private void getCarMultipartEntity() {
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            for (int i = 0; i < carPhotos.size(); i++) {
                try {
                    // Twice the screen width and height are passed as the size arguments for
                    // decoding the photo.
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, carPhotos.get(i).getUriOrigin(), dm.widthPixels * 2, dm.heightPixels * 2);
                    String path = carPhotos.get(i).getPathOrigin(context);
                    // The part's file name is the last path segment; for example, /x/y/car.jpg
                    // gives car.jpg.
                    String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    reqEntity.addPart("images",
                            new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
                } catch (IOException e) {
                    // A photo that fails to read is skipped, and the rest of the body is still
                    // built and sent.
                    e.printStackTrace();
                }
            }
            // A missing user id or token id is sent as "1" instead of null.
            reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId()));

            Message message = new Message();
            message.obj = reqEntity;
            message.what = 200;
            mHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can touch views and start the upload request.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                // The progress dialog from validate is closed here, and upLoadImageCar opens a new
                // one.
                stopProcess();
                upLoadImageCar((MultipartEntity) msg.obj);
            }
        }
    };

    /**
     * Posts the multipart body to the upload endpoint. A 200 reply holds an image array whose
     * small and large ids become carSmallimgs and carLargeimgs before doSubmitCar saves the car.
     */
    private void upLoadImageCar(MultipartEntity reqEntity) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(reqEntity);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://api.example:8088/media/upload/image", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            if (isUploading) {
                                // Shows the percentage done; 512 of 2048 bytes gives
                                // (512/2048)·100 = 25%. Both branches show the same text.
                                setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                            } else {
                                setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                            }
                        }

                        @Override
                        public void onSuccess(
                                ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result;
                            Log.i("info", "result===" + result);
                            JSONObject obj;
                            try {
                                obj = new JSONObject(result);
                                if (obj.optInt("code") == 200) {
                                    // The upload reply keeps its images under "result", not under
                                    // "body" as the other replies here do.
                                    JSONArray images = obj.getJSONArray("result");
                                    List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
                                    Log.i("info", "imglist-" + imglist);
                                    String smalls = "";
                                    String larges = "";
                                    // Ids are joined with a trailing comma that the substring
                                    // below removes: ids 7 and 9 give "7,9," and then "7,9".
                                    for (ImageContainer ic : imglist) {
                                        smalls += ic.getSmall().getId() + ",";
                                        larges += ic.getLarge().getId() + ",";
                                    }
                                    carSmallimgs = smalls.substring(0, smalls.length() - 1);
                                    carLargeimgs = larges.substring(0, larges.length() - 1);
                                    // The car is saved only after the ids are in place, so it
                                    // refers to the uploaded image.
                                    doSubmitCar(carDetail);
                                } else {
                                    showCustomToast(obj.optInt("code") + " "  + obj.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error,
                                              String msg) {
                            stopProcess();
                            showCustomToast("图片上传失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Click listener for a tab button that holds a fixed tab index.
     */
    public class MyOnClickListener implements View.OnClickListener {

        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // setCurrentTab fires onTabChanged only when the tab actually changes, and that
            // listener updates the tag, the colours and the submit button.
            tabhost.setCurrentTab(index);
        }
    }

}
