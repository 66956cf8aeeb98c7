/*
 * Shows the signed-in user's registered car and its insurance records in two tabs. From here the
 * user can open the car's edit flow, add, edit or delete insurance entries, and view the car photo
 * full size. onCreate binds the views and builds the tabs and swipe list, then getAllInfos fetches
 * the car and its insurance list together. The car fills the first tab through showDetailInfo, and
 * the list fills the shared carInsuranceList through setInsuranceInfo. Pull-to-refresh, a
 * successful delete, and onResume on the second tab reload only the list through getInsuranceData.
 * When the first response has no car, or returns code 10301, the screen opens MyPrivateCarActivity
 * and finishes.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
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
import com.brabeno.app.activity.CollegeBus.model.FreeRideInfos;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

public class MyPrivateCarDetailActivity  extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener{
	
	@Bind(R.id.btn_update)
	TextView btnUpdate;
	@Bind(R.id.tv_tab_1)
	RadioButton tvTab1;
	@Bind(R.id.tv_tab_2)
	RadioButton tvTab2;
	@Bind(android.R.id.tabs)
	TabWidget tabs;
	@Bind(R.id.iv_pic)
	ImageView ivPic;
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
	@Bind(R.id.tv_valid_date)
	TextView tvValidDate;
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
	@Bind(R.id.tv_remark)
	TextView tvRemark;
	@Bind(R.id.tv_isvip)
	TextView tvIsvip;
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
	 * Set only when getAllInfos receives a car; the insurance add, edit and reload paths read its
	 * id, so they depend on that first fetch having succeeded.
	 */
	private Car carDetail = null;

	/**
	 * Large URL of the car's first image; while it stays empty, tapping the photo does nothing.
	 */
	private String piclargeUrl = "";

	/**
	 * The adapter holds this same list object, so updates must clear and refill it in place;
	 * assigning a new list would leave the adapter showing the old one.
	 */
	private List<CarInsurance> carInsuranceList = new ArrayList<>();
	private CarInsuranceListAdapter insuranceAdapter;

	/**
	 * Current tab, 1 or 2, kept by the tab change listener; onResume reloads the insurance list
	 * only when it is 2.
	 */
	private int tag = 1;

	/**
	 * Stays -1 unless the car's apply status is "1" or "2"; it decides what the update button
	 * does.
	 */
	private int applyState = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initViews, because ButterKnife.bind searches it for
		// every bound view.
		setContentView(R.layout.activity_my_private_car_detail);

		initViews();
		// Runs after initViews because its callback writes into the bound views and the insurance
		// adapter.
		getAllInfos();

	}

	private void initViews() {
		// Must come first; every following statement uses bound fields.
		ButterKnife.bind(this);
		// The radio buttons only switch the tab by index (0 or 1); the tab change listener below
		// then updates their colours and checked state.
		tvTab1.setOnClickListener(new MyOnClickListener(0));
		tvTab2.setOnClickListener(new MyOnClickListener(1));
		// setup() is required before addTab when the TabHost is not owned by a TabActivity.
		tabhost.setup();
		// The tab ids "tab1" and "tab2" are the strings onTabChanged compares; the contents are
		// the existing linear1 and linear2 layouts.
		tabhost.addTab(tabhost.newTabSpec("tab1").setIndicator("1")
				.setContent(R.id.linear1));
		tabhost.addTab(tabhost.newTabSpec("tab2").setIndicator("2")
				.setContent(R.id.linear2));
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					tvTab1.setTextColor(Color.parseColor("#ffffff"));
					// When the second button is disabled it keeps the lighter grey instead of the
					// normal dark text.
					if(tvTab2.isEnabled()){
						tvTab2.setTextColor(Color.parseColor("#333333"));
					}else{
						tvTab2.setTextColor(Color.parseColor("#999999"));
					}
					tvTab1.setChecked(true);
					tvTab2.setChecked(false);
					// The update button applies to the car details, so it is shown on tab 1 and
					// hidden on tab 2.
					tag = 1;
					btnUpdate.setVisibility(View.VISIBLE);
				} else if (tabId.equals("tab2")) {
					tvTab1.setTextColor(Color.parseColor("#333333"));
					tvTab2.setTextColor(Color.parseColor("#ffffff"));
					tvTab1.setChecked(false);
					tvTab2.setChecked(true);
					tag = 2;
					btnUpdate.setVisibility(View.GONE);
				}
			}
		});

		// Only pull-to-refresh is active; load-more is hidden, and onLoadMore simply closes its
		// footer.
		insuranceListView.setPullRefreshEnable(true);
		insuranceListView.setPullLoadNotShow();
		insuranceListView.setXListViewListener(this);

		// Receives the same list object that setInsuranceInfo later refills.
		insuranceAdapter = new CarInsuranceListAdapter(context,
				carInsuranceList);
		insuranceListView.setAdapter(insuranceAdapter);

		// Items are added edit first, then delete, so menu index 0 means edit and 1 means delete
		// in onMenuItemClick.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "edit" item
				SwipeMenuItem modifyItem = new SwipeMenuItem(context);
				// set item background
				modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				// set item width
				modifyItem.setWidth(dp2px(90));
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
				// set item background
				delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				delItem.setWidth(dp2px(90));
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
		insuranceListView
				.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
												int index) {
						// position is used directly as an index into carInsuranceList; final so
						// the dialog listener can read it later.
						final CarInsurance insurance = (CarInsurance) carInsuranceList
								.get(position);
						switch (index) {
							// Editing passes both the car id and the chosen record to
							// CarInsuranceAddActivity; adding passes only the car id.
							case 0:
								// edit
								startActivity(new Intent(context,
										CarInsuranceAddActivity.class).putExtra(
										"carId",carDetail.getId()).putExtra(
										"insurance", insurance));
								break;
							case 1:
								// delete
								CustomDialog(context, "提示", "是否删除该保险信息？",0);
								// CustomDialog must run first so that okButton, cancelButton and
								// dialog refer to the newly built dialog before these listeners
								// are attached.
								okButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Starts the server delete; the list reloads only after
										// the server confirms.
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
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The row is read through the adapter view; putExtra compiles here only because
				// CarInsurance is Serializable or Parcelable.
				CarInsurance item = (CarInsurance) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(context,
						CarInsuranceDetailActivity.class);
				intent.putExtra("insurance", item);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// Stamps the header with the refresh moment in month-day hour:minute:second form.
			insuranceListView.setRefreshTime(new SimpleDateFormat(
					"MM-dd HH:mm:ss").format(new Date()));
			getInsuranceData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// The header closes as soon as the request is sent or skipped; the progress indicator
		// inside getInsuranceData covers the wait.
		insuranceListView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		insuranceListView.stopLoadMore();
	}

	private void getAllInfos() {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// A cache expiry of 0 makes each opening fetch fresh data rather than reuse a cached GET
		// response.
		http.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Reads the static college id, so CollegeBusIndexActivity must have set it before this
		// screen opens.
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
				Log.d("info","get all free ride infos"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("info", "code" + String.valueOf(obj.optInt("code")));
					// 200 fills the screen, 10301 redirects, and 20710 shows the server message in
					// a dialog that finishes on confirm. Any other code is toasted as "code
					// message"; for example {"code":500,"message":"x"} shows "500 x".
					if ((obj.optInt("code") == 200)) {
						JSONObject body = obj.getJSONObject("body");
						FreeRideInfos infos = JSONBuilder.getBuilder().jsonToObject(body.toString(), FreeRideInfos.class);
						if (infos != null) { // the user has free ride info
							if (infos.getCar() != null) {
								carDetail = infos.getCar();
								// Any status other than "1" or "2" leaves applyState unchanged, so
								// update goes straight to MyPrivateCarActivity.
								if (carDetail.getApplyStatus().equals("1")) {
									applyState = 1;
								} else if (carDetail.getApplyStatus().equals("2")) {
									applyState = 2;
								}

								showDetailInfo(carDetail);
							} else {
								// A missing car redirects, but the insurance list below is still
								// applied before the activity closes.
								startActivity(new Intent(context,MyPrivateCarActivity.class));
								finish();
							}
							// The list is replaced only when it is non-empty; an empty or missing
							// list leaves whatever carInsuranceList already holds.
							if (infos.getCarInsurances() != null&&infos.getCarInsurances().size()>0) {
								List<CarInsurance> list = infos
										.getCarInsurances();
								setInsuranceInfo(list);
							}
						} else {
							startActivity(new Intent(context,MyPrivateCarActivity.class));
							finish();
						}
						// Each branch, the JSON error path and onFailure all close the progress
						// indicator.
						stopProcess();
					}else if(obj.optInt("code") == 10301){
						stopProcess();
						startActivity(new Intent(context,MyPrivateCarActivity.class));
						finish();
					}else if(obj.optInt("code") == 20710){
						stopProcess();
						SimpleDialog(context, "提示", obj.optString("message"),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										finish();
									}
								});
					}else{
						stopProcess();
						showCustomToast(obj.optInt("code") + " "
								+ obj.optString("message"));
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

	private void showDetailInfo(Car mDetail) {
		String url = "";
		// Any failure to reach a large URL, such as a null or empty image array, is caught; url
		// then stays empty and piclargeUrl keeps its previous value.
		try {
			url = mDetail.getImage()[0].getLarge().getUrl();
			piclargeUrl = url;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(url)) {
			ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Height is dm.widthPixels / dm.heightPixels × (dm.widthPixels − dp2px(40)). With
			// 1080, 1920 and dp2px(40) = 120 this is 0.5625 × 960 = 540 px. The float cast
			// prevents the integer quotient from collapsing to 0 on a portrait screen. The params
			// type has to match ivPic's parent layout.
			ivPic.setLayoutParams(new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (dm.widthPixels / (float) dm.heightPixels * (dm.widthPixels - dp2px(40)))));
			ImageLoader.getInstance().displayImage(url, ivPic,
					App.getImageLoaderDisplayOpition());
		}else{
			// Without a usable URL, the bundled cover picture is shown.
			ivPic.setImageResource(R.drawable.cover_pic);
		}
		//car num plate
		tvCarNum.setText(mDetail.getCarNum());
		//car category name
		tvCarCategory.setText(mDetail
				.getCarCategory());
		// car category id
		tvCarCategory.setTag(mDetail.getVehicleCategory());
		// car driver name
		tvDriver.setText(mDetail.getDriverName());
		tvDriver.setTag(mDetail.getDriverId());
		//set seat number
		tvSeatCount.setText(mDetail.getSeatNum()
						+ "");
		//set color
		tvColor.setText(mDetail.getColor());
		//set tank volume
		tvTankVol
				.setText(mDetail.getEmission());
		//set car brand name
		tvBrand.setText(mDetail.getBrand());
		//set car model
		tvModel.setText(mDetail.getModel());
		// engine number
		tvEngineNum.setText(mDetail
				.getEngineNum());
		// chassis number
		tvChassisNum.setText(mDetail
				.getChassisNum());
		// vehicle size
		tvSize.setText(mDetail.getSize());
		// price
		tvPrice.setText(mDetail.getPrice());
		// buy time
		tvBuyTime.setText(mDetail.getBuyDate());
		// provider name
		tvProvider.setText(mDetail
				.getCompanyName());

		// situation name
		tvSituation.setText(mDetail.getCarStatus());
		// situation id
		tvSituation.setTag(mDetail
				.getSituation());

		// remark
		tvRemark.setText(mDetail
				.getRemark());
		tvValidDate.setText(mDetail.getValidDate());
		// isVip 0 to 3 map to not joined, applying, joined and application rejected; any other
		// value leaves the previous text.
		switch (mDetail
				.getIsVip()) {
			case 0:
				tvIsvip.setText("未加入");
				break;
			case 1:
				tvIsvip.setText("申请中");
				break;
			case 2:
				tvIsvip.setText("已加入");
				break;
			case 3:
				tvIsvip.setText("申请未通过");
				break;
		}
	}

	private void setInsuranceInfo(List<CarInsurance> tmplist) {
		// Clears and refills the adapter's own list, then notifies it so the rows redraw.
		carInsuranceList.clear();
		carInsuranceList.addAll(tmplist);
		insuranceAdapter.notifyDataSetChanged();
	}

	private void getInsuranceData(){
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			// carDetail must already be set, which only a successful getAllInfos does.
			params.addQueryStringParameter("carId", carDetail.getId());
			http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolcar/getInsuranceByCarId", params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					// The response is typed as Object here, so its text is taken through toString
					// before parsing.
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						if((object.optInt("code")==200)){
							JSONArray bodyArray = object.getJSONArray("body");
							List<CarInsurance> list = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(), CarInsurance.class);
							stopProcess();
							// A null parse result becomes an empty list, so the table is cleared;
							// getAllInfos instead keeps the old list when it receives none.
							if(list==null) {
								list = new ArrayList<>();
							}
							setInsuranceInfo(list);
						}else{
							stopProcess();
							showCustomToast(object.optInt("code") + " "
									+ object.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("获取数据失败,稍后请重试");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Sends a DELETE with the record id; on success the whole list is reloaded from the server
	 * rather than the row being removed locally.
	 */
	private void doDeleteInsurance(String id) {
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
				// The progress indicator is closed before parsing, so the JSON error path needs no
				// call of its own.
				stopProcess();
				Log.d("Info","car insurance do delete***"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					if ((obj.optInt("code") == 200)) {
						showCustomToast("删除成功");
						// onRefresh checks the network again and reloads through getInsuranceData.
						onRefresh();
					} else {
						showCustomToast(obj.optInt("code") + " "
								+ obj.optString("message"));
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

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from the add or edit screen while tab 2 is shown reloads the list; on the
		// first resume tag is still 1, so only the onCreate fetch runs.
		if(tag==2){
			onRefresh();
		}
	}

	@OnClick({R.id.iv_pic, R.id.btn_update, R.id.btn_add_insurance})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_pic:
				// The photo opens full size only when a large URL was found.
				if (!TextUtils.isEmpty(piclargeUrl)) {
					Uri uri = Uri.parse(piclargeUrl);
					Intent intent = new Intent(context, PhotoActivity.class);
					intent.putExtra("photo", uri);
					startActivity(intent);
				}
				break;
			case R.id.btn_update:
				// Status 1 only shows a dialog saying the record is under review. Status 2 asks
				// for confirmation, then calls doDisableSFApply. Any other state opens the edit
				// screen and finishes.
				if (applyState == 1) {
					SimpleDialog(
							context,
							"提示",
							"您的信息正在审核中，不能修改",
							null);
				} else if (applyState == 2) {
					CustomDialog(
							context,
							"请确认",
							"修改已通过审核的信息，顺车申请需要您重新申请，是否继续？",
							0);
					okButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// The dialog is dismissed first; the edit screen opens only
									// after the server accepts the status change.
									doDisableSFApply();
								}
							});
					cancelButton.setText("算了");
				} else {
					startActivity(new Intent(context,
							MyPrivateCarActivity.class));
					finish();
				}
				break;
			case R.id.btn_add_insurance:
				// Adding needs only the car id, so carDetail must have been loaded.
				startActivity(new Intent(context,
						CarInsuranceAddActivity.class).putExtra(
						"carId",carDetail.getId()));
				break;
		}
	}

	private void doDisableSFApply() {
		if (NetworkState.hasInternet(this)) {
			// do disable
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
			// Sends status "3" for this user and college; a 200 reply moves to
			// MyPrivateCarActivity and finishes.
			params.addQueryStringParameter("status", "3");
			params.setHeader("Content-Type", "application/json");
			http.send(HttpRequest.HttpMethod.PUT, "http://api.example:8080/api/app/schoolcar/updateApplyStatusByUserId", params, new RequestCallBack<String>() {

				@Override
				public void onStart() {

				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("info","do set F.R. apply status as 3**************************"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						// getInt throws when code is missing, which lands in the catch block;
						// optInt elsewhere would yield 0 and fall into the message toast.
						int retCode = obj.getInt("code");
						stopProcess();
						if (retCode == 200) {
							startActivity(new Intent(context,MyPrivateCarActivity.class));
							finish();
						} else {
							showCustomToast(obj.optInt("code") + " : "
									+ obj.optString("message"));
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
	 * Holds a fixed tab index and switches the outer activity's tabhost to it; as an inner class
	 * it reaches tabhost directly.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int tabIndex) {
			this.index = tabIndex;
		}

		public void onClick(View v) {
			tabhost.setCurrentTab(index);
		}
	};
}
