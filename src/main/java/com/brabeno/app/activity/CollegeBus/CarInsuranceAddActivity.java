/*
 * Form that adds or edits one insurance record for the car given by carId. When the Intent carries
 * an insurance object, onCreate fills every field from it and save sends its id along; otherwise
 * the form starts blank. The date rows and the type row open pickers that write into their text
 * views, with the type code held in tvType's tag. save checks company, dates and type, posts all
 * fields, and finishes with RESULT_OK on code 200.
 */
package com.brabeno.app.activity.CollegeBus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarInsurance;
import com.brabeno.app.activity.NormalActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增/编辑车辆保险：carId 为车辆，传入 insurance 时为编辑
 */
public class CarInsuranceAddActivity extends NormalActivity {
	/**
	 * Parallel arrays: index i in TYPE_NAMES is shown and the same index in TYPE_CODES is sent, so
	 * 交强险 maps to 0 and 商业险 to 1. Both arrays must keep the same length and order.
	 */
	private static final String[] TYPE_NAMES = { "交强险", "商业险" };
	private static final String[] TYPE_CODES = { "0", "1" };
	TextView tvTitle;
	Button btnSave;
	EditText etCompany;
	TextView tvStartDate;
	LinearLayout llStartdate;
	TextView tvEndDate;
	LinearLayout llEnddate;
	TextView tvType;
	LinearLayout llType;
	EditText etFee;
	EditText etAgent;
	EditText etPhone;
	EditText etDes;
	GridView photoGridview;
	LinearLayout childLayout;
	ScrollView scrollview;
	private String carId;
	/**
	 * Null means add mode. A non-null value switches the title and makes save include its id.
	 */
	private CarInsurance insurance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_insurance_add);
		ButterKnife.bind(this);
		carId = getIntent().getStringExtra("carId");
		insurance = (CarInsurance) getIntent().getSerializableExtra("insurance");
		tvTitle.setText(insurance == null ? "添加保险" : "编辑保险");
		if (insurance != null) {
			etCompany.setText(insurance.getCompany());
			tvStartDate.setText(insurance.getStartDate());
			tvEndDate.setText(insurance.getEndDate());
			// The code goes in the tag and the name in the text; for example, type 1 gives tag 1
			// and text 商业险. save reads only the tag.
			tvType.setTag(String.valueOf(insurance.getType()));
			tvType.setText(transValue(TYPE_NAMES, TYPE_CODES, String.valueOf(insurance.getType())));
			etFee.setText(insurance.getFee());
			etAgent.setText(insurance.getAgent());
			etPhone.setText(insurance.getPhone());
			etDes.setText(insurance.getDescription());
		}
	}

	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.ll_startdate:
			showDateSelecterNormal(tvStartDate);
			break;
		case R.id.ll_enddate:
			showDateSelecterNormal(tvEndDate);
			break;
		case R.id.ll_type:
			// The picker receives the names, the codes and the target view; save relies on it
			// leaving a code in tvType's tag.
			showSelectDialog(TYPE_NAMES, TYPE_CODES, tvType);
			break;
		case R.id.btn_save:
			save();
			break;
		default:
			break;
		}
	}

	private void save() {
		if (TextUtils.isEmpty(etCompany.getText().toString().trim())) {
			showCustomToast("请填写保险公司");
			return;
		}
		// Dates are sent as the text views show them. Fee, agent, phone and description may be
		// left empty.
		if (TextUtils.isEmpty(tvStartDate.getText().toString()) || TextUtils.isEmpty(tvEndDate.getText().toString())) {
			showCustomToast("请选择保险起止日期");
			return;
		}
		// In add mode an untouched type row has no tag, which blocks saving.
		if (tvType.getTag() == null) {
			showCustomToast("请选择保险类型");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Only edits carry an id; a new record is sent without one.
		if (insurance != null) {
			params.addBodyParameter("id", insurance.getId());
		}
		params.addBodyParameter("carId", carId);
		params.addBodyParameter("company", etCompany.getText().toString().trim());
		params.addBodyParameter("startDate", tvStartDate.getText().toString());
		params.addBodyParameter("endDate", tvEndDate.getText().toString());
		params.addBodyParameter("type", tvType.getTag().toString());
		params.addBodyParameter("fee", etFee.getText().toString().trim());
		params.addBodyParameter("agent", etAgent.getText().toString().trim());
		params.addBodyParameter("phone", etPhone.getText().toString().trim());
		params.addBodyParameter("description", etDes.getText().toString().trim());
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/schoolcar/saveInsurance", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
							showCustomToast("保存成功");
							// RESULT_OK tells the caller the record was saved.
							setResult(RESULT_OK);
							finish();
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
						showCustomToast("提交失败：" + msg);
					}
				});
	}

	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		super.onDestroy();
	}
}
