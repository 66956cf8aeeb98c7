/*
 * Shows the alumni of one college and opens a person's details. onCreate reads the college id,
 * name and industry from the intent, connects PeopleAdapter to items and calls getData once.
 * getData fetches page 1 and refills items, which the adapter reads on every redraw. Tapping a row
 * opens the full alumni record, and tapping the underlined name inside the row opens the basic
 * record with isSaveButtonVisible set to false.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.activity.Administrator.AlumniBasicInforActivity;
import com.brabeno.app.activity.Administrator.AlumniInforActivity;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校校友名单
 */
public class SuperAdminPeopleListAluActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView emptyTxt;
	private PeopleAdapter adapter;
	/**
	 * Shared by getData, which replaces its contents, and by PeopleAdapter and onItemClick, which
	 * read it by position; only the success callback changes it.
	 */
	private List<AlumniInfo> items = new ArrayList<AlumniInfo>();
	private String collegeId;
	private String collegeName;
	private String industry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_super_admin_people_list_alu);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		industry = getIntent().getStringExtra("industry");
		// An empty or missing college name falls back to the generic title.
		setTitle(TextUtils.isEmpty(collegeName) ? "校友" : collegeName);
		listView = (ListView) findViewById(R.id.list_view);
		emptyTxt = (TextView) findViewById(R.id.tv_empty);
		adapter = new PeopleAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		getData();
	}

	/**
	 * 获取列表数据
	 */
	private void getData() {
		// With no network nothing is requested, so the list and the empty text keep their initial
		// state.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络不可用，请检查网络");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("industry", industry == null ? "" : industry);
		// Only the first page is requested; nothing in this screen loads further pages.
		params.addQueryStringParameter("curPage", "1");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/orgMember/getAlumniPage", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								JSONArray array = obj.optJSONArray("body");
								// The list may come directly as body, e.g. {"body":[...]}, or
								// nested as {"body":{"list":[...]}}; if neither is present, items
								// is cleared and the empty text shows.
								if (array == null && obj.optJSONObject("body") != null) {
									array = obj.optJSONObject("body").optJSONArray("list");
								}
								// Clearing first keeps a second successful load from appending
								// duplicates.
								items.clear();
								if (array != null) {
									items.addAll(JSONBuilder.getBuilder().jsonToObjects(array.toString(), AlumniInfo.class));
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
		// The row position indexes items directly, which holds because no header views are added
		// to this list.
		startActivity(new Intent(this, AlumniInforActivity.class).putExtra("collegeId", collegeId).putExtra("AlumniInfo", items.get(position)));
	}

	/**
	 * 人员条目，与学生名单(SuperAdminPeopleListStuActivity)的条目相同(R.layout.item_role_people_with_roles_and_colleges)
	 */
	class PeopleAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public AlumniInfo getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every view in the row is set on each call, including a fresh
			// name listener bound to this position's item.
			if (convertView == null) {
				convertView = LayoutInflater.from(SuperAdminPeopleListAluActivity.this).inflate(R.layout.item_role_people_with_roles_and_colleges, parent, false);
			}
			final AlumniInfo item = getItem(position);
			TextView name = (TextView) convertView.findViewById(R.id.item_name);
			name.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getName() + "</u></font>"));
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the item's own college id, whereas the row tap passes the college id
					// this screen was opened with.
					startActivity(new Intent(SuperAdminPeopleListAluActivity.this, AlumniBasicInforActivity.class).putExtra("collegeId", item.getCollegeId())
							.putExtra("AlumniInfo", item).putExtra("isSaveButtonVisible", false));
				}
			});
			// item_admin and ll_select are hidden on every row; the role text shows only the first
			// role's name, or "未设置" when the list is null or empty, and the college count gets a 个
			// suffix, so 3 shows as "3个".
			convertView.findViewById(R.id.item_admin).setVisibility(View.GONE);
			convertView.findViewById(R.id.ll_select).setVisibility(View.GONE);
			((TextView) convertView.findViewById(R.id.tvRoleName)).setText(item.getRoles() != null && item.getRoles().size() > 0
					? item.getRoles().get(0).getRoleName() : "未设置");
			((TextView) convertView.findViewById(R.id.tvCollegeCount)).setText(item.getRoleCollegeCount() + "个");
			return convertView;
		}
	}
}
