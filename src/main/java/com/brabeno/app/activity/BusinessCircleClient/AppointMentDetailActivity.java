/*
 * Shows one reservation's details and then its shop in a single list of text rows. onCreate reads
 * the id extra and calls getDetail. A 200 reply is parsed into a Reservation, its rows are
 * written, and getShop is then called with its businessId. That reply appends the shop name and a
 * tappable address row, which opens the map picker with the shop's coordinates.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.Reservation;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的预约详情: the reservation as ResevationActivity writes it (reserveTime, size, phone, description), and its
 * shop (business/client/getById, as ShopInfosActivity fetches it), whose place the map picker shows in its view-only
 * mode for this screen.
 */
public class AppointMentDetailActivity extends NormalActivity {
	private LinearLayout contentLayout;
	private String reservationId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appoint_ment_detail);
		// The extra may be any Serializable, and String.valueOf turns, for example, a Long 42 into
		// "42"; a missing extra stays null instead of becoming the text "null".
		reservationId = getIntent().getSerializableExtra("mReservationId") == null ? null : String.valueOf(getIntent().getSerializableExtra("mReservationId"));
		setTitle("预约详情");
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		getDetail();
	}

	/**
	 * 获取详情
	 */
	private void getDetail() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络不可用，请检查网络");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", reservationId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/business/client/reservation/getById", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// stopProcess runs before parsing, so the shop request that follows runs
						// without the progress display.
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								Reservation reservation = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), Reservation.class);
								if (reservation != null) {
									// Clearing happens only here, before the reservation rows, so
									// the shop rows that getShop appends later come after these.
									contentLayout.removeAllViews();
									addLine("预约号", reservation.getNumber());
									addLine("到店时间", reservation.getReserveTime());
									// size is a number and is always printed, so 0 shows as "0"
									// rather than a blank.
									addLine("人数", String.valueOf(reservation.getSize()));
									addLine("联系人", reservation.getName());
									addLine("电话", reservation.getPhone());
									addLine("留言", reservation.getDescription());
									// The shop is requested only after a reservation parses, so a
									// failed or empty reservation reply shows no shop rows.
									getShop(reservation.getBusinessId());
								}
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
						showCustomToast("加载失败：" + msg);
					}
				});
	}

	/**
	 * 预约的商家及其位置
	 */
	private void getShop(String businessId) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("businessId", businessId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, "http://social.shop.example:8080/api/business/client/getById", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								// Declared final so the click listener below can read the
								// coordinates when the row is tapped.
								final Business shop = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), Business.class);
								if (shop != null) {
									addLine("商家", shop.getName());
									// addLine returns its TextView so that only the address row
									// gets a click handler; the picker receives this class's name
									// under INTENT_FROM, plus latitude and longitude.
									addLine("位置", shop.getAddress()).setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// context is used rather than this, because inside the
											// listener this would be the listener object.
											startActivity(new Intent(context, PickerSchoolCoordActivity.class)
													.putExtra(PickerSchoolCoordActivity.INTENT_FROM, "AppointMentDetailActivity")
													.putExtra("latitude", shop.getLatitude())
													.putExtra("longitude", shop.getLongitude()));
										}
									});
								}
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed shop request leaves the reservation rows in place and only
						// shows a message.
						showCustomToast("加载失败：" + msg);
					}
				});
	}

	/**
	 * Unlike addRow in PrintOrderInfoActivity, a null or empty value still adds the row with a
	 * blank after the label, so each label passed in appears.
	 */
	private TextView addLine(String label, String value) {
		TextView tv = new TextView(this);
		tv.setPadding(0, dp2px(6), 0, dp2px(6));
		tv.setText(label + "：" + (TextUtils.isEmpty(value) ? "" : value));
		contentLayout.addView(tv);
		return tv;
	}
}
