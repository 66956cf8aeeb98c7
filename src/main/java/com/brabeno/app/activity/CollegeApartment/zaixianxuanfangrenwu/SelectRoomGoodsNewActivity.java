package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.TaskGoods;
import com.brabeno.app.util.JSONBuilder;

/**
 * 选房任务可预订物品：列出学校的物品，勾选后经 "taskGoods" 返回所选物品
 */
public class SelectRoomGoodsNewActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView emptyTxt;
	private ArrayAdapter<String> adapter;
	private List<String> rows = new ArrayList<String>();
	private List<JSONObject> items = new ArrayList<JSONObject>();
	private String taskId;
	private String collegeId;
	private boolean isOpen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_room_goods_new);
		taskId = getIntent().getStringExtra("taskId");
		collegeId = getIntent().getStringExtra("collegeId");
		isOpen = getIntent().getBooleanExtra("isOpen", false);
		setTitle("选择物品");
		setRightTitle("确定");
		findViewById(R.id.tv_titlebar_right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnGoods();
			}
		});
		listView = (ListView) findViewById(R.id.list_view);
		emptyTxt = (TextView) findViewById(R.id.tv_empty);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, rows);
		listView.setAdapter(adapter);
		getData();
	}

	/**
	 * 获取列表数据
	 */
	private void getData() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络不可用，请检查网络");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("taskId", taskId == null ? "" : taskId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/apartment/goods/getGoodsListByCollegeId", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								JSONArray array = obj.optJSONArray("body");
								if (array == null && obj.optJSONObject("body") != null) {
									array = obj.optJSONObject("body").optJSONArray("list");
								}
								items.clear();
								rows.clear();
								if (array != null) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject o = array.optJSONObject(i);
										if (o != null) {
											items.add(o);
											rows.add(o.optString("name") + "  " + o.optString("standard"));
										}
									}
								}
								adapter.notifyDataSetChanged();
								emptyTxt.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject o = items.get(position);
		// 勾选状态由列表自身记录
	}

	/**
	 * 返回勾选的物品
	 */
	private void returnGoods() {
		ArrayList<TaskGoods> goods = new ArrayList<TaskGoods>();
		for (int i = 0; i < items.size(); i++) {
			if (listView.isItemChecked(i)) {
				TaskGoods item = JSONBuilder.getBuilder().jsonToObject(items.get(i).toString(), TaskGoods.class);
				if (item != null) {
					goods.add(item);
				}
			}
		}
		Intent data = new Intent();
		data.putExtra("taskGoods", goods);
		setResult(RESULT_OK, data);
		finish();
	}
}
