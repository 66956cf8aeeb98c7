/*
 * Shows one vehicle record fetched from the server by the id in the launching intent, and lets the
 * user open its seat and insurance screens, view the full picture, edit the record or delete it.
 * onCreate reads the intent extras and binds the views. onResume fetches the record on every
 * return to the screen, and the response is parsed into a Car kept in mDetail and written into the
 * text views by showDetailInfo. The isMgr and readOnly extras decide which button row is visible
 * and whether read-only mode is passed on to the screens opened from here. Deletion goes through a
 * confirmation dialog and a DELETE request that closes the screen on success.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeBus.CarInsuranceListActivity;
import com.brabeno.app.activity.CollegeBus.CarSeatDetailActivity;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

public class ElectricCarFilesDetailActivity extends NormalActivity {

	@Bind(R.id.tv_tab_2)
	Button tvTab2;
	@Bind(R.id.tv_tab_3)
	Button tvTab3;

	/**
	 * Record id from the intent; it must be non-empty and is used for the fetch, the delete, the
	 * edit form and the insurance list.
	 */
	private String Id = "";
	/**
	 * Large image URL of the first picture, kept so a tap on the picture can open it; it stays
	 * empty when the record has no usable image.
	 */
	private String piclargeUrl = "";
	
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
	@Bind(R.id.tv_engine_num)
	TextView tvEngineNum;
	@Bind(R.id.tv_chassis_num)
	TextView tvChassisNum;
	@Bind(R.id.tv_price)
	TextView tvPrice;
	@Bind(R.id.tv_buy_time)
	TextView tvBuyTime;
	@Bind(R.id.tv_provider)
	TextView tvProvider;
	@Bind(R.id.tv_situation)
	TextView tvSituation;
	@Bind(R.id.tv_valid_date)
	TextView tvValidDate;
	@Bind(R.id.tv_remark)
	TextView tvRemark;
	@Bind(com.brabeno.app.sxsfdx.R.id.tv_machine_num)
	TextView tvMachineNum;
	@Bind(R.id.tv_install_time)
	TextView tvInstallTime;
	@Bind(R.id.tv_remove_time)
	TextView tvRemoveTime;
	@Bind(R.id.tv_isvip)
	TextView tvIsvip;
	@Bind(R.id.edit_btn_lay)
	LinearLayout editBtnLay;
	@Bind(R.id.btn_update)
	Button btnUpdate;
	@Bind(R.id.btn_delete)
	Button btnDelete;
	
	@Bind(R.id.mgr_btn_lay)
	LinearLayout mgrBtnLay;
	@Bind(R.id.btn_pass)
	TextView btnPass;              //通过
	@Bind(R.id.btn_refuse)
	TextView btnRefuse;				//拒绝
	
	/**
	 * Manager mode, read from the isMgr extra; it takes precedence over readOnly when choosing the
	 * button rows.
	 */
	private boolean isMgr=false;
	@Bind(R.id.tv_size)
	TextView tvSize;
	/**
	 * Last record loaded; it is passed whole to the seat screen.
	 */
	private Car mDetail;
	/**
	 * When set, the edit and management rows are hidden and readOnly is forwarded to the seat and
	 * insurance screens.
	 */
	private boolean isReadOnly=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electric_car_files_detail);
		Id = getIntent().getStringExtra("id");
		isMgr = getIntent().getBooleanExtra("isMgr",false);
		isReadOnly = getIntent().getBooleanExtra("readOnly",false);
		// An absent or empty id ends the screen with an error toast. Finishing inside onCreate
		// skips onResume, so no fetch is made without an id.
		if (Id != null && !"".equals(Id)) {
			initViews();
		} else {
			showCustomToast("参数传递错误");
			finish();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the record each time the screen comes back
		// to the foreground, such as after returning from the seat or insurance screens.
		getDetailData();
	}

	private void getDetailData() {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// A short cache expiry of 500 for this request keeps repeated loads from reusing an old
		// response for long.
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("id", Id);
		http.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/app/schoolcar/CarGetById", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "get car Detail" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("info", "code" + String.valueOf(obj.optInt("code")));
					// A missing code reads as 0 through optInt and takes the error branch, which
					// shows "0" followed by the message.
					if (obj.optInt("code") == 200) {
						// A 200 response without a body object throws JSONException, which is
						// caught below and only hides the progress indicator.
						JSONObject body = obj.getJSONObject("body");
						mDetail = (Car) JSONBuilder.getBuilder().jsonToObject(body.toString(), Car.class);

						showDetailInfo(mDetail);

						stopProcess();
					} else {
						stopProcess();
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
				showCustomToast("获取数据失败");
			}

		});

	}

	private void showDetailInfo(Car mDetail) {

		String url = "";
		try {
			// Any failure in this chain, such as a missing or empty image array, is caught and
			// leaves url empty, so the placeholder cover is shown instead.
			url = mDetail.getImage()[0].getLarge().getUrl();
			piclargeUrl = url;
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(url)) {
			ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The height is the screen's width-to-height ratio times the width less 40dp. On a
			// 1080 by 1920 screen where 40dp is 120 pixels, that gives 0.5625 × 960 = 540 pixels.
			ivPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (((float) dm.widthPixels / dm.heightPixels) * (dm.widthPixels - dp2px(40)))));
			ImageLoader.getInstance().displayImage(url, ivPic, App.getImageLoaderDisplayOpition());
		}else{
			ivPic.setImageResource(R.drawable.cover_pic);
		}
		
		tvCarNum.setText(mDetail.getCarNum());
		tvCarCategory.setText(mDetail.getCarCategory());
		// Tags keep the underlying category, driver id and situation values next to the names
		// shown on screen.
		tvCarCategory.setTag(mDetail.getVehicleCategory());
		tvDriver.setText(mDetail.getDriverName());
		tvDriver.setTag(mDetail.getDriverId());
		// Prefixing a string turns the seat count into text, so a numeric value is displayed
		// rather than looked up as a resource id.
		tvSeatCount.setText(""+mDetail.getSeatNum());
		tvColor.setText(mDetail.getColor());
		tvTankVol.setText(mDetail.getEmission());
		tvBrand.setText(mDetail.getBrand());
		tvModel.setText(mDetail.getModel());
		tvEngineNum.setText(mDetail.getEngineNum());
		tvChassisNum.setText(mDetail.getChassisNum());
		tvSize.setText(mDetail.getSize());
		tvPrice.setText(mDetail.getPrice());
		tvBuyTime.setText(mDetail.getBuyDate());
		tvProvider.setText(mDetail.getCompanyName());
		tvValidDate.setText(mDetail.getValidDate());
		tvSituation.setText(mDetail.getCarStatus());
		tvSituation.setTag(mDetail.getSituation());
		tvRemark.setText(mDetail.getRemark());
		tvMachineNum.setText(mDetail.getCardMachineNum());
		tvInstallTime.setText(mDetail.getInstallTime());
		tvRemoveTime.setText(mDetail.getRemoveTime());
		// Maps membership states 0 to 3 onto labels for not joined, applying, joined and
		// application rejected. Any other value leaves the previous text in place.
		switch (mDetail.getIsVip()) {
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

		default:
			break;
		}

		// The seat tab listener is set only once a record has loaded, so taps before that do
		// nothing. Each reload replaces the listener with one that sends the current mDetail.
		tvTab2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isReadOnly) {
					startActivity(new Intent(context, CarSeatDetailActivity.class).putExtra("car", mDetail).putExtra("readOnly", true));
				} else {
					startActivity(new Intent(context, CarSeatDetailActivity.class).putExtra("car", mDetail));
				}	
			}
		});
		
	}

	private void initViews() {
		ButterKnife.bind(this);
		// Managers see the pass and refuse row instead of the edit row, and read-only hides both.
		// Otherwise both rows keep the visibility set in the layout.
		if(isMgr){
			editBtnLay.setVisibility(View.GONE);
			mgrBtnLay.setVisibility(View.VISIBLE);
		} else if(isReadOnly){
			editBtnLay.setVisibility(View.GONE);
			mgrBtnLay.setVisibility(View.GONE);
		}
	}

	@Override
	@OnClick({ R.id.tv_tab_3, R.id.iv_pic,R.id.btn_update,R.id.btn_delete  ,R.id.btn_pass,R.id.btn_refuse})
	public void onClick(View view) {
		switch (view.getId()) {
		// The insurance list receives the car id, plus readOnly when this screen is read-only.
		case R.id.tv_tab_3:
			if (isReadOnly) {
				startActivity(new Intent(context, CarInsuranceListActivity.class)
				.putExtra("carId", Id).putExtra("readOnly", true));
			} else {
				startActivity(new Intent(context, CarInsuranceListActivity.class).putExtra("carId", Id));
			}
			break;
		case R.id.iv_pic:
			// Opens the picture viewer only once a large image URL has been found.
			if(!TextUtils.isEmpty(piclargeUrl)){
				Uri uri = Uri.parse(piclargeUrl);
				Intent intent = new Intent(context, PhotoActivity.class);
				intent.putExtra("photo", uri);
				startActivity(intent);
			}
			break;
		case R.id.btn_update:
			// This screen closes after opening the edit form, so it is not left behind showing the
			// record as it was before editing.
			startActivity(new Intent(context,ElectricCarFilesAddActivity.class).putExtra("id", Id));
			finish();
			break;
			
		case R.id.btn_delete:
			// The delete request is sent only from the dialog's confirm button; cancel just closes
			// the dialog.
			CustomDialog(context, "提示", "是否执行删除？", 0);
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					doDelete(Id);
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

	
	/**
	 * Sends the signed-in user's token id and user id, together with the record id, as query
	 * parameters of a DELETE request.
	 */
	private void doDelete(String id) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", id);
		http.send(HttpRequest.HttpMethod.DELETE, "http://app-server.example:8080/api/app/schoolcar/deleteCar", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The progress indicator is hidden before parsing, so it closes even when the
				// response is not valid JSON.
				stopProcess();
				Log.d("Info","car do delete***"+ responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info","code"+String.valueOf(obj.optInt("code")));
					// Only code 200 closes the screen. Other codes show the code and the server
					// message and leave the record on screen.
					if (obj.optInt("code") == 200) {
						showCustomToast("删除成功");
						finish();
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
}
