/*
 * Activity screen where the signed-in user registers as a ride-sharing driver across four tabs:
 * driver details, car details, the car's insurance policies, and the seat layout, which ends in an
 * approval application. On creation it fetches everything already saved for the user and fills
 * each tab, enabling the next tab once the data that tab needs exists; an application in status 1
 * or 2 sends the user to FreeRideCarDetailActivity instead. Saving the driver or car may first
 * resize picked photos on a worker thread and hand the multipart body to mHandler on the main
 * thread, which uploads it. The returned image references are stored in fields before the JSON
 * record is sent. The seat grid shares seatList with its adapter, which keeps selection by
 * position, and the layout is uploaded only after the server confirms it may still be edited.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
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
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.CarApplyRecord;
import com.brabeno.app.activity.CollegeBus.model.CarInsurance;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.FreeRideInfos;
import com.brabeno.app.activity.CollegeBus.model.Seat;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectAreaActivity;
import com.brabeno.app.activity.SexSelectActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * Acts as its own pull-to-refresh listener for the insurance list; the field tag (1 to 4) records
 * the visible tab and decides what the submit button validates and whether resuming reloads
 * insurance.
 */
public class FreeRideCarAddActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	/**
	 * Four radio buttons act as the tab strip; each click listener moves the TabHost to its index,
	 * and onTabChanged then recolors and checks them.
	 */
	@Bind(R.id.tv_tab_1)
	RadioButton tvTab1;
	@Bind(R.id.tv_tab_2)
	RadioButton tvTab2;
	@Bind(R.id.tv_tab_3)
	RadioButton tvTab3;
	@Bind(R.id.tv_tab_4)
	RadioButton tvTab4;
	@Bind(R.id.tabhost)
	TabHost tabhost;

	@Bind(R.id.ivHeadPic)
	ImageView ivHeadPic;
	@Bind(R.id.head_pic_del_btn)
	ImageButton headPicDelBtn;
	@Bind(R.id.tv_name)
	TextView tvName;
	@Bind(com.brabeno.app.sxsfdx.R.id.tv_sex)
	TextView tvSex;
	@Bind(R.id.tv_nation)
	TextView tvNation;
	@Bind(R.id.et_height)
	EditText etHeight;
	@Bind(R.id.et_weight)
	EditText etWeight;
	@Bind(R.id.tv_blood)
	TextView tvBlood;
	@Bind(R.id.et_phone)
	EditText etPhone;
	@Bind(R.id.tv_birthday)
	TextView tvBirthday;
	@Bind(R.id.et_idcard)
	EditText etIdcard;
	@Bind(R.id.tv_native)
	TextView tvNative;
	@Bind(R.id.tv_party)
	TextView tvParty;
	@Bind(R.id.tv_culture)
	TextView tvCulture;
	@Bind(R.id.et_collegemajor)
	EditText etCollegemajor;
	@Bind(R.id.et_address)
	EditText etAddress;
	@Bind(R.id.et_drivelicense)
	EditText etDrivelicense;
	@Bind(R.id.et_dispatchorg)
	EditText etDispatchorg;
	@Bind(R.id.tv_allow_type)
	TextView tvAllowType;
	@Bind(R.id.tv_license_time)
	TextView tvLicenseTime;
	@Bind(R.id.tv_valid_date)
	TextView tvValidDate;
	@Bind(R.id.iv_attach_pic)
	ImageView ivAttachPic;
	@Bind(R.id.attach_pic_del_btn)
	ImageButton attachPicDelBtn;
	/**
	 * Request code for the driver-license photo picker; the head and car pickers use 100 and 101,
	 * sex and place selection use 333 and 222, and onActivityResult dispatches on these codes.
	 */
	private static final int REQUEST_ATTACH_MEDIA = 1000;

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
	@Bind(R.id.tv_situation)
	TextView tvSituation;
	@Bind(R.id.et_remark)
	EditText etRemark;
	@Bind(R.id.tv_car_valid_date)
	TextView tvCarValidDate;
	/**
	 * Bound to btn_save, which asks the server whether the seats may be edited before uploading
	 * the layout.
	 */
	@Bind(R.id.btn_save)
	TextView btnSaveSeat;

	/**
	 * Row count, column count and default seat price read by btn_create; rows and columns are
	 * limited to 1 through 3 there.
	 */
	@Bind(R.id.et_row_num)
	EditText etRowNum;
	@Bind(R.id.et_column_num)
	EditText etColumnNum;
	@Bind(R.id.et_default_price)
	EditText etDefaultPrice;
	@Bind(R.id.btn_create)
	TextView btnCreate;

	/**
	 * Holds the seat-type buttons; it is made visible once a grid exists, either from
	 * createGridView or from saved seats.
	 */
	@Bind(R.id.menu_layout)
	LinearLayout menuLayout;
	@Bind(R.id.btn_seat)
	TextView btnSeat;
	@Bind(R.id.btn_empty)
	TextView btnEmpty;
	@Bind(R.id.btn_driver)
	TextView btnDriver;
	@Bind(R.id.btn_door)
	TextView btnDoor;
	@Bind(R.id.btn_auto_num)
	TextView btnAutoNum;

	@Bind(R.id.btn_submit)
	TextView btnSubmit;

	/**
	 * Adapter over carInsuranceList; setInsuranceInfo refills that list in place, so the adapter
	 * keeps showing the same list object.
	 */
	private CarInsuranceListAdapter insuranceAdapter;
	@Bind(R.id.insurance_listView)
	XSwipeMenuListView insuranceListView;

	@Bind(R.id.btn_add_insurance)
	TextView btnAddInsurance;
	@Bind(R.id.btn_apply)
	TextView btnApply;

	/**
	 * Last place string returned by SelectAreaActivity under PLACECODE; it is shown in tvNative,
	 * whose text doSubmitDriver sends as the native place.
	 */
	private String placeValue = "";
	private static final String PLACECODE = "KEY_PLACECODE";
	private static final int PLACEREQUEST = 222;
	private static final int SEXREQUEST = 333;

	@Bind(R.id.linear1)
	LinearLayout linear1;
	@Bind(R.id.linear2)
	LinearLayout linear2;
	@Bind(R.id.linear3)
	LinearLayout linear3;
	@Bind(R.id.linear4)
	LinearLayout linear4;
	@Bind(android.R.id.tabs)
	TabWidget tabs;
	@Bind(android.R.id.tabcontent)
	FrameLayout tabcontent;
	@Bind(R.id.seat_grid)
	GridView seatGrid;

	@Bind(R.id.scrollView2)
	ScrollView scrollView2;

	private final int MAXROW = 3;
	private final int MAXCOLUMN = 3;
	private static final int REQUEST_HEAD_MEDIA = 100;
	private static final int REQUEST_CAR_PIC_MEDIA = 101;
	/**
	 * Visible tab, 1 to 4, kept in step by onTabChanged; validate saves the driver for 1 and the
	 * car for 2, and onResume reloads insurance for 3.
	 */
	private int tag = 1;

	/**
	 * Photos picked this session but not yet uploaded; a non-empty list makes validate upload
	 * before submitting, and the picker result handler keeps at most one item.
	 */
	private List<MediaItem> headPhotos = new ArrayList<>();

	/**
	 * Head portrait references, either loaded with the driver or joined from an upload's URLs;
	 * they are emptied when a new head photo is picked or the photo is deleted.
	 */
	private String headSmallimgs = "";
	private String headLargeimgs = "";
	private List<MediaItem> attachPics = new ArrayList<>();

	/**
	 * Driver-license image references; validate treats both being non-empty, with nothing new
	 * picked, as an already stored photo that needs no upload.
	 */
	private String picSmallimgs = "";
	private String picLargeimgs = "";
	private List<MediaItem> carPhotos = new ArrayList<>();

	/**
	 * Car image references; the car upload callback fills them with joined image ids and
	 * setCarInfo with the saved car's values.
	 */
	private String carSmallimgs = "";
	private String carLargeimgs = "";

	/**
	 * Saved driver and car, null until loaded; doSubmitDriver and doSubmitCar insert when given
	 * null and update otherwise, and the insurance, seat and apply calls read carDetail's id.
	 */
	private Driver driverDetail = null;
	private Car carDetail = null;
	/**
	 * Grid size and default price last accepted by btn_create or loaded with saved seats;
	 * createGridView and doSubmitSeat use them.
	 */
	private int row = 1;
	private int column = 1;
	private double oprice = 0;
	private SeatGridAdapter seatAdapter;
	/**
	 * Seat cells in grid order, row by row. The adapter holds a reference to this same list, so
	 * edits here show after notifyDataSetChanged; getAllInfos may replace the list object, and a
	 * new adapter is then built over it.
	 */
	private List<Seat> seatList = new ArrayList<>();
	private List<CarInsurance> carInsuranceList = new ArrayList<>();

	/**
	 * Set true once seats exist, whether loaded or just saved, so that entering tab 4 shows the
	 * apply button.
	 */
	private boolean isShowApplyBtn = false;
	/**
	 * Rejection reason sent by the server for an application in status 3.
	 */
	private String failedCause = "";
	/**
	 * Turned off while code writes into etCarNum so that the car-number watcher does not start
	 * another lookup.
	 */
	private boolean textwatcherEnable = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_ride_car_add);
		// Keeps the soft keyboard closed when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Views must be bound before getAllInfos runs, because its callback writes into them.
		initViews();
		getAllInfos();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from the insurance add or edit screen while tab 3 is visible reloads the list,
		// so the changes appear.
		if (tag == 3) {
			onRefresh();
		}
	}

	/**
	 * Binds views, builds the tabs and the insurance list with its swipe menu, starts the
	 * real-name lookup, and installs watchers that derive the birthday from the ID number and look
	 * a car up by its plate.
	 */
	private void initViews() {
		ButterKnife.bind(this);
		tvTab1.setOnClickListener(new MyOnClickListener(0));
		tvTab2.setOnClickListener(new MyOnClickListener(1));
		tvTab3.setOnClickListener(new MyOnClickListener(2));
		tvTab4.setOnClickListener(new MyOnClickListener(3));
		// setup must run before addTab for a TabHost bound from a layout; each tab's content is
		// one of the linear1 to linear4 containers.
		tabhost.setup();
		tabhost.addTab(tabhost.newTabSpec("tab1").setIndicator("1").setContent(R.id.linear1));
		tabhost.addTab(tabhost.newTabSpec("tab2").setIndicator("2").setContent(R.id.linear2));
		tabhost.addTab(tabhost.newTabSpec("tab3").setIndicator("3").setContent(R.id.linear3));
		tabhost.addTab(tabhost.newTabSpec("tab4").setIndicator("4").setContent(R.id.linear4));
		tabhost.setOnTabChangedListener(new android.widget.TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// The visible tab's text is white; the others are dark when enabled and grey when
				// disabled. setDriverInfo, setCarInfo and setInsuranceInfo enable tabs 2, 3 and 4
				// respectively.
				if (tabId.equals("tab1")) {
					tvTab1.setTextColor(Color.parseColor("#ffffff"));
					if (tvTab2.isEnabled()) {
						tvTab2.setTextColor(Color.parseColor("#333333"));
					}else{
						tvTab2.setTextColor(Color.parseColor("#999999"));
					}
					if (tvTab3.isEnabled()) {
						tvTab3.setTextColor(Color.parseColor("#333333"));
					}else {
						tvTab3.setTextColor(Color.parseColor("#999999"));
					}
					if (tvTab4.isEnabled()) {
						tvTab4.setTextColor(Color.parseColor("#333333"));
					}else {
						tvTab4.setTextColor(Color.parseColor("#999999"));
					}
					tvTab1.setChecked(true);
					tvTab2.setChecked(false);
					tvTab3.setChecked(false);
					tvTab4.setChecked(false);
					tag = 1;
					btnSubmit.setVisibility(View.VISIBLE);
					btnApply.setVisibility(View.GONE);
				} else if (tabId.equals("tab2")) {
					tvTab1.setTextColor(Color.parseColor("#333333"));
					tvTab2.setTextColor(Color.parseColor("#ffffff"));
					if (tvTab3.isEnabled()) {
						tvTab3.setTextColor(Color.parseColor("#333333"));
					}else {
						tvTab3.setTextColor(Color.parseColor("#999999"));
					}
					if (tvTab4.isEnabled()) {
						tvTab4.setTextColor(Color.parseColor("#333333"));
					}else {
						tvTab4.setTextColor(Color.parseColor("#999999"));
					}
					tvTab1.setChecked(false);
					tvTab2.setChecked(true);
					tvTab3.setChecked(false);
					tvTab4.setChecked(false);
					tag = 2;
					btnSubmit.setVisibility(View.VISIBLE);
					btnApply.setVisibility(View.GONE);
				} else if (tabId.equals("tab3")) {
					tvTab1.setTextColor(Color.parseColor("#333333"));
					tvTab2.setTextColor(Color.parseColor("#333333"));
					tvTab3.setTextColor(Color.parseColor("#ffffff"));
					if (tvTab4.isEnabled()) {
						tvTab4.setTextColor(Color.parseColor("#333333"));
					}else {
						tvTab4.setTextColor(Color.parseColor("#999999"));
					}
					tvTab1.setChecked(false);
					tvTab2.setChecked(false);
					tvTab3.setChecked(true);
					tvTab4.setChecked(false);
					tag = 3;
					// The insurance tab has no submit action, so both footer buttons are hidden.
					btnSubmit.setVisibility(View.GONE);
					btnApply.setVisibility(View.GONE);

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
					btnSubmit.setVisibility(View.GONE);
					// The apply button shows only after a seat layout exists; otherwise it stays
					// hidden, as the other branches left it.
					if(isShowApplyBtn){
						btnApply.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// Pull-to-refresh reloads insurance through onRefresh; load-more is off, and onLoadMore
		// only closes its footer.
		insuranceListView.setPullRefreshEnable(true);
		insuranceListView.setPullLoadEnable(false);
		insuranceListView.setXListViewListener(this);
		insuranceAdapter = new CarInsuranceListAdapter(context, carInsuranceList);
		insuranceListView.setAdapter(insuranceAdapter);
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Menu index 0 is edit and 1 is delete, matching the switch in the menu click
				// listener below.
				SwipeMenuItem modifyItem = new SwipeMenuItem(context);
				modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				modifyItem.setWidth(dp2px(90));
				modifyItem.setTitle("编辑");
				modifyItem.setTitleSize(14);
				modifyItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(modifyItem);

				SwipeMenuItem delItem = new SwipeMenuItem(context);
				delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				delItem.setWidth(dp2px(90));
				delItem.setTitle("删除");
				delItem.setTitleSize(14);
				delItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(delItem);
			}
		};
		// set creator
		insuranceListView.setMenuCreator(creator);
		// listener item click event
		insuranceListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The swipe position indexes carInsuranceList directly, the list the adapter
				// shows.
				final CarInsurance insurance = carInsuranceList.get(position);
				switch (index) {
					case 0:
						// Edit opens the add screen with the existing record and the car id;
						// coming back while on tab 3 reloads the list through onResume.
						startActivity(new Intent(context, CarInsuranceAddActivity.class).putExtra("carId", carDetail.getId()).putExtra("insurance", insurance));
						break;
					case 1:
						// Delete asks for confirmation first; the listeners are attached to
						// okButton and cancelButton after CustomDialog is called, and confirming
						// deletes by the id captured above.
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

		insuranceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A plain row tap opens CarInsuranceDetailActivity with that row's record.
				CarInsurance item = ((CarInsurance) parent.getItemAtPosition(position));
				Intent intent = new Intent(context, CarInsuranceDetailActivity.class);
				intent.putExtra("insurance", item);
				startActivity(intent);
			}
		});
		// Fetches the user's real name into tvName and tags it with the user id, which
		// doSubmitDriver reads as the driver's user id.
		getMyTrueName(AppConstants.TOKENINFO.getUserId());

		etIdcard.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A valid ID number is copied into the license field, and its birth date is taken
				// from zero-based characters 6 to 13: an ID holding 19900515 there sets tvBirthday
				// to 1990-05-15.
				if (CheckInput.isIDNumber(s.toString())) {
					etDrivelicense.setText(s.toString());
					String idStr = s.toString();
					tvBirthday.setText(idStr.substring(6, 10) + "-" + idStr.substring(10, 12) + "-" + idStr.substring(12, 14));
				}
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
				// A plate of seven or more characters triggers a lookup; the flag stops writes
				// made by setCarInfo from starting another one.
				if (textwatcherEnable && s.toString().length() >= 7) {
					getCarInfoByCarNum(s.toString());
				}
			}
		});
	}

	/**
	 * Looks a car up by plate for this user. On code 200 the car becomes carDetail and fills the
	 * car tab only when its ps is "1", the value doSubmitCar gives new cars; any other reply,
	 * parse error or network failure leaves the form as it was.
	 */
	private void getCarInfoByCarNum(String carNum) {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("carNum", carNum);
		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/schoolcar/CarGetByCarNum", params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = responseInfo.result.toString();
				try {
					JSONObject object = new JSONObject(result);
					if (object.optInt("code") == 200) {
						JSONObject body = object.getJSONObject("body");
						Car car = JSONBuilder.getBuilder().jsonToObject(body.toString(), Car.class);
						if(car.getPs().equals("1")){
							carDetail = car;
							// setCarInfo rewrites etCarNum, which would otherwise fire the watcher
							// again and repeat this lookup.
							textwatcherEnable=false;
							setCarInfo(carDetail);
							textwatcherEnable=true;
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

	@Override
	public void onLoadMore() {
		insuranceListView.stopLoadMore();
	}

	/**
	 * Single click handler for every bound control, dispatched on view id; selectors open dialogs
	 * or activities whose results end up in the tapped view's text and tag.
	 */
	@OnClick({R.id.iv_pic, R.id.pic_del_btn, R.id.tv_car_category, R.id.ivHeadPic, R.id.head_pic_del_btn, R.id.tv_buy_time, R.id.tv_native, R.id.tv_situation, R.id.tv_valid_date, R.id.btn_save, com.brabeno.app.sxsfdx.R.id.tv_sex, R.id.btn_create, R.id.btn_seat, R.id.btn_empty, R.id.btn_door,R.id.btn_submit,R.id.tv_birthday, R.id.tv_blood,
			 R.id.tv_nation, R.id.tv_party, R.id.tv_culture, R.id.tv_allow_type, R.id.tv_license_time,
			 R.id.iv_attach_pic, R.id.attach_pic_del_btn,R.id.btn_apply,R.id.tv_car_valid_date,
			R.id.btn_add_insurance,R.id.btn_driver, R.id.btn_auto_num})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.pic_del_btn:
				// Deleting the car photo clears the picked file and the stored references, so the
				// next car save sends empty image fields; the view returns to its placeholder.
				carSmallimgs = "";
				carLargeimgs = "";
				carPhotos.clear();
				ivCarPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ivCarPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				ivCarPic.setImageResource(R.drawable.home_button_info_normal);
				carPicDelBtn.setVisibility(View.GONE);
				break;
			case R.id.btn_save:
				// Hides the keyboard, then asks the server whether seats may be edited; the upload
				// itself happens in that callback.
				setSoftInputOff(view.getWindowToken());
				checkCanEdit();
				break;
			case R.id.btn_submit:
				validate();
				break;
			case R.id.ivHeadPic:
				MediaOptions.Builder builder = new MediaOptions.Builder();
				MediaOptions options = builder.canSelectMultiPhoto(false).build();
				if (options != null) {
					MediaPickerActivity.open(this, REQUEST_HEAD_MEDIA, options);
				}
				break;
			case R.id.head_pic_del_btn:
				headSmallimgs = "";
				headLargeimgs = "";
				headPhotos.clear();
				ivHeadPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ivHeadPic.setImageResource(R.drawable.home_button_info_normal);
				headPicDelBtn.setVisibility(View.GONE);
				break;
			case com.brabeno.app.sxsfdx.R.id.tv_sex:
				Intent sexintent = new Intent(context, SexSelectActivity.class);
				startActivityForResult(sexintent, SEXREQUEST);
				break;
			case R.id.tv_nation:
				showSelectDialog(2, tvNation);
				break;
			case R.id.tv_native:
				Intent mIntent = new Intent(context, SelectAreaActivity.class);
				startActivityForResult(mIntent, PLACEREQUEST);
				break;
			case R.id.iv_pic:
				MediaOptions.Builder builder1 = new MediaOptions.Builder();
				MediaOptions options1 = builder1.canSelectMultiPhoto(false).build();
				if (options1 != null) {
					MediaPickerActivity.open(this, REQUEST_CAR_PIC_MEDIA, options1);
				}
				break;
			case R.id.tv_car_category:
				showCarDicSelectDialog(2, tvCarCategory);
				break;
			case R.id.tv_situation:
				showCarDicSelectDialog(3, tvSituation);
				break;
			case R.id.tv_buy_time:
				showDateSelecterNormal(tvBuyTime);
				break;
			case R.id.tv_valid_date:
				showDateSelecterNormal(tvValidDate);
				break;
			case R.id.btn_create:
				setSoftInputOff(view.getWindowToken());
				// Checks run in order and stop at the first problem. An out-of-range row or column
				// count is reset to the nearest limit in its field, but the grid is only built on
				// a later press.
				if (TextUtils.isEmpty(etRowNum.getText().toString())) {
					showCustomToast("请设置行数");
				} else if (!TextUtils.isEmpty(etRowNum.getText().toString()) && Integer.parseInt(etRowNum.getText().toString()) > 3) {
					showCustomToast("最大行数为3");
					etRowNum.setText("3");
				} else if (!TextUtils.isEmpty(etRowNum.getText().toString()) && Integer.parseInt(etRowNum.getText().toString()) < 1) {
					showCustomToast("最小行数为1");
					etRowNum.setText("1");
				} else if (TextUtils.isEmpty(etColumnNum.getText().toString())) {
					showCustomToast("请设置列数");
				} else if (!TextUtils.isEmpty(etColumnNum.getText().toString()) && Integer.parseInt(etColumnNum.getText().toString()) > 3) {
					showCustomToast("最大列数为3");
					etColumnNum.setText("3");
				} else if (!TextUtils.isEmpty(etColumnNum.getText().toString()) && Integer.parseInt(etColumnNum.getText().toString()) < 1) {
					showCustomToast("最小列数为1");
					etColumnNum.setText("1");
				} else if(TextUtils.isEmpty(etDefaultPrice.getText().toString())){
					showCustomToast("请设置默认价格");
				}else if(parsePriceOrNaN(etDefaultPrice.getText().toString())==0){
					showCustomToast("默认价格不能为0");
				}else {
					row = Integer.parseInt(etRowNum.getText().toString());
					column = Integer.parseInt(etColumnNum.getText().toString());
					try{
						oprice = Double.parseDouble(etDefaultPrice.getText().toString());
					}catch(NumberFormatException e){
						showCustomToast("请输入正确的价格");
						break;
					}
					// Rounds to two decimals and restores the leading zero that the #.00 pattern
					// drops: 0.5 formats as .50 and becomes 0.50, and 12.5 becomes 12.50. oprice
					// is parsed again so that it matches the text shown.
					String priceStr = new DecimalFormat( "#.00" ).format(oprice);
					etDefaultPrice.setText(priceStr.startsWith(".") ? "0"+priceStr : priceStr);
					oprice = Double.parseDouble(etDefaultPrice.getText().toString());
					// Rebuilding replaces every cell, so earlier types, numbers and prices are
					// lost.
					createGridView();
				}
				break;
			case R.id.btn_seat:
				// Each type button acts on the positions from getSelectedIds, e.g. "0,2" for the
				// first and third cells. This one turns them back into normal seats with no number
				// and the default price, so they need auto-numbering or manual numbers before
				// saving.
				if (TextUtils.isEmpty(seatAdapter.getSelectedIds())) {
					showCustomToast("尚未选择");
				} else {
					String[] ids = seatAdapter.getSelectedIds().split(",");
					for (String id : ids) {
						int pos = Integer.parseInt(id);
						Seat seat = seatList.get(pos);
						// 0: normal seat
						seat.setType(0);
						seat.setSeatNum("");
						seat.setSeatPrice(oprice);
						seatList.set(pos, seat);
					}
					// Clearing the selection also calls notifyDataSetChanged, which redraws the
					// cells with their new types.
					seatAdapter.unSelectAll();
				}
				break;
			case R.id.btn_empty:
				if (TextUtils.isEmpty(seatAdapter.getSelectedIds())) {
					showCustomToast("尚未选择");
				} else {
					// Aisle, driver and door cells lose their number and get price 0; checkCanEdit
					// and checkSeatNum only look at normal seats.
					String[] ids = seatAdapter.getSelectedIds().split(",");
					for (String id : ids) {
						int pos = Integer.parseInt(id);
						Seat seat = seatList.get(pos);
						// 4: aisle
						seat.setType(4);
						seat.setSeatNum("");
						seat.setSeatPrice(0);
						seatList.set(pos, seat);
					}
					seatAdapter.unSelectAll();
				}
				break;
			case R.id.btn_driver:
				if (TextUtils.isEmpty(seatAdapter.getSelectedIds())) {
					showCustomToast("尚未选择");
				} else {
					String[] ids = seatAdapter.getSelectedIds().split(",");
					for (String id : ids) {
						int pos = Integer.parseInt(id);
						Seat seat = seatList.get(pos);
						// 1: driver
						seat.setType(1);
						seat.setSeatNum("");
						seat.setSeatPrice(0);
						seatList.set(pos, seat);
					}
					seatAdapter.unSelectAll();
				}
				break;
			case R.id.btn_door:
				if (TextUtils.isEmpty(seatAdapter.getSelectedIds())) {
					showCustomToast("尚未选择");
				} else {
					String[] ids = seatAdapter.getSelectedIds().split(",");
					for (String id : ids) {
						int pos = Integer.parseInt(id);
						Seat seat = seatList.get(pos);
						// 2: door
						seat.setType(2);
						seat.setSeatNum("");
						seat.setSeatPrice(0);
						seatList.set(pos, seat);
					}
					seatAdapter.unSelectAll();
				}
				break;
			case R.id.btn_auto_num:
				// Renumbers normal seats from 1 in grid order, skipping the other types.
				autoCreateNum(seatList);
				break;
			case R.id.tv_birthday:
				showDateSelecterNormal(tvBirthday);
				break;

			case R.id.tv_blood:
				// Blood type is chosen from two array resources; doSubmitDriver sends tvBlood's
				// tag, not its text.
				showSelectDialog(R.array.blood_item1, R.array.blood_code, tvBlood);
				break;
			case R.id.tv_party:
				showSelectDialog(4, tvParty);
				break;
			case R.id.tv_culture:
				showSelectDialog(6, tvCulture);
				break;
			case R.id.tv_allow_type:
				showCarDicSelectDialog(1, tvAllowType);
				break;
			case R.id.tv_license_time:
				showDateSelecterNormal(tvLicenseTime);
				break;
			case R.id.iv_attach_pic:
				MediaOptions.Builder builder99 = new MediaOptions.Builder();
				MediaOptions options99 = builder99.canSelectMultiPhoto(false).build();
				if (options99 != null) {
					MediaPickerActivity.open(this, REQUEST_ATTACH_MEDIA, options99);
				}
				break;
			case R.id.attach_pic_del_btn:
				picSmallimgs = "";
				picLargeimgs = "";
				attachPics.clear();
				ivAttachPic.setImageResource(R.drawable.cover_pic);
				ivAttachPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				attachPicDelBtn.setVisibility(View.GONE);
				break;
			case R.id.btn_apply:
				doCreateApply();
				break;
			case R.id.tv_car_valid_date:
				showYearMonthSelecter(tvCarValidDate);
				break;
			case R.id.btn_add_insurance:
				// Adding insurance needs the car id, so carDetail must already be loaded.
				startActivity(new Intent(context, CarInsuranceAddActivity.class).putExtra("carId", carDetail.getId()));
				break;
			default:
				break;
		}
	}

	/**
	 * Fills the driver tab from a saved Driver and enables tab 2. Selector fields get display text
	 * plus a code in their tag, and the tag is what doSubmitDriver sends; the head portrait keeps
	 * URLs, while the license photo keeps the ids of the first image.
	 */
	private void setDriverInfo(Driver mDetail){
		tvTab2.setEnabled(true);
		if (tag==2) {
			// Tab 2's text is white when it is the visible tab and dark otherwise, the same colors
			// onTabChanged uses.
			tvTab2.setTextColor(Color.parseColor("#ffffff"));
		}else{
			tvTab2.setTextColor(Color.parseColor("#333333"));
		}
		tvDriver.setText(mDetail.getName());
		tvDriver.setTag(mDetail.getId());
		tvAllowType.setText(mDetail.getdModels());
		tvAllowType.setTag(mDetail.getDriveModels());
		String url = mDetail.getSmallUrl();
		headSmallimgs = TextUtils.isEmpty(mDetail.getSmallUrl()) ? "" : mDetail.getSmallUrl();
		headLargeimgs = TextUtils.isEmpty(mDetail.getLargeUrl()) ? "" : mDetail.getLargeUrl();
		if (!TextUtils.isEmpty(url)) {
			ivHeadPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(url, ivHeadPic, App.getPortraitImageLoaderDisplayOpition());
			headPicDelBtn.setVisibility(View.VISIBLE);
		} else {
			ivHeadPic.setImageResource(R.drawable.home_button_info_normal);
		}
		tvName.setText(mDetail.getName());
		tvName.setTag(mDetail.getUserId());
		// Sex codes "0" and "1" map to the two labels; any other value clears both text and tag,
		// so doSubmitDriver sends no sex.
		if("0".equals(mDetail.getSex())){
			tvSex.setText("男");
			tvSex.setTag("0");
		}else if("1".equals(mDetail.getSex())){
			tvSex.setText("女");
			tvSex.setTag("1");
		}else{
			tvSex.setText("");
			tvSex.setTag(null);
		}
		tvNation.setText(mDetail.getNationName());
		tvNation.setTag(mDetail.getNation());
		etHeight.setText(mDetail.getHeight());
		etWeight.setText(mDetail.getWeight());
		// Blood is displayed by mapping the stored code through the same two arrays the selector
		// uses.
		transValue(R.array.blood_item1, R.array.blood_code, tvBlood, mDetail.getBlood());
		etPhone.setText(mDetail.getPhone());
		tvBirthday.setText(mDetail.getBirthday());
		// Setting the ID fires its watcher: a valid ID replaces the birthday set just above with
		// the one derived from it, and writes the license field, which the saved license number
		// below then overwrites.
		etIdcard.setText(mDetail.getIdCard());
		tvNative.setText(mDetail.getNativePlace());
		tvParty.setText(mDetail.getPartyName());
		tvParty.setTag(mDetail.getParty());
		tvCulture.setText(mDetail.getDegree());
		tvCulture.setTag(mDetail.getEduHistory());
		etCollegemajor.setText(mDetail.getCollegeName());
		etAddress.setText(mDetail.getAddress());
		etDrivelicense.setText(mDetail.getDriverLicense());
		etDispatchorg.setText(mDetail.getAuthorizedBy());
		tvLicenseTime.setText(mDetail.getReceivedDate());
		tvValidDate.setText(mDetail.getUsefulLife());
		String purl = "";
		// A missing image array or entry throws inside this block and is caught, which leaves the
		// placeholder image shown.
		try {
			ImageContainer[] image = mDetail.getImage();
			purl = image[0].getLarge().getUrl();
			picSmallimgs = image[0].getSmall().getId();
			picLargeimgs = image[0].getLarge().getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(purl)) {
			ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The height is the screen's width-to-height ratio times the width minus 40dp: on a
			// 1080x1920 screen where 40dp is 120px, 1080/1920 x 960 = 540px.
			ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ((float) dm.widthPixels / (float) dm.heightPixels * (float) (dm.widthPixels - dp2px(40)))));
			ImageLoader.getInstance().displayImage(purl, ivAttachPic, App.getImageLoaderDisplayOpition());
			attachPicDelBtn.setVisibility(View.VISIBLE);
		} else {
			ivAttachPic.setImageResource(R.drawable.cover_pic);
		}
	}

	/**
	 * Fills the car tab from a Car and enables tab 3; callers turn textwatcherEnable off around
	 * this call because it writes etCarNum.
	 */
	private void setCarInfo(Car carDetail){
		tvTab3.setEnabled(true);
		if (tag == 3) {
			tvTab3.setTextColor(Color.parseColor("#ffffff"));
		} else {
			tvTab3.setTextColor(Color.parseColor("#333333"));
		}
		String url = "";
		try {
			// Only the first image's large URL is shown; a missing array or entry is caught and
			// the placeholder is used.
			url = carDetail.getImage()[0].getLarge().getUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(url)) {
			ivCarPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ivCarPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ((float) dm.widthPixels / (float) dm.heightPixels * (float) (dm.widthPixels - dp2px(40)))));
			ImageLoader.getInstance().displayImage(url, ivCarPic, App.getImageLoaderDisplayOpition());
			carPicDelBtn.setVisibility(View.VISIBLE);
		} else {
			ivCarPic.setImageResource(R.drawable.cover_pic);
		}
		// The stored small and large references are kept, so saving without picking a new photo
		// sends them again.
		carSmallimgs = TextUtils.isEmpty(carDetail.getSmallImageUrl()) ? "" : carDetail.getSmallImageUrl();
		carLargeimgs = TextUtils.isEmpty(carDetail.getLargeImageUrl()) ? "" : carDetail.getLargeImageUrl();
		etCarNum.setText(carDetail.getCarNum());
		tvCarCategory.setText(carDetail.getCarCategory());
		tvCarCategory.setTag(carDetail.getVehicleCategory());
		tvDriver.setText(carDetail.getDriverName());
		tvDriver.setTag(carDetail.getDriverId());
		etSeatCount.setText("" + carDetail.getSeatNum());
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
		tvCarValidDate.setText(carDetail.getValidDate());
		etRemark.setText(carDetail.getRemark());
		// Scrolls the car form back to its top after refilling it.
		scrollView2.smoothScrollTo(0, 0);
	}

	/**
	 * Enables tab 4 and replaces the list contents in place, so the adapter, which holds the same
	 * list, shows the new rows.
	 */
	private void setInsuranceInfo(List<CarInsurance> tmplist){
		tvTab4.setEnabled(true);
		if (tag == 4) {
			tvTab4.setTextColor(Color.parseColor("#ffffff"));
		} else {
			tvTab4.setTextColor(Color.parseColor("#333333"));
		}
		carInsuranceList.clear();
		carInsuranceList.addAll(tmplist);
		insuranceAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows a saved layout. The grid size is read from the first seat, because createGridView
	 * stores the same counts on every seat; the adapter is built over seatList, which the caller
	 * has just assigned, and the apply button is unlocked.
	 */
	private void setSeatInfo(List<Seat> tmplist){
		isShowApplyBtn = true;
		row = tmplist.get(0).getRow();
		column = tmplist.get(0).getColumn();
		etRowNum.setText("" + row);
		etColumnNum.setText("" + column);
		seatGrid.setNumColumns(column);
		seatAdapter = new SeatGridAdapter(context, seatList, column);
		seatGrid.setAdapter(seatAdapter);
		seatAdapter.notifyDataSetChanged();
		menuLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Loads the user's driver, car, insurance and seats in one request and fills each tab. The
	 * cache expiry of 0 keeps a reload after saving from being answered with a cached reply.
	 */
	private void getAllInfos() {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);

		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/schoolcar/getInformationsByUserId", params, new RequestCallBack<String>() {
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
					if (obj.optInt("code") == 200) {
						JSONObject body = obj.getJSONObject("body");
						FreeRideInfos infos = JSONBuilder.getBuilder().jsonToObject(body.toString(), FreeRideInfos.class);
						if (infos != null) {
							if(infos.getDriver() != null){
								driverDetail = infos.getDriver();
								// Statuses 1 and 2 send the user to the detail page and close this
								// screen, and 1 is the status doCreateApply files; status 3 shows
								// the rejection reason, when there is one, and still fills the
								// form.
								if(driverDetail.getApplyStatus().equals("1")||driverDetail.getApplyStatus().equals("2")){
									stopProcess();
									startActivity(new Intent(context, FreeRideCarDetailActivity.class));
									finish();
									return;
								}else if(driverDetail.getApplyStatus().equals("3")){
									failedCause = infos.getRemarks();
									if (!TextUtils.isEmpty(failedCause)) {
										SimpleDialog(context, "您的申请未通过", "原因：" + failedCause, null);
									}
								}
								setDriverInfo(driverDetail);
							}
							if(infos.getCar() != null){
								carDetail = infos.getCar();
								// Same guard as in getCarInfoByCarNum: setCarInfo writes etCarNum,
								// which must not start a lookup.
								textwatcherEnable=false;
								setCarInfo(carDetail);
								textwatcherEnable=true;
							}
							if(infos.getCarInsurances() != null && infos.getCarInsurances().size()>0){
								List<CarInsurance> list = infos.getCarInsurances();
								setInsuranceInfo(list);
							}
							if(infos.getSeats() != null && infos.getSeats().size()>0){
								// seatList now refers to the server's list, so setSeatInfo builds
								// a new adapter over it instead of reusing an older one.
								seatList = infos.getSeats();
								setSeatInfo(seatList);
							}
						}
						stopProcess();
					}else{
						stopProcess();
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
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
	 * Fetches the member record for userId and writes the name from whichever student, employee or
	 * alumni bean its type selects into tvName, tagged with the current user id. Parse errors are
	 * logged, and a failed request does nothing, so tvName may stay empty and validate then
	 * refuses the driver save.
	 */
	private void getMyTrueName(String userId) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/orgMember/getMemberByUserId", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.getInt("code") == 200 && obj.has("body")) {
						UserMember userMember = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), UserMember.class);
						switch (userMember.getType()) {
							case 0: // student
								OrganStudentBean ostudent = userMember.getStudentBean();
								if (ostudent != null) {
									tvName.setText(ostudent.getName());
									tvName.setTag(AppConstants.TOKENINFO.getUserId());
								}
								break;
							case 1: // employee
								OrganEmployeeBean oemployee = userMember.getEmployeeBean();
								if (oemployee != null) {
									tvName.setText(oemployee.getName());
									tvName.setTag(AppConstants.TOKENINFO.getUserId());
								}
								break;
							case 2: // alumni
								AlumniInfo alumni = userMember.getAlumniInfo();
								if (alumni != null) {
									tvName.setText(alumni.getName());
									tvName.setTag(AppConstants.TOKENINFO.getUserId());
								}
								break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}



	/**
	 * Routes picker results by request code. Each photo result keeps only the first item, empties
	 * the stored references for that image so validate uploads the new file, and previews it from
	 * its local path.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_HEAD_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList != null) {
				headSmallimgs = "";
				headLargeimgs = "";
				headPhotos.clear();
				MediaItem mediaItem = mMediaSelectedList.get(0);
				headPhotos.add(mediaItem);
				String path = mediaItem.getPathOrigin(context);
				ivHeadPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage("file://" + path, ivHeadPic);
				headPicDelBtn.setVisibility(View.VISIBLE);
			}
		} else if (requestCode == REQUEST_ATTACH_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList != null) {
				picSmallimgs = "";
				picLargeimgs = "";
				attachPics.clear();
				MediaItem mediaItem = mMediaSelectedList.get(0);
				attachPics.add(mediaItem);
				String path = mediaItem.getPathOrigin(context);
				ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ((float) dm.widthPixels / (float) dm.heightPixels * (float) (dm.widthPixels - dp2px(40)))));

				ImageLoader.getInstance().displayImage("file://" + path, ivAttachPic);
				attachPicDelBtn.setVisibility(View.VISIBLE);
			}
		} else if (requestCode == SEXREQUEST && resultCode == RESULT_OK) {
			// SexSelectActivity returns 0, 1 or -1; -1 clears the selection, and any other value
			// leaves it unchanged.
			String s = data.getExtras().get("KEY_SEXCODE").toString();
			int res = Integer.parseInt(s);
			if(res==0){
				tvSex.setText("男");
				tvSex.setTag("0");
			}else if(res==1){
				tvSex.setText("女");
				tvSex.setTag("1");
			}else if(res==-1){
				tvSex.setText("");
				tvSex.setTag(null);
			}
		} else if (requestCode == PLACEREQUEST && resultCode == RESULT_OK) {
			placeValue = data.getExtras().get(PLACECODE).toString();
			tvNative.setText(placeValue);
		}else if (requestCode == REQUEST_CAR_PIC_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList != null) {
				carSmallimgs = "";
				carLargeimgs = "";
				carPhotos.clear();
				MediaItem mediaItem = mMediaSelectedList.get(0);
				carPhotos.add(mediaItem);
				String path = mediaItem.getPathOrigin(context);
				ivCarPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ivCarPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ((float) dm.widthPixels / (float) dm.heightPixels * (float) (dm.widthPixels - dp2px(40)))));
				ImageLoader.getInstance().displayImage("file://" + path, ivCarPic);
				carPicDelBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Checks the form of the visible tab and starts its save chain; for tabs 3 and 4 nothing
	 * happens.
	 */
	private void validate() {
		switch (tag) {
			case 1:
				// Required in order: name, a well-formed mobile number, a well-formed ID number, a
				// license number that passes the same ID check, an allowed vehicle type, and a
				// license photo that is either stored or picked.
				if (TextUtils.isEmpty(tvName.getText().toString())) {
					showCustomToast("姓名不能为空");
				} else if (TextUtils.isEmpty(etPhone.getText().toString())) {
					showCustomToast("手机号不能为空");
				} else if (!CheckInput.isMobileNO(etPhone.getText().toString())) {
					showCustomToast("手机号格式不正确");
				} else if (TextUtils.isEmpty(etIdcard.getText().toString())) {
					showCustomToast("身份证号不能为空");
				} else if (!TextUtils.isEmpty(etIdcard.getText().toString().trim()) && !CheckInput.isIDNumber(etIdcard.getText().toString().trim())) {
					showCustomToast("身份证号格式不正确");
				} else if (TextUtils.isEmpty(etDrivelicense.getText().toString())) {
					showCustomToast("驾驶证号不能为空");
				} else if (!TextUtils.isEmpty(etDrivelicense.getText().toString().trim()) && !CheckInput.isIDNumber(etDrivelicense.getText().toString().trim())) {
					showCustomToast("驾驶证号格式不正确");
				} else if (TextUtils.isEmpty(tvAllowType.getText().toString())) {
					showCustomToast("准驾车型不能为空");
				} else if ((TextUtils.isEmpty(picSmallimgs) || TextUtils.isEmpty(picLargeimgs)) && attachPics.size() == 0) {
					showCustomToast("驾驶证照片不能为空");
				} else if (headPhotos.size() > 0) {
					showProcess();
					new Thread() {
						@Override
						public void run() {
							getHeadMultipartEntity();
						}
					}.start();
				} else if (!TextUtils.isEmpty(picSmallimgs) && !TextUtils.isEmpty(picLargeimgs) && attachPics.size() == 0) {
					doSubmitDriver(driverDetail);
				} else if (attachPics.size() > 0) {
					showProcess();
					new Thread() {
						@Override
						public void run() {
							getAttachMultipartEntity();
						}
					}.start();
				}
				break;

			case 2:
				if (TextUtils.isEmpty(etCarNum.getText().toString())) {
					showCustomToast("车牌号不能为空");
				} else if (TextUtils.isEmpty(tvCarCategory.getText().toString())) {
					showCustomToast("车辆类别不能为空");
				} else if (TextUtils.isEmpty(tvDriver.getText().toString())) {
					showCustomToast("驾驶员不能为空");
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
				} else if (!TextUtils.isEmpty(carSmallimgs) && !TextUtils.isEmpty(carLargeimgs) && carPhotos.size() == 0) {
					doSubmitCar(carDetail);
				} else if (carPhotos.size() > 0) {
					showProcess();
					new Thread() {
						@Override
						public void run() {
							getCarMultipartEntity();
						}
					}.start();
				}else{
					doSubmitCar(carDetail);
				}

				break;
		}
	}

	/**
	 * Runs on a worker thread. Each picked head photo is resized with twice the screen width and
	 * height as bounds and added as an images part named after its file; userId and tokenId fall
	 * back to "1" when null, and the entity is posted to mHandler with what 100. A photo that
	 * throws IOException is left out.
	 */
	private void getHeadMultipartEntity() {
		try {
			MultipartEntity reqEntity = new MultipartEntity();
			for (int i = 0; i < headPhotos.size(); i++) {
				try {
					Bitmap bitmap = BitmapUtil.getResizedBitmap(context, headPhotos.get(i).getUriOrigin(), dm.widthPixels * 2, dm.heightPixels * 2);
					String path = headPhotos.get(i).getPathOrigin(context);
					// The part name is the text after the last slash, so a path ending in
					// /DCIM/a.jpg gives a.jpg.
					String name = path.substring(path.lastIndexOf("/") + 1, path.length());
					reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
			reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId()));
			Message message = new Message();
			message.obj = reqEntity;
			message.what = 100;
			mHandler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the head builder, but for the picked license photos, posting what 300 so mHandler
	 * starts the license upload.
	 */
	private void getAttachMultipartEntity() {
		try {
			MultipartEntity reqEntity = new MultipartEntity();
			for (int i = 0; i < attachPics.size(); i++) {
				try {
					Bitmap bitmap = BitmapUtil.getResizedBitmap(context, attachPics.get(i).getUriOrigin(), dm.widthPixels * 2, dm.heightPixels * 2);
					String path = attachPics.get(i).getPathOrigin(context);
					String name = path.substring(path.lastIndexOf("/") + 1, path.length());
					reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
			reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId()));
			Message message = new Message();
			message.obj = reqEntity;
			message.what = 300;
			mHandler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the head entity to the media upload service behind a progress dialog. On code 200 the
	 * returned images' small and large URLs are comma-joined into headSmallimgs and headLargeimgs,
	 * and then a pending license photo is uploaded or the driver is submitted.
	 */
	private void upLoadImageHead(MultipartEntity reqEntity) {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://server.example:8088/media/upload/image", params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					setProcessMsg("上传图片");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						// Progress is current over total as a percentage: 512 of 2048 bytes shows
						// 25%.
						setProcessMsg("进度: " + (int) (current / (float) total * 100) + "%");
					} else {
						setProcessMsg("进度: " + (int) (current / (float) total * 100) + "%");
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					String result = responseInfo.result;
					Log.i("info", "result===" + result);
					try {
						JSONObject obj = new JSONObject(result);
						if (obj.optInt("code") == 200) {
							JSONArray images = obj.getJSONArray("result");
							List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
							Log.i("info", "imglist-" + imglist);
							String smalls = "";
							String larges = "";
							for (ImageContainer ic : imglist) {
								smalls += (ic.getSmall().getUrl() + ",");
								larges += (ic.getLarge().getUrl() + ",");
							}
							// Dropping the last character removes the trailing comma: URLs a and b
							// give "a,b".
							headSmallimgs = smalls.substring(0, smalls.length() - 1);
							headLargeimgs = larges.substring(0, larges.length() - 1);
							if (attachPics.size() > 0) {
								showProcess();
								new Thread() {
									@Override
									public void run() {
										getAttachMultipartEntity();
									}
								}.start();
							} else {
								doSubmitDriver(driverDetail);
							}
						} else {
							// Any other code shows the code and message; the progress dialog was
							// already stopped on entry.
							showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("图片上传失败,稍后请重试");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Works like the head upload, but joins image ids rather than URLs into picSmallimgs and
	 * picLargeimgs, then submits the driver.
	 */
	private void upLoadImageAttach(MultipartEntity reqEntity) {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://server.example:8088/media/upload/image", params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					setProcessMsg("上传图片");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						setProcessMsg("进度: " + (int) (current / (float) total * 100) + "%");
					} else {
						setProcessMsg("进度: " + (int) (current / (float) total * 100) + "%");
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					String result = responseInfo.result;
					Log.i("info", "result===" + result);
					try {
						JSONObject obj = new JSONObject(result);
						if (obj.optInt("code") == 200) {
							JSONArray images = obj.getJSONArray("result");
							List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
							Log.i("info", "imglist-" + imglist);
							String smalls = "";
							String larges = "";
							for (ImageContainer ic : imglist) {
								smalls += (ic.getSmall().getId() + ",");
								larges += (ic.getLarge().getId() + ",");
							}
							picSmallimgs = smalls.substring(0, smalls.length() - 1);
							picLargeimgs = larges.substring(0, larges.length() - 1);
							doSubmitDriver(driverDetail);
						} else {
							showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("图片上传失败,稍后请重试");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Builds the Driver JSON from the form and sends it. A null driver is new: a Driver is created
	 * with sDriver and VIP set to 1 and sent by POST to insertDriver; an existing one is sent by
	 * PUT to updateDriver, and empty selector fields leave its loaded values untouched.
	 */
	private void doSubmitDriver(Driver dri) {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		HttpRequest.HttpMethod method;
		String webApi;
		if (null == dri) {
			dri = new Driver();
			dri.setsDriver(1);
			dri.setIsVip(1);
			method = HttpRequest.HttpMethod.POST;
			webApi = "http://server.example:8080/api/app/schoolcar/insertDriver";
		} else {
			dri.setsDriver(1);
			method = HttpRequest.HttpMethod.PUT;
			webApi = "http://server.example:8080/api/app/schoolcar/updateDriver";
		}
		// tvName's tag must already hold the user id, set by getMyTrueName or setDriverInfo.
		dri.setName(tvName.getText().toString());
		dri.setUserId(tvName.getTag().toString());
		dri.setCollegeId(CollegeBusIndexActivity.collegeId);
		// Selector fields are sent by their tag codes and only when set; the text fields below
		// that fall back to an empty string are blanked in the object sent when the form leaves
		// them empty.
		if(tvSex.getTag() != null && !TextUtils.isEmpty(tvSex.getTag().toString())){
			dri.setSex(tvSex.getTag().toString());
		}
		if(tvNation.getTag() != null && !TextUtils.isEmpty(tvNation.getTag().toString())){
			dri.setNation(tvNation.getTag().toString());
		}
		if (!TextUtils.isEmpty(etHeight.getText().toString())) {
			dri.setHeight(etHeight.getText().toString());
		}
		if (!TextUtils.isEmpty(etWeight.getText().toString())) {
			dri.setWeight(etWeight.getText().toString());
		}
		if(tvBlood.getTag() != null && !TextUtils.isEmpty(tvBlood.getTag().toString())){
			dri.setBlood(tvBlood.getTag().toString());
		}
		if (!TextUtils.isEmpty(etPhone.getText().toString())) {
			dri.setPhone(etPhone.getText().toString());
		}
		if (!TextUtils.isEmpty(tvBirthday.getText().toString())) {
			dri.setBirthday(tvBirthday.getText().toString());
		}else{
			dri.setBirthday("");
		}
		if (!TextUtils.isEmpty(etIdcard.getText().toString())) {
			dri.setIdCard(etIdcard.getText().toString());
		}
		if (!TextUtils.isEmpty(tvNative.getText().toString())) {
			dri.setNativePlace(tvNative.getText().toString());
		}
		if(tvParty.getTag() != null && !TextUtils.isEmpty(tvParty.getTag().toString())){
			dri.setParty(tvParty.getTag().toString());
		}
		if(tvCulture.getTag() != null && !TextUtils.isEmpty(tvCulture.getTag().toString())){
			dri.setEduHistory(tvCulture.getTag().toString());
		}
		if (!TextUtils.isEmpty(etCollegemajor.getText().toString())) {
			dri.setCollegeName(etCollegemajor.getText().toString());
		}else{
			dri.setCollegeName("");
		}
		if (!TextUtils.isEmpty(etAddress.getText().toString())) {
			dri.setAddress(etAddress.getText().toString());
		}else{
			dri.setAddress("");
		}
		if (!TextUtils.isEmpty(etDrivelicense.getText().toString())) {
			dri.setDriverLicense(etDrivelicense.getText().toString());
		}else{
			dri.setDriverLicense("");
		}
		if (!TextUtils.isEmpty(etDispatchorg.getText().toString())) {
			dri.setAuthorizedBy(etDispatchorg.getText().toString());
		}else {
			dri.setAuthorizedBy("");
		}
		if(tvAllowType.getTag() != null && !TextUtils.isEmpty(tvAllowType.getTag().toString())){
			dri.setDriveModels(tvAllowType.getTag().toString());
		}
		if (!TextUtils.isEmpty(tvLicenseTime.getText().toString())) {
			dri.setReceivedDate(tvLicenseTime.getText().toString());
		}else {
			dri.setReceivedDate("");
		}
		if (!TextUtils.isEmpty(tvValidDate.getText().toString())) {
			dri.setUsefulLife(tvValidDate.getText().toString());
		}else {
			dri.setUsefulLife("");
		}
		// Image references are always written, as empty strings when no photo is set.
		dri.setSmallUrl(headSmallimgs);
		dri.setLargeUrl(headLargeimgs);
		dri.setSmallImageUrl(picSmallimgs);
		dri.setLargeImageUrl(picLargeimgs);

		params.setHeader("Content-Type", "application/json");
		try {
			// The body is the Driver serialized to JSON in UTF-8, matching the Content-Type header
			// set above.
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(dri), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(dri).toString());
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
				Log.d("info", "do submit  driver **************************" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					int retCode = obj.getInt("code");
					stopProcess();
					if (200 == retCode) {
						// Dismissing the success dialog reloads everything, which enables the next
						// tab and redirects if the status now calls for it.
						SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getAllInfos();
							}
						});
					} else {
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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

	/**
	 * Same builder for the picked car photo, posting what 200 so mHandler starts the car upload.
	 */
	private void getCarMultipartEntity() {
		try {
			MultipartEntity reqEntity = new MultipartEntity();
			for (int i = 0; i < carPhotos.size(); i++) {
				try {
					Bitmap bitmap = BitmapUtil.getResizedBitmap(context, carPhotos.get(i).getUriOrigin(), dm.widthPixels * 2, dm.heightPixels * 2);
					String path = carPhotos.get(i).getPathOrigin(context);
					String name = path.substring(path.lastIndexOf("/") + 1, path.length());
					reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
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
	 * Uploads the car entity; on code 200 the returned image ids are comma-joined into
	 * carSmallimgs and carLargeimgs, and then the car is submitted.
	 */
	private void upLoadImageCar(MultipartEntity reqEntity) {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://server.example:8088/media/upload/image", params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					setProcessMsg("上传图片");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						setProcessMsg("进度: " + (int) (current / (float) total * 100) + "%");
					} else {
						setProcessMsg("进度: " + (int) (current / (float) total * 100) + "%");
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					String result = responseInfo.result;
					Log.i("info", "result===" + result);
					try {
						JSONObject obj = new JSONObject(result);
						if (obj.optInt("code") == 200) {
							JSONArray images = obj.getJSONArray("result");
							List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
							Log.i("info", "imglist-" + imglist);
							String smalls = "";
							String larges = "";
							for (ImageContainer ic : imglist) {
								smalls += (ic.getSmall().getId() + ",");
								larges += (ic.getLarge().getId() + ",");
							}
							carSmallimgs = smalls.substring(0, smalls.length() - 1);
							carLargeimgs = larges.substring(0, larges.length() - 1);
							doSubmitCar(carDetail);
						} else {
							showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("图片上传失败,稍后请重试");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Builds the Car JSON from the car tab. A null car is new: it gets ps "1", VIP 1 and
	 * tvDriver's tag as driver id and is sent by POST to insertCar; an existing car keeps its
	 * stored driver id and is sent by PUT to updateCar.
	 */
	private void doSubmitCar(Car car) {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		HttpRequest.HttpMethod method;
		String webApi;
		if (null == car) {
			car = new Car();
			car.setPs("1");
			car.setIsVip(1);
			car.setDriverId(tvDriver.getTag().toString());
			method = HttpRequest.HttpMethod.POST;
			webApi = "http://server.example:8080/api/app/schoolcar/insertCar";
		} else {
			method = HttpRequest.HttpMethod.PUT;
			webApi = "http://server.example:8080/api/app/schoolcar/updateCar";
		}
		car.setCollegeId(CollegeBusIndexActivity.collegeId);
		if (tvCarCategory.getTag() != null && !TextUtils.isEmpty(tvCarCategory.getTag().toString())) {
			car.setVehicleCategory(tvCarCategory.getTag().toString());
		}
		if (tvSituation.getTag() != null && !TextUtils.isEmpty(tvSituation.getTag().toString())) {
			car.setSituation(tvSituation.getTag().toString());
		}
		car.setCarNum(etCarNum.getText().toString());
		// The seat count must be an integer string here; checkCanEdit later compares it with the
		// number of normal seats.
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
		if (!TextUtils.isEmpty(etSize.getText().toString())) {
			car.setSize(etSize.getText().toString());
		}else{
			car.setSize("");
		}
		if (!TextUtils.isEmpty(etPrice.getText().toString())) {
			car.setPrice(etPrice.getText().toString());
		}
		if (!TextUtils.isEmpty(tvBuyTime.getText().toString())) {
			car.setBuyDate(tvBuyTime.getText().toString());
		}else {
			car.setBuyDate("");
		}
		if (!TextUtils.isEmpty(etProvider.getText().toString())) {
			car.setCompanyName(etProvider.getText().toString());
		}else {
			car.setCompanyName("");
		}
		if (!TextUtils.isEmpty(etRemark.getText().toString())) {
			car.setRemark(etRemark.getText().toString());
		}else {
			car.setRemark("");
		}
		if (!TextUtils.isEmpty(tvCarValidDate.getText().toString())) {
			car.setValidDate(tvCarValidDate.getText().toString());
		}else {
			car.setValidDate("");
		}

		car.setSmallImageUrl(carSmallimgs);
		car.setLargeImageUrl(carLargeimgs);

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
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					int retCode = obj.getInt("code");
					stopProcess();
					if (200 == retCode) {
						SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getAllInfos();
							}
						});
					} else {
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("保存失败，请稍后重试..");
				stopProcess();
			}
		});
	}

	/**
	 * Deletes one insurance record by id with an HTTP DELETE and, on code 200, reloads the list
	 * through onRefresh.
	 */
	private void doDeleteInsurance(String id){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", id);
		http.send(HttpRequest.HttpMethod.DELETE,"http://server.example:8080/api/app/schoolcar/deleteInsurance",params, new RequestCallBack<String>() {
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
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200) {
						showCustomToast("删除成功");
						onRefresh();
					}else{
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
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
	 * Fetches the car's insurance list and hands it to setInsuranceInfo, which also enables tab 4;
	 * an empty array still replaces the list shown.
	 */
	private void getInsuranceData() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("carId", carDetail.getId());
			http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/schoolcar/getInsuranceByCarId", params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						if (object.optInt("code") == 200) {
							JSONArray obj = object.getJSONArray("body");
							List<CarInsurance> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CarInsurance.class);
							stopProcess();
							if(list!=null){
								setInsuranceInfo(list);
							}
						}else{
							stopProcess();
							showCustomToast(object.optInt("code")+" "+object.optString("message"));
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
	 * Builds a fresh row x column grid of normal seats at the default price, numbered in grid
	 * order: 2 rows by 3 columns gives ids 0 to 5 and seat numbers 1 to 6. Each seat records the
	 * car id and the grid size, and a new adapter is created so its selection map matches the new
	 * count.
	 */
	private void createGridView(){
		// Cleared in place because the previous adapter also holds this list.
		seatList.clear();
		seatGrid.setNumColumns(column);
		for(int i=0;i<column*row;i++){
			Seat seat = new Seat();
			seat.setId(""+i);
			seat.setCarId(carDetail.getId());
			seat.setSeatNum("" + (i+1));
			seat.setType(0);
			seat.setSeatPrice(oprice);
			seat.setRow(row);
			seat.setColumn(column);
			seatList.add(seat);
		}
		seatAdapter = new SeatGridAdapter(context, seatList, column);
		seatGrid.setAdapter(seatAdapter);
		menuLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Numbers normal seats consecutively from 1 in list order and leaves other types alone: types
	 * 0, 4, 0, 1, 0 get numbers 1, none, 2, none, 3. Numbers typed by hand are overwritten.
	 */
	private void autoCreateNum(List<Seat> list) {
		int num = 1;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getType() == 0) {
				Seat s = list.get(i);
				s.setSeatNum("" + num);
				num++;
				list.set(i, s);
			}
		}
		if(seatAdapter != null){
			seatAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns the parsed value, or NaN for text that is not a number, so a caller comparing with 0
	 * gets no exception.
	 */
	private double parsePriceOrNaN(String s){
		try{
			return Double.parseDouble(s);
		}catch(NumberFormatException e){
			return Double.NaN;
		}
	}

	/**
	 * Counts normal seats only; driver, door and aisle cells do not count toward the car's seat
	 * number.
	 */
	private int checkSeatNum(List<Seat> lst){
		int seatcnt=0;
		for(Seat s:lst){
			if(s.getType() == 0){
				seatcnt++;
			}
		}
		return seatcnt;
	}

	/**
	 * Sends the whole grid as a JSON object whose seats array holds every cell, with row, column
	 * and car id in the query string; on success the apply button appears and stays available on
	 * tab 4.
	 */
	private void doSubmitSeat() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("row", "" + row);
			params.addQueryStringParameter("column", "" + column);
			params.addQueryStringParameter("carId", carDetail.getId());
			params.setHeader("Content-Type", "application/json");
			try {
				params.setBodyEntity(new StringEntity("{\"seats\":" + JSONBuilder.getBuilder().toJson(seatList) + "}", "utf-8"));
				Log.i("info", JSONBuilder.getBuilder().toJson(seatList).toString());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/app/schoolcar/insertSeats", params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					setProcessMsg("提交信息");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("info", "submit car seat **************************" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						int retCode = obj.getInt("code");
						stopProcess();
						if (200 == retCode) {
							showCustomToast("设置成功");
							isShowApplyBtn = true;
							btnApply.setVisibility(View.VISIBLE);
						} else {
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
					showCustomToast("提交失败，请稍后重试..");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Asks the server whether the car's seats may still be edited, where a body of true means yes.
	 * Every normal seat must then have a number and a non-zero price; if the count of normal seats
	 * differs from the car's seat count, a confirmation updates the count before upload, and
	 * otherwise the seats upload at once.
	 */
	private void checkCanEdit(){
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
		params.addQueryStringParameter("carId", carDetail.getId());
		String webApi = "http://server.example:8080/api/app/schoolcar/checkIfCanEditSeats";
		http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "car check can edit seats***" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("info", "code" + String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200) {
						boolean canEdit = obj.optBoolean("body", false);
						Log.i("info", "check result=" + canEdit);
						if(canEdit) {
							if(seatList!=null && seatList.size()>0){
								for (final Seat s : seatList) {
									if(s.getType()== 0 && TextUtils.isEmpty(s.getSeatNum())){
										showCustomToast("存在未设置座位号的座位，请检查");
										return;
									}
									if(s.getType()== 0 && s.getSeatPrice()==0){
										showCustomToast("请先设置座位价格");
										return;
									}
								}
								final int seatcnt=checkSeatNum(seatList);
								// A 3x3 grid with one driver cell and one door cell has 7 normal
								// seats, so a car saved with 5 seats triggers the prompt.
								if(seatcnt != carDetail.getSeatNum()){
									CustomDialog(context, "提示", "设置的座位数与车辆座位数不一致，将自动修改，是否确定？", 0);
									okButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											// Only carDetail and the form field change here; the
											// car record itself is saved again only through the
											// car tab.
											carDetail.setSeatNum(seatcnt);
											etSeatCount.setText(""+seatcnt);
											doSubmitSeat();
										}
									});
								}else{
									doSubmitSeat();
								}
							}else{
								showCustomToast("尚未设置座位列表");
							}
						}else{
							showCustomToast("存在已被预订的座位，无法编辑");
						}
					}else{
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("获取操作权限失败，请稍后重试");
			}
		});
	}

	/**
	 * 提交审核申请
	 */
	private void doCreateApply() {
		// Files an application with status 1 naming the car, the driver, the user and the
		// comma-joined insurance ids, e.g. ids a and b give "a,b"; with no insurance that field
		// stays unset. It reads both carDetail and driverDetail.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

			CarApplyRecord car = new CarApplyRecord();
			car.setApplyStatus("1");
			car.setCarId(carDetail.getId());
			car.setDriverId(driverDetail.getId());
			car.setUserId(AppConstants.TOKENINFO.getUserId());
			String insuranceIds ="";
			for(CarInsurance ci:carInsuranceList){
				insuranceIds += (ci.getId()+",");
			}
			if(insuranceIds.endsWith(",")){
				insuranceIds=insuranceIds.substring(0,insuranceIds.length()-1);
				car.setCarInsuranceId(insuranceIds);
			}
			car.setCollegeId(CollegeBusIndexActivity.collegeId);

			params.setHeader("Content-Type", "application/json");
			try {
				params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(car), "utf-8"));
				Log.i("info", JSONBuilder.getBuilder().toJson(car).toString());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/app/schoolcar/createApplyRecord", params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					setProcessMsg("提交信息");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("info", "insert free ride apply record **************************" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						int retCode = obj.getInt("code");
						stopProcess();
						if (200 == retCode) {
							SimpleDialog(context, "提示", "您的申请已成功提交，请等待审核^_^~", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Closing the success dialog finishes the screen.
									finish();
								}
							});
						} else {
							showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("提交失败，请稍后重试..");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	private void getSeatData(){
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			http.configCurrentHttpCacheExpiry(500);
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://server.example:8080/api/app/schoolcar/getAllSeat";
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("carId", carDetail.getId());
			http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						if (object.optInt("code") == 200) {
							JSONArray obj = object.getJSONArray("body");
							List<Seat> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Seat.class);
							stopProcess();
							if (tmplist != null && tmplist.size() > 0) {
								row = tmplist.get(0).getRow();
								column = tmplist.get(0).getColumn();
								etRowNum.setText("" + row);
								etColumnNum.setText("" + column);
								seatGrid.setNumColumns(column);
								seatList.clear();
								seatList.addAll(tmplist);
								seatAdapter = new SeatGridAdapter(context, seatList, column);
								seatGrid.setAdapter(seatAdapter);
								seatAdapter.notifyDataSetChanged();
								menuLayout.setVisibility(View.VISIBLE);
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
					showCustomToast("获取数据失败");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Grid adapter over the shared seat list, with per-position checkbox selection kept in
	 * isSelected. Normal seats show a number and price that tapping edits through an input dialog,
	 * and other types show an icon and label; the selection map is sized once in the constructor,
	 * so a grid of another size needs a new adapter.
	 */
	class SeatGridAdapter extends BaseAdapter {
		private List<Seat> seatList;
		private Context mContext;
		private int column = 1;


		/**
		 * Maps each position to its checked state, filled with false for every position at
		 * construction.
		 */
		private LinkedHashMap<Integer, Boolean> isSelected;

		public LinkedHashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
		}


		public SeatGridAdapter(Context mContext, List<Seat> seatList, int col) {
			this.mContext = mContext;
			this.seatList = seatList;
			this.column = col;
			isSelected = new LinkedHashMap<Integer, Boolean>();
			initData();
		}

		public void initData() {
			for (int i = 0; i < seatList.size(); i++) {
				getIsSelected().put(i, false);
			}
		}

		public void unSelectAll() {
			for (int i = 0; i < seatList.size(); i++) {
				getIsSelected().put(i, false);
			}
			notifyDataSetChanged();
		}

		/**
		 * Joins checked positions with commas in ascending order, e.g. "1,4", or returns an empty
		 * string when none is checked.
		 */
		public String getSelectedIds() {
			String res = "";
			for (int i = 0; i < seatList.size(); i++) {
				if (getIsSelected().get(i)) {
					res += (i + ",");
				}
			}
			if (!"".equals(res)) {
				res = res.substring(0, res.length() - 1);
			}
			return res;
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
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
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
			// The listener is replaced before setChecked so that, on a recycled view, the change
			// is recorded for this position and colors this cell, not the one the view showed
			// before.
			holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						getIsSelected().put(position, true);
						holder.mainLay.setBackgroundColor(Color.parseColor("#ffb33b"));
					} else {
						getIsSelected().put(position, false);
						holder.mainLay.setBackgroundColor(Color.parseColor("#eeeeee"));
					}
				}
			});
			// Restoring the stored state keeps the selection across scrolling and redraws.
			holder.cb.setChecked(getIsSelected().get(position));
			// 0: normal seat
			if (seat.getType() == 0) {
				holder.seat_lay.setVisibility(View.VISIBLE);
				holder.not_seat_lay.setVisibility(View.GONE);
				holder.seatNo.setText(seat.getSeatNum());
				holder.seatNo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SimpleInputDialog(mContext, "编辑座位号", "", seat.getSeatNum(), new OnDialogClick() {
							@Override
							public void onClick(String msg) {
								// A new number is refused if any seat already has it, this seat
								// included, so entering the current number again shows the
								// duplicate toast.
								if (!TextUtils.isEmpty(msg)) {
									for(Seat s:seatList){
										if(s.getSeatNum().equals(msg)){
											showCustomToast("座位号有重复，请重设");
											return;
										}
									}
									seat.setSeatNum(msg);
									holder.seatNo.setText(msg);
								}
							}
						}, -1);
					}
				});
				holder.seatNo.setText(seat.getSeatNum());
				String priceStr = new DecimalFormat( "#.00" ).format(seat.getSeatPrice());
				holder.price.setText(priceStr.startsWith(".") ? "0"+priceStr : priceStr);
				holder.price.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SimpleInputDialog(mContext, "编辑价格", "", "" + seat.getSeatPrice(), new OnDialogClick() {
							@Override
							public void onClick(String msg) {
								if (!TextUtils.isEmpty(msg)) {
									// Text that is not a number is refused; a valid price is
									// stored and shown with two decimals, so 3 shows as 3.00 and
									// .5 as 0.50.
									try{
										Double.parseDouble(msg);
									}catch(NumberFormatException e){
										showCustomToast("请输入正确的价格");
										return;
									}
									double p = Double.parseDouble(msg);
									seat.setSeatPrice(p);
									String priceStr = new DecimalFormat( "#.00" ).format(p);
									holder.price.setText(priceStr.startsWith(".") ? "0"+priceStr : priceStr);
								}
							}
						}, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					}
				});
			} else {
				holder.seat_lay.setVisibility(View.GONE);
				holder.not_seat_lay.setVisibility(View.VISIBLE);
				switch (seat.getType()) {
					case 4: // aisle
						holder.not_seat_lay.setBackgroundResource(R.drawable.empty_road_ico);
						holder.ivSpecial.setVisibility(View.INVISIBLE);
						holder.specialName.setText("过道");
						break;
					case 1: // driver
						holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
						holder.ivSpecial.setVisibility(View.VISIBLE);
						holder.ivSpecial.setBackgroundResource(R.drawable.driver);
						holder.specialName.setText("司机");
						break;
					case 2: // door
						holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
						holder.ivSpecial.setVisibility(View.VISIBLE);
						holder.ivSpecial.setBackgroundResource(R.drawable.door);
						holder.specialName.setText("车门");
						break;
					default:
						holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
						break;
				}
			}
			// Tapping anywhere on the cell toggles its checkbox, whose listener then updates the
			// selection map and the background.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.cb.toggle();
				}
			});

			return convertView;
		}

		class ViewHolder {
			public RelativeLayout seat_lay;
			public RelativeLayout not_seat_lay;
			public RelativeLayout mainLay;
			public TextView seatNo;
			public TextView specialName;
			public TextView price;
			public ImageView ivSpecial;
			public CheckBox cb;
		}

		/**
		 * Shows a modal input dialog prefilled with content. OK passes the raw text to
		 * onDialogClick only when its trimmed form is non-empty, and otherwise shows a toast and
		 * keeps the dialog open; an inputType of -1 keeps the layout's own input type.
		 */
		public Dialog SimpleInputDialog(Context context, String title, String hint, String content, final OnDialogClick onDialogClick, int inputType) {
			final Dialog dialog = new Dialog(context, R.style.dialog_style);
			View infoView = LayoutInflater.from(context).inflate(R.layout.simple_dialog_layout, null);
			TextView dialogTitle = (TextView) infoView.findViewById(R.id.dialog_title);
			dialogTitle.setText(title);
			final EditText editText = (EditText) infoView.findViewById(R.id.dialog_content);
			editText.setHint(hint);
			editText.setText(content);
			editText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the field selects all of its text so typing replaces it.
					editText.setText(editText.getText().toString());
					editText.selectAll();
				}
			});
			if(inputType != -1){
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
					if (onDialogClick != null) {
						if (TextUtils.isEmpty(editText.getText().toString().trim())) {
							showCustomToast("输入不能为空");
						} else {
							onDialogClick.onClick(editText.getText().toString());
							setSoftInputOff(v.getWindowToken());
							dialog.dismiss();
						}
					} else {
						setSoftInputOff(v.getWindowToken());
						dialog.dismiss();
					}
				}
			});
			// Set after the earlier cancel listener, so this is the one that runs; it also hides
			// the keyboard.
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSoftInputOff(v.getWindowToken());
					dialog.dismiss();
				}
			});
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.setCanceledOnTouchOutside(false);
			dialog.addContentView(infoView, params);
			dialog.show();
			return dialog;
		}
	}

	/**
	 * Receives multipart entities built on worker threads and starts the matching upload on the
	 * main thread: 100 for the head photo, 200 for the car, 300 for the license. The progress
	 * dialog is stopped first, and each upload shows its own.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) { //head
				stopProcess();
				upLoadImageHead((MultipartEntity) msg.obj);
			} else if (msg.what == 200) { //car
				stopProcess();
				upLoadImageCar((MultipartEntity) msg.obj);
			} else if (msg.what == 300) { //attach
				stopProcess();
				upLoadImageAttach((MultipartEntity) msg.obj);
			}
		}
	};

	/**
	 * Callback for SimpleInputDialog that carries the confirmed text.
	 */
	public interface OnDialogClick {
		void onClick(String msg);
	}

	/**
	 * Tab-strip click listener that switches the TabHost to a fixed index; onTabChanged then
	 * updates colors and tag.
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
}
