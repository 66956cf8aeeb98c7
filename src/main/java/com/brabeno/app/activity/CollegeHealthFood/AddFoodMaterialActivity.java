package com.brabeno.app.activity.CollegeHealthFood;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 新增/编辑食材(id 为空时新增)：名称、类别、编号、功效；保存成功以 RESULT_OK 返回。
 */
public class AddFoodMaterialActivity extends NormalActivity implements View.OnClickListener {
	private static final String[] TYPE_NAMES = { "主料", "配料", "调料" };
	ImageButton leftButton;
	TextView titleTxt;
	TextView right_text;
	ScrollView scroll_view;
	GridView photo_gridview;
	EditText et_name;
	Spinner foodtype_spinner;
	EditText et_number;
	View ll_name3;
	ListView listView_wrapScrollView;
	EditText et_function;
	private String id;
	private List<String> elements = new ArrayList<String>();
	private ArrayAdapter<String> elementAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_food_material);
		ButterKnife.bind(this);
		id = getIntent().getStringExtra("id");
		titleTxt.setText(TextUtils.isEmpty(id) ? "新增食材" : "编辑食材");
		right_text.setText("保存");
		leftButton.setOnClickListener(this);
		right_text.setOnClickListener(this);
		foodtype_spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, TYPE_NAMES));
		elementAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, elements);
		listView_wrapScrollView.setAdapter(elementAdapter);
		if (!TextUtils.isEmpty(id)) {
			getFoodMaterial();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == leftButton) {
			finish();
		} else if (v == right_text) {
			save();
		}
	}

	/**
	 * 编辑时读取食材
	 */
	private void getFoodMaterial() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", id);
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/repast/foodmaterial/getById", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
							JSONObject body = obj.optJSONObject("body");
							if (body != null) {
								et_name.setText(body.optString("name"));
								et_number.setText(body.optString("number"));
								et_function.setText(body.optString("desc"));
								for (int i = 0; i < TYPE_NAMES.length; i++) {
									if (TYPE_NAMES[i].equals(body.optString("typeName"))) {
										foodtype_spinner.setSelection(i);
									}
								}
								org.json.JSONArray list = body.optJSONArray("elementList");
								elements.clear();
								for (int i = 0; list != null && i < list.length(); i++) {
									JSONObject e = list.optJSONObject(i);
									if (e != null) {
										elements.add(e.optString("name") + "  " + e.optString("content"));
									}
								}
								elementAdapter.notifyDataSetChanged();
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

	private void save() {
		String name = et_name.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			showCustomToast("请填写食材名称");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		if (!TextUtils.isEmpty(id)) {
			params.addBodyParameter("id", id);
		}
		params.addBodyParameter("name", name);
		params.addBodyParameter("typeName", TYPE_NAMES[Math.max(foodtype_spinner.getSelectedItemPosition(), 0)]);
		params.addBodyParameter("number", et_number.getText().toString().trim());
		params.addBodyParameter("desc", et_function.getText().toString().trim());
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/repast/foodmaterial/save", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
							showCustomToast("保存成功");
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
