/*
 * Shows one parcel's detail. onCreate inflates and binds the layout, reads the ExpressId extra,
 * and immediately posts a detail request. A successful reply is turned into an Express that fills
 * the views and sets the two permission flags. The status label then decides what the bottom
 * tvTake button says and whether the paijian block appears. Tapping tvTake either opens
 * ExpressLookSomeOneToTakeActivity or, after a confirm dialog, posts a cancel request that reloads
 * the detail on success. onClick branches on tvTake's current text, so the labels written in
 * makeBottomTextState and compared in onClick must match exactly.
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Express;
import com.brabeno.app.model.ExpressPaiJian;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class MyExpressDetailActivity extends NormalActivity {

	@Bind(R.id.tvState)
	TextView tvState;
	@Bind(R.id.civIcon)
	CircleImageView civIcon;
	@Bind(R.id.tvName)
	TextView tvName;
	@Bind(R.id.tvMobile)
	TextView tvMobile;
	@Bind(R.id.ivExpressIcon)
	ImageView ivExpressIcon;
	@Bind(R.id.tvExpressName)
	TextView tvExpressName;
	@Bind(R.id.tvExpressArea)
	TextView tvExpressArea;
	@Bind(R.id.tvExpressNum)
	TextView tvExpressNum;
	@Bind(R.id.tvDeliveryNum)
	TextView tvDeliveryNum;
	@Bind(R.id.tvArriveTime)
	TextView tvArriveTime;
	@Bind(R.id.tvTake)
	TextView tvTake;
	@Bind(R.id.tvSendTime)
	TextView tvSendTime;
	@Bind(R.id.tvSendContent)
	TextView tvSendContent;
	@Bind(R.id.llPaiJian)
	LinearLayout llPaiJian;
	/**
	 * Read once in init. It is sent as the id parameter of both requests and as the id extra to
	 * the next screen. It is null if the launching intent carries no ExpressId extra.
	 */
	private String expressId;
	/**
	 * Stays -1 until a detail reply is parsed. Only 0 and 1 change the button's color, and only 1
	 * lets a click act, so -1 leaves the button's background as it was and ignores clicks.
	 */
	private int allow_paijian = -1;
	private int allow_cancel_paijian = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before ButterKnife.bind so the IDs can be found. Binding must
		// come before getDetailById, because the reply handler writes into the bound views.
		setContentView(R.layout.activity_express_detail);
		ButterKnife.bind(this);
		init();
		getDetailById();
	}

	private void init() {
		setTitle("快件详情");
		expressId = getIntent().getStringExtra("ExpressId");
	}

	private void getDetailById() {
		// Both callbacks call stopProcess before anything else, so every outcome, including a JSON
		// parse error, ends the indicator started here.
		showProcess();
		RequestParams params = new RequestParams("utf-8");
		params.addQueryStringParameter("login_token",
				AppConstants.expressToken);
		params.addQueryStringParameter("login_mobile",
				AppConstants.USERINFO.getPhone());
		params.addQueryStringParameter("r_type", "1");
		params.addQueryStringParameter("id", expressId);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://parcel-api.example/mapi/index.php?act=uc_waybill&act_2=paijian", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						LogForYJP.i(TAG, "getDetailById-->onSuccess: "
								+ decodeUnicode(responseInfo.result));
						try {
							JSONObject object = new JSONObject(
									responseInfo.result);
							// This request treats status 0 as success, while the cancel request
							// treats 1 as success. optInt returns 0 for a missing key, so a reply
							// without any status also goes on to parseJson.
							if (object.optInt("status") == 0) {
								parseJson(object);
							} else {
								showCustomToast("获取详情失败，请稍后再试");
							}
						} catch (JSONException e) {
							// A body that isn't valid JSON is only logged. The indicator is
							// already stopped and no toast appears.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						stopProcess();
						showCustomToast("获取详情失败，错误信息：" + e + "   " + msg);
						LogForYJP.i(TAG, "getDetailById-->onFailure: " + e
								+ "   " + msg);
					}
				});
	}

	/**
	 * 解析数据
	 * 
	 * @param object
	 */
	private void parseJson(JSONObject object) {
		// A null result from jsonToObject takes the else branch at the end and shows a no-data
		// toast instead of touching the views.
		Express express = JSONBuilder.getBuilder().jsonToObject(
				object.optString("waybill"), Express.class);
		if (express != null) {
			// 状态
			String state = express.getBill_status_format();
			// Both flags must be stored before makeBottomTextState, which reads them to color the
			// button; onClick reads them later.
			allow_paijian = express.getAllow_paijian();
			allow_cancel_paijian = express.getAllow_cancel_paijian();
			makeBottomTextState(state, object);

			// 头
			ImageLoader.getInstance().displayImage(
					AppConstants.USERINFO.getSmallPortrait(), civIcon,
					App.getPortraitImageLoaderDisplayOpition());
			tvState.setText(state);
			// Name, phone and portrait come from the logged-in user in AppConstants.USERINFO, not
			// from the waybill.
			tvName.setText(AppConstants.USERINFO.getNickName());
			tvMobile.setText(AppConstants.USERINFO.getPhone());

			// The bill number is shown twice: plain here, and with a label prefix in tvExpressNum
			// below.
			tvDeliveryNum.setText(express.getBill_number());

			tvArriveTime.setText(express.getDaozhan_date());

			// 快递
			String delivery_name = express.getDelivery_name();
			if (!TextUtils.isEmpty(delivery_name)) {
				tvExpressName.setVisibility(View.VISIBLE);
				tvExpressName.setText(delivery_name);
			} else {
				// INVISIBLE, unlike GONE, keeps the view's space in the layout, so the neighboring
				// rows don't shift when no name is given.
				tvExpressName.setVisibility(View.INVISIBLE);
			}
			if (!TextUtils.isEmpty(express.getFwz_name())) {
				tvExpressArea.setText(express.getFwz_name());
				tvExpressArea.setVisibility(View.VISIBLE);
			} else {
				tvExpressArea.setVisibility(View.INVISIBLE);
			}
			tvExpressNum.setText("运单号：" + express.getBill_number());

			// The raw name is passed on even when empty or null; makeExpressIcon handles both
			// cases.
			makeExpressIcon(delivery_name);
		} else {
			showCustomToast("没有获取到相关数据");
		}
	}

	/**
	 * Picks a carrier logo by substring match, trying each branch in order so the first match
	 * wins. String.contains is case sensitive, so a name matches only in the exact case written
	 * here; one branch tests two cases. An empty, null or unmatched name gets the blank square
	 * image.
	 */
	private void makeExpressIcon(String delivery_name) {
		if (!TextUtils.isEmpty(delivery_name)) {

			if (delivery_name.contains("韵达")) {
				ivExpressIcon.setImageResource(R.drawable.express_yun_da_kuai_di);
			} else if (delivery_name.contains("ems")
					|| delivery_name.contains("EMS")) {
				ivExpressIcon.setImageResource(R.drawable.express_ems);
			} else if (delivery_name.contains("百世")) {
				ivExpressIcon.setImageResource(R.drawable.express_bai_shi_hui_tong);
			} else if (delivery_name.contains("德邦")) {
				ivExpressIcon.setImageResource(R.drawable.express_de_bang_wu_liu);
			} else if (delivery_name.contains("fed")) {
				ivExpressIcon.setImageResource(R.drawable.express_fedex);
			} else if (delivery_name.contains("国通")) {
				ivExpressIcon.setImageResource(R.drawable.express_guo_tong_kuai_di);
			} else if (delivery_name.contains("华强")) {
				ivExpressIcon.setImageResource(R.drawable.express_hua_qiang_gong_ying_lian);
			} else if (delivery_name.contains("京东")) {
				ivExpressIcon.setImageResource(R.drawable.express_jing_dong);
			} else if (delivery_name.contains("全峰")) {
				ivExpressIcon.setImageResource(R.drawable.express_quan_feng_kuai_di);
			} else if (delivery_name.contains("申通")) {
				ivExpressIcon.setImageResource(R.drawable.express_shen_tong_kuai_di);
			} else if (delivery_name.contains("顺丰")) {
				ivExpressIcon.setImageResource(R.drawable.express_shun_feng_su_yun);
			} else if (delivery_name.contains("天天")) {
				ivExpressIcon.setImageResource(R.drawable.express_tian_tian_kuai_di);
			} else if (delivery_name.contains("优速")) {
				ivExpressIcon.setImageResource(R.drawable.express_you_su_kuai_di);
			} else if (delivery_name.contains("圆通")) {
				ivExpressIcon.setImageResource(R.drawable.express_yuan_tong_su_di);
			} else if (delivery_name.contains("宅急送")) {
				ivExpressIcon.setImageResource(R.drawable.express_zhai_ji_song);
			} else if (delivery_name.contains("中国邮政")) {
				ivExpressIcon.setImageResource(R.drawable.express_zhong_guo_you_zheng);
			} else if (delivery_name.contains("中铁")) {
				ivExpressIcon.setImageResource(R.drawable.express_zhong_tie_kuai_yun);
			} else if (delivery_name.contains("中通")) {
				ivExpressIcon.setImageResource(R.drawable.express_zhong_tong_kuai_di);
			} else {
				ivExpressIcon.setImageResource(R.drawable.ic_empty_square);
			}
		} else {
			ivExpressIcon.setImageResource(R.drawable.ic_empty_square);
		}
	}

	/**
	 * 设置底部的下一步操作
	 * 
	 * @param state
	 */
	private void makeBottomTextState(String state, JSONObject object) {
		// Only these three labels are handled. Any other state leaves tvTake and llPaiJian as they
		// were, including what an earlier load set on them.
		if (state.equals("已安排代取")) {
			tvTake.setText("取消代取");
			tvTake.setVisibility(View.VISIBLE);
			// With a flag of 0 the button is greyed but stays visible and clickable; onClick then
			// does nothing, since it requires 1.
			if (allow_cancel_paijian == 0) {
				tvTake.setBackgroundResource(R.color.no_data_txt_color);
			} else if (1 == allow_cancel_paijian) {
				tvTake.setBackgroundResource(R.color.springgreen);
			}
			// The paijian record sits next to waybill in the same reply, which is why the whole
			// response object is passed into this method.
			ExpressPaiJian paijian = JSONBuilder.getBuilder().jsonToObject(
					object.optString("paijian"), ExpressPaiJian.class);
			makePaiJianLayout(paijian);
		} else if (state.equals("已到站")) {
			tvTake.setText("找人代取");
			tvTake.setVisibility(View.VISIBLE);
			// Same scheme as above: 0 greys the button, 1 colors it, and any other value keeps the
			// previous background.
			if (allow_paijian == 0) {
				tvTake.setBackgroundResource(R.color.bg_gray);
			} else if (1 == allow_paijian) {
				tvTake.setBackgroundResource(R.color.springgreen);
			}
		} else if (state.equals("已取消代取服务")) {
			// After cancellation the button is hidden, so it can no longer be clicked, but any
			// earlier paijian record is still shown.
			tvTake.setVisibility(View.GONE);
			ExpressPaiJian paijian = JSONBuilder.getBuilder().jsonToObject(
					object.optString("paijian"), ExpressPaiJian.class);
			makePaiJianLayout(paijian);
		}
	}

	/**
	 * A null record, from a missing or unparseable paijian value, hides the whole block.
	 */
	private void makePaiJianLayout(ExpressPaiJian paijian) {
		if (paijian == null) {
			llPaiJian.setVisibility(View.GONE);
		} else {
			llPaiJian.setVisibility(View.VISIBLE);
			tvSendTime.setText(paijian.getCreate_date());
			tvSendContent.setText(paijian.getContent());
		}
	}

	@OnClick(R.id.tvTake)
	public void onClick() {
		if (tvTake.getText().toString().equals("找人代取")) {
			if (allow_paijian != 0) {
				// Only a flag of 1 opens the next screen; 0 and -1 make the tap do nothing.
				if (1 == allow_paijian) {// 可以代取
					startActivity(new Intent(this,
							ExpressLookSomeOneToTakeActivity.class).putExtra(
							"id", expressId));
				}
			}
		} else if (tvTake.getText().toString().equals("取消代取")) {
			if (1 == allow_cancel_paijian) {// 可以取消
				// okButton, cancelButton and dialog are read right after this call, so the
				// listeners attach to whatever CustomDialog leaves in those fields.
				CustomDialog(this, "提示", "确定要取消代取吗？", 0);
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The dialog is dismissed first, then the cancel request is sent.
						cancleDaiQu();
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		}
	}

	/**
	 * Sends the same parameters as getDetailById to the cancel action. On success it reloads the
	 * detail, and the new state relabels or hides tvTake.
	 */
	private void cancleDaiQu() {
		showProcess();
		RequestParams params = new RequestParams("utf-8");
		params.addQueryStringParameter("login_token",
				AppConstants.expressToken);
		params.addQueryStringParameter("login_mobile",
				AppConstants.USERINFO.getPhone());
		params.addQueryStringParameter("r_type", "1");
		params.addQueryStringParameter("id", expressId);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://parcel-api.example/mapi/index.php?act=uc_waybill&act_2=do_cancel_paijian",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						LogForYJP.i(TAG, "cancleDaiQu-->onSuccess: "
								+ decodeUnicode(responseInfo.result));
						try {
							JSONObject object = new JSONObject(
									responseInfo.result);
							// Success here is status 1. A missing status reads as 0 and is
							// reported as a failure, for example a toast made of 0, a colon and
							// the info text.
							if (1 == object.optInt("status")) {
								showCustomToast("操作成功");
								// The reload runs the full detail flow again, starting a new
								// progress indicator after the stopProcess above.
								getDetailById();
							} else {
								showCustomToast(object.optInt("status") + "："
										+ object.optString("info"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						stopProcess();
						// A network failure leaves the parcel state unchanged on screen; only the
						// error text is shown and logged.
						showCustomToast("错误信息：" + e + "   " + msg);
						LogForYJP.i(TAG, "cancleDaiQu-->onFailure: " + e + "   "
								+ msg);
					}
				});
	}
}
