/*
 * Shows the details of one payment record fetched from the server. onCreate inflates and binds the
 * layout, reads the trade number from the intent and sets up the title bar. If a trade number is
 * present, it starts an asynchronous GET request. On a response code of 200, the body is parsed
 * into userPayRecord, and initView copies its fields into the views. The progress indicator is
 * shown before the request and stopped on the success, error-code, parse-error and network-failure
 * paths.
 */
package com.brabeno.app.activity.Administrator.mybill;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBillDetailActivity extends NormalActivity {

	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(com.brabeno.app.sxsfdx.R.id.right_text)
	TextView right_text;

	@Bind(R.id.et_oder_number)
	TextView et_oder_number;
	@Bind(R.id.et_pay_time)
	TextView et_pay_time;
	@Bind(R.id.et_pay_person)
	TextView et_pay_person;
	@Bind(R.id.et_in_people)
	TextView et_in_people;
	@Bind(R.id.et_pay_type)
	TextView et_pay_type;
	@Bind(R.id.et_money)
	TextView et_money;
	@Bind(R.id.et_project)
	TextView et_project;
	@Bind(R.id.ll_name522)
	LinearLayout ll_name522;
	@Bind(R.id.et_supplier)
	TextView et_supplier;
	@Bind(R.id.ll_name53)
	LinearLayout ll_name53;
	@Bind(R.id.title1_tv)
	TextView title1_tv;
	@Bind(R.id.value1_tv)
	TextView value1_tv;
	@Bind(R.id.ll_name54)
	LinearLayout ll_name54;
	@Bind(R.id.title2_tv)
	TextView title2_tv;
	@Bind(R.id.value2_tv)
	TextView value2_tv;
	@Bind(R.id.ll_name55)
	LinearLayout ll_name55;
	@Bind(R.id.title3_tv)
	TextView title3_tv;
	@Bind(R.id.value3_tv)
	TextView value3_tv;

	/**
	 * Stays null until a request succeeds, and initView does nothing while it is null.
	 */
	private UserPayRecord userPayRecord;

	private String outTradeNo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bill_detail_layout);
		ButterKnife.bind(this);
		// The initial empty string is replaced here by the extra, which is null when the intent
		// lacks it; a null value skips the request, so the screen stays unfilled.
		outTradeNo = getIntent().getStringExtra("outTradeNo");
		initTitle();
		if (outTradeNo != null) {
			getDetailData(outTradeNo);
		}

	}


	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("账单详情");
		titleTxt.setTextColor(Color.WHITE);
		// onClick finishes the activity whatever the view, so the back button and the hidden right
		// text both close the screen.
		leftButton.setOnClickListener(this);

		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
	}

	private void initView() {
		if (userPayRecord != null) {
			et_oder_number.setText(userPayRecord.getOrderNo());
			et_pay_time.setText(userPayRecord.getPayTime());
			et_pay_person.setText(userPayRecord.getNickName());
			et_in_people.setText(userPayRecord.getPayeeName());
			// Types other than 1 and 2 leave the pay type view unchanged.
			switch (userPayRecord.getType()) {
				case 1:
					et_pay_type.setText("微信支付");
					break;
				case 2:
					et_pay_type.setText("支付宝支付");
					break;
			}
			et_money.setText(userPayRecord.getAmount() + "");
			// Unlisted sources leave the project view unchanged. Only source 14 also reveals and
			// fills the supplier row.
			switch (userPayRecord.getSource()) {
				case 11:
					et_project.setText("文献共享订单");
					break;
				case 12:
					et_project.setText("餐饮订单");
					break;
				case 13:
					et_project.setText("通勤车订单");
					break;
				case 14:
					et_project.setText("卧具订单");
					ll_name522.setVisibility(View.VISIBLE);
					et_supplier.setText(userPayRecord.getPayeeSupplier());
					break;
				case 20:
					et_project.setText("配送费收入");
					break;
			}
			// The map's iteration order decides which entry lands in which row. With four entries,
			// i runs from 1 to 4, and the fourth entry matches no case, so it is skipped. Rows
			// that no entry reaches keep their layout visibility.
			Map<String, String> map = userPayRecord.getSourceFeature();
			if (map != null && map.size() > 0) {
				int i = 0;
				// Only the first three entries are shown
				for (Map.Entry<String, String> entry : map.entrySet()) {

					// The pre-increment makes the first entry produce 1.
					switch (++i) {
						case 1:
							ll_name53.setVisibility(View.VISIBLE);
							title1_tv.setText(entry.getKey());
							value1_tv.setText(entry.getValue());
							break;
						case 2:
							ll_name54.setVisibility(View.VISIBLE);
							title2_tv.setText(entry.getKey());
							value2_tv.setText(entry.getValue());
							break;
						case 3:
							ll_name55.setVisibility(View.VISIBLE);
							title3_tv.setText(entry.getKey());
							value3_tv.setText(entry.getValue());
							break;
					}
				}
			}
		}

	}

	@Override
	public void onClick(View view) {
		// The parent's click handling runs first, then the screen closes for any clicked view.
		super.onClick(view);
		finish();
	}

	/**
	 * 获取详情
	 * @param id 订单号
	 */
	private void getDetailData(String id) {
		// Every path through both callbacks calls stopProcess to end this indicator.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// The user id and token are added only when checkUserState passes; otherwise the request
		// goes out with the trade number alone.
		if (checkUserState()) {
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		}
		params.addQueryStringParameter("outTradeNo", id);

		http.send(HttpRequest.HttpMethod.GET, "http://app.example:8080/api/social/user/account/record/getDetail",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "get car Detail" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("info", "code" + obj.optInt("code"));
							// optInt returns 0 when code is missing, so such a reply takes the
							// else branch and toasts "0 " followed by the message, or by nothing
							// if the message is absent.
							if (obj.optInt("code") == 200) {
								// getJSONObject throws when body is missing or is not an object,
								// and the catch below handles that case.
								JSONObject body = obj.getJSONObject("body");
								userPayRecord = JSONBuilder.getBuilder().jsonToObject(body.toString(), UserPayRecord.class);
								// The views are filled before the indicator is hidden.
								initView();
								stopProcess();
							} else {
								stopProcess();
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}

						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
							showCustomToast("获取数据失败");
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The failure message string goes unused, and the user sees only the
						// generic toast.
						stopProcess();
						showCustomToast("获取数据失败");

					}
				});
	}

}
