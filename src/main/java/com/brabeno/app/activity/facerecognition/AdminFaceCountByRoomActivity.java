/*
 * Shows per-room counts for the premises given by the "premisesId" extra, titled with
 * "premisesName" when present. getData fetches the rooms once and keeps each array element as a
 * raw JSONObject in items. RoomAdapter reads fields straight from those objects for each row.
 * Entries that are not objects are dropped, and the empty text appears only after a successful
 * load with no rooms.
 */
package com.brabeno.app.activity.facerecognition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
 * 楼宇内各房间的人脸采集数
 */
public class AdminFaceCountByRoomActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView emptyTxt;
	private RoomAdapter adapter;
	/**
	 * Raw JSON rows with no bean mapping; the adapter reads the same list, and a missing key shows
	 * up only as a default value in the row.
	 */
	private List<JSONObject> items = new ArrayList<JSONObject>();
	private String premisesId;
	private String premisesName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin_face_count_by_room);
		premisesId = getIntent().getStringExtra("premisesId");
		premisesName = getIntent().getStringExtra("premisesName");
		// Falls back to the generic title when premisesName is null or empty.
		setTitle(TextUtils.isEmpty(premisesName) ? "人脸采集" : premisesName);
		listView = (ListView) findViewById(R.id.list_view);
		emptyTxt = (TextView) findViewById(R.id.tv_empty);
		adapter = new RoomAdapter();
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
		http.send(HttpRequest.HttpMethod.GET, "http://app.example:8080/api/app/face/member/photo/count/room", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								// The body may be an array or an object wrapping a "list" array;
								// any other shape yields no rooms.
								JSONArray array = obj.optJSONArray("body");
								if (array == null && obj.optJSONObject("body") != null) {
									array = obj.optJSONObject("body").optJSONArray("list");
								}
								// Cleared only on code 200, so an error reply keeps the rooms
								// already shown.
								items.clear();
								if (array != null) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject o = array.optJSONObject(i);
										// optJSONObject returns null for entries that are not
										// objects, which are skipped, so row numbers count only
										// kept entries: [room, 5, room] gives rows 1 and 2.
										if (o != null) {
											items.add(o);
										}
									}
								}
								adapter.notifyDataSetChanged();
								emptyTxt.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							// A body that is not JSON is only logged; the list stays as it was.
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
	 * 房间条目，与人脸采集统计的楼宇条目相同(R.layout.graduate_premises_child_item)：住户数、未绑定数、已绑定数
	 */
	class RoomAdapter extends BaseAdapter {
		/**
		 * Reads items directly, so after items changes a notifyDataSetChanged call is enough to
		 * redraw.
		 */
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
			// The position doubles as the id, so ids are not stable across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, and all five text fields are overwritten on every call, so a
			// reused row keeps nothing from its previous room.
			if (convertView == null) {
				convertView = LayoutInflater.from(AdminFaceCountByRoomActivity.this).inflate(R.layout.graduate_premises_child_item, parent, false);
			}
			// Values go by key, not by view name: reside fills the roomcount view, unbind fills
			// bedcount and bind fills ready_graduate_count. A missing key shows "" for roomName
			// and 0 for the counts.
			JSONObject item = getItem(position);
			((TextView) convertView.findViewById(R.id.house_manage_item_child_id)).setText((position + 1) + "");
			((TextView) convertView.findViewById(R.id.house_manage_item_child_name)).setText(item.optString("roomName"));
			((TextView) convertView.findViewById(R.id.house_manage_item_child_roomcount)).setText(item.optInt("reside") + "");
			((TextView) convertView.findViewById(R.id.house_manage_item_child_bedcount)).setText(item.optInt("unbind") + "");
			((TextView) convertView.findViewById(R.id.house_manage_item_child_ready_graduate_count)).setText(item.optInt("bind") + "");
			return convertView;
		}
	}
}
