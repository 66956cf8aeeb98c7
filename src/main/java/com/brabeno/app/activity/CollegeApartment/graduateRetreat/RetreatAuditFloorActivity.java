/*
 * Lists per-floor retreat audit counts for one building. onCreate reads the "premisesId" and
 * "premisesName" extras, binds FloorAdapter to the list and calls getData. getData fetches the
 * counts and refills the shared items list with raw JSON rows. The adapter shows each row's
 * floorName with its audited and notAudit counts. A non-zero count becomes an underlined link that
 * opens the audited or not-audited list activity, passing the row's floorId. items is read by both
 * the adapter and onItemClick, and is replaced only on a 200 reply.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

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
 * 楼宇内各楼层的退宿审核情况
 */
public class RetreatAuditFloorActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView emptyTxt;
	private FloorAdapter adapter;
	/**
	 * Raw rows are read by key: floorName, floorId, audited and notAudit.
	 */
	private List<JSONObject> items = new ArrayList<JSONObject>();
	private String premisesId;
	private String premisesName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retreat_audit_floor);
		premisesId = getIntent().getStringExtra("premisesId");
		premisesName = getIntent().getStringExtra("premisesName");
		// Falls back to the generic title when no building name was passed.
		setTitle(TextUtils.isEmpty(premisesName) ? "退宿审核" : premisesName);
		listView = (ListView) findViewById(R.id.list_view);
		emptyTxt = (TextView) findViewById(R.id.tv_empty);
		adapter = new FloorAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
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
		params.addQueryStringParameter("premisesId", premisesId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.server.example:8080/api/app/retreatRoom/apply/floor/count", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								// Two body shapes are accepted: a bare array, or an object holding
								// a "list" array. If neither is present, array stays null, the
								// list ends up cleared and the empty view shows.
								JSONArray array = obj.optJSONArray("body");
								if (array == null && obj.optJSONObject("body") != null) {
									array = obj.optJSONObject("body").optJSONArray("list");
								}
								// The list is replaced rather than appended to, so reloading never
								// duplicates floors.
								items.clear();
								if (array != null) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject o = array.optJSONObject(i);
										// Non-object entries are dropped, so list positions can
										// differ from the array indexes.
										if (o != null) {
											items.add(o);
										}
									}
								}
								adapter.notifyDataSetChanged();
								// Visibility changes only on success. A failure or non-200 reply
								// keeps the previous state.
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

	}

	/**
	 * 楼层条目，与退宿审核的楼宇条目相同(R.layout.retreat_audit_premises_child_item)：已审核、待审核人数进入对应名单
	 */
	class FloorAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public JSONObject getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row position doubles as the id, since the JSON rows carry no numeric key.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Views are inflated once and then recycled, which is why both branches below set
				// the text and the listener.
				convertView = LayoutInflater.from(RetreatAuditFloorActivity.this).inflate(R.layout.retreat_audit_premises_child_item, parent, false);
			}
			// Held final so each click handler captures the floorId of the row it was bound to.
			final JSONObject item = getItem(position);
			((TextView) convertView.findViewById(R.id.house_manage_item_child_id)).setText("" + (position + 1));
			((TextView) convertView.findViewById(R.id.house_manage_item_child_name)).setText(item.optString("floorName"));
			TextView audited = (TextView) convertView.findViewById(R.id.house_manage_item_child_audited);
			TextView notAudit = (TextView) convertView.findViewById(R.id.house_manage_item_child_not_audit);
			// optInt yields 0 for a missing or non-numeric count, so such a row shows a plain "0"
			// with no link.
			if (item.optInt("audited") != 0) {
				// A count of 3 renders as an underlined blue "3" to mark it tappable.
				audited.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.optInt("audited") + "</u></font>"));
				audited.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(RetreatAuditFloorActivity.this, RetreatAuditedListActivity.class)
								.putExtra("floorId", item.optString("floorId")));
					}
				});
			} else {
				audited.setText("0");
				// A recycled view may still carry a listener from a row with a non-zero count, so
				// it is cleared here.
				audited.setOnClickListener(null);
			}
			if (item.optInt("notAudit") != 0) {
				notAudit.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.optInt("notAudit") + "</u></font>"));
				notAudit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(RetreatAuditFloorActivity.this, RetreatNotAuditListActivity.class)
								.putExtra("floorId", item.optString("floorId")));
					}
				});
			} else {
				notAudit.setText("0");
				notAudit.setOnClickListener(null);
			}
			return convertView;
		}
	}
}
