/*
 * Lists workflow files that wait to be archived. onCreate sets up the list and adapter and starts
 * getData. getData requests page 1, turns the body into UcWorkflow objects and swaps them into
 * items. MyAdapter1 draws each entry from items. A click opens the archive detail screen for that
 * entry's id.
 */
package com.brabeno.app.activity.workflow;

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
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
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
 * 待归档的流转文件列表
 */
public class WorkFlowWaitArchiveListActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView emptyTxt;
	private MyAdapter1 adapter;
	/**
	 * Backing data shared by the adapter and the click handler; each load replaces its whole
	 * contents.
	 */
	private List<UcWorkflow> items = new ArrayList<UcWorkflow>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_flow_wait_archive_list);

		setTitle("待归档");
		listView = (ListView) findViewById(R.id.list_view);
		emptyTxt = (TextView) findViewById(R.id.tv_empty);
		adapter = new MyAdapter1();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		getData();
	}

	/**
	 * 获取列表数据
	 */
	private void getData() {
		// Without a network no request is made and the list keeps its old contents.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络不可用，请检查网络");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Only the first page is requested; this code loads no further pages.
		params.addQueryStringParameter("curPage", "1");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/workflow/getWaitArchiveList", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								// The body may be a bare array or an object with a "list" array;
								// any other shape leaves items empty.
								JSONArray array = obj.optJSONArray("body");
								if (array == null && obj.optJSONObject("body") != null) {
									array = obj.optJSONObject("body").optJSONArray("list");
								}
								// Cleared before refilling, so a reload replaces the old entries
								// instead of appending to them.
								items.clear();
								if (array != null) {
									// JSONBuilder turns the whole array into UcWorkflow objects in
									// one call.
									items.addAll(JSONBuilder.getBuilder().jsonToObjects(array.toString(), UcWorkflow.class));
								}
								adapter.notifyDataSetChanged();
								// The empty text shows only when no entries came back.
								emptyTxt.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
							} else {
								// On a code other than 200 the old list stays and the code and
								// message are shown.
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
		Intent intent = new Intent(this, WorkFlowDetailForArchivedActivity.class);
		intent.putExtra("id", items.get(position).getId());
		// Passes form = 1 along with the workflow id to the detail screen.
		intent.putExtra("form", 1);
		startActivity(intent);
	}

	/**
	 * 流转文件条目，与已归档列表(WorkFlowArchivedListActivity)的条目相同
	 */
	class MyAdapter1 extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position; it is not tied to the workflow's own id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when there is one and inflates a new one only when convertView
			// is null.
			if (convertView == null) {
				convertView = LayoutInflater.from(WorkFlowWaitArchiveListActivity.this).inflate(R.layout.work_flow_archied_item_layout, null);
			}
			// Each row shows the number, headline, "来自" plus the sender's nickname, and the
			// creation time.
			UcWorkflow workflow = items.get(position);
			((TextView) convertView.findViewById(R.id.tv_number)).setText(workflow.getNumber());
			((TextView) convertView.findViewById(R.id.tv_title)).setText(workflow.getHeadline());
			((TextView) convertView.findViewById(R.id.from_tv)).setText("来自" + workflow.getUser().getNickName());
			((TextView) convertView.findViewById(R.id.time_tv)).setText(workflow.getCreateTime());
			return convertView;
		}
	}
}
