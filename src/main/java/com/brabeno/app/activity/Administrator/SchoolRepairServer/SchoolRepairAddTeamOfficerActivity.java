/*
 * Shows a batch of team officers handed in by the launching Intent, lets the user drop entries by
 * swiping, and returns the remaining list to the caller. On the first onResume the "updata" extra
 * becomes updata2, which backs the list adapter, so a swipe delete shrinks that same list.
 * Submitting copies each remaining entry into updata and returns it with result code 1102 before
 * finishing. The class also has server calls that post officer or worker lists for a team, reload
 * a team's officers into data or workers into data2, and delete one member. Each call sends user
 * and college ids taken from AppConstants, and each treats a JSON reply whose "code" is 200 as
 * success.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.adapter.TeamMemberAdapter;
import com.brabeno.app.adapter.TeamWorkerAdapter;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairAddTeamOfficerActivity extends NormalActivity implements View.OnClickListener {

	/**
	 * Built in initViews over updata2, not over data, with a click listener that does nothing.
	 */
	private TeamMemberAdapter adapter;

	/**
	 * Worker list adapter; getWorkers and the worker branch of deleteById notify it after changing
	 * data2.
	 */
	private TeamWorkerAdapter adapter2;

	/**
	 * Officer rows that getMembers replaces in full and deleteById (type 0) removes from by
	 * position; initViews creates it empty only when updata2 is non-null.
	 */
	private ArrayList<TeamOfficer> data;

	/**
	 * Worker rows, the counterpart of data for getWorkers and deleteById with type 1.
	 */
	private ArrayList<TeamWorker> data2;

	private XSwipeMenuListView listView;

	/**
	 * Team whose id is sent as teamId by getData, getMembers and getWorkers.
	 */
	private Team item;

	/**
	 * Set in onCreate and cleared on the first onResume, so the extra is read and views are built
	 * once per instance rather than on every return to the foreground.
	 */
	private boolean isOnCreate;

	private View containerLayout;

	/**
	 * Picks the officer or worker branch in getData; deleteById takes its own type argument
	 * instead of reading this field.
	 */
	private int type = 0;// 0-officer，1-worker

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_team_add_officer_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			// Precondition: the Intent must carry extras holding a "updata" list of TeamOfficer;
			// getExtras() returns null when the Intent has no extras.
			updata2 = (List<TeamOfficer>) getIntent().getExtras().getSerializable("updata");
			initTitle();
			initViews();
		}
	}

	private ImageButton right_button;

	/*** 初始化标题 */
	private void initTitle() {

		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		final TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		right_button = (ImageButton) findViewById(R.id.right_button);
		// Hidden, and onClick has no case for its id, so submitting is done only through
		// right_text.
		right_button.setVisibility(View.GONE);
		right_button.setBackgroundResource(R.drawable.add_friend_button);
		right_button.setOnClickListener(this);
		title.setText("批量添加受理人");

		// Tapping this text runs the no-argument updateOfficer, which returns the edited list to
		// the caller.
		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("提交");
		right_text.setTextColor(0xffffffff);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
	}

	/**
	 * Phone row from the layout, hidden in initViews.
	 */
	private View rl_accept_phone;

	/*** 初始化控件 */
	private void initViews() {
		// When the extra was absent, no list, adapter or swipe menu is set up, and data stays
		// null.
		if (updata2 != null) {
			data = new ArrayList<TeamOfficer>();
			listView = (XSwipeMenuListView) findViewById(R.id.listView);
			// Passing updata2 itself means the swipe handler below only has to remove from updata2
			// and notify for the row to vanish.
			adapter = new TeamMemberAdapter(SchoolRepairAddTeamOfficerActivity.this, updata2, new OnAdapterClickListener() {
				@Override
				public void onClick(Object item, int position, int type) {

				}

			}, true);
			listView.setAdapter(adapter);
			// Pull gestures are switched off here, but the listener set next still routes refresh
			// and load-more to getData.
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(false);
			listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
				@Override
				public void onRefresh() {
					getData();
				}

				@Override
				public void onLoadMore() {
					getData();
				}
			});

			SwipeMenuCreator creator = new SwipeMenuCreator() {

				@Override
				public void create(SwipeMenu menu) {
					SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
					deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
					// Menu button width is 90 dp, converted to pixels for the current screen
					// density.
					deleteItem.setWidth(dp2px(90));
					deleteItem.setTitle("删除");
					deleteItem.setTitleSize(18);
					deleteItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(deleteItem);
				}

			};
			listView.setMenuCreator(creator);

			listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
				@Override
				public void onMenuItemClick(int p, SwipeMenu menu, int index) {
					Logs.log("size=" + updata2.size() + "  p=" + p);
					updata2.remove(p);
					adapter.notifyDataSetChanged();
				}
			});

			containerLayout = findViewById(R.id.ll0);

			rl_accept_phone = findViewById(R.id.rl_accept_phone);
			rl_accept_phone.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the "updata" extra from the Intent again and, when it holds at least one entry, posts
	 * it for the team in item; type decides whether it goes out as officers or workers.
	 */
	private void getData() {
		if (type == 0) {// officer
			List<TeamOfficer> updata = (List<TeamOfficer>) getIntent().getSerializableExtra("updata");
			if (updata != null && updata.size() > 0)
				updateOfficer(item.getId(), updata);
		} else if (type == 1) {// worker
			List<TeamWorker> updata = (List<TeamWorker>) getIntent().getSerializableExtra("updata");
			if (updata != null && updata.size() > 0)
				updateWorker(item.getId(), updata);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both back actions finish without setResult, so the caller gets RESULT_CANCELED and no
		// list.
		case R.id.left_button:
			finish();
			break;
		case R.id.title_left_text:
			finish();
			break;
		// Submit: hands the current officer list back to the caller.
		case R.id.right_text:
			updateOfficer();
			break;
		}
	}

	/**
	 * Working list shown and edited on screen; onResume replaces this empty default with the
	 * extra, which may be null.
	 */
	private List<TeamOfficer> updata2 = new ArrayList<TeamOfficer>();

	/**
	 * Output list rebuilt from updata2 on every submit.
	 */
	private List<TeamOfficer> updata = new ArrayList<TeamOfficer>();

	/*** 提交数据给上个界面 */
	private void updateOfficer() {
		// With nothing left after swipes, the screen stays open and only a toast is shown.
		if (updata2 == null || updata2.size() == 0) {
			showCustomToast("人员为空");
			return;
		}
		// Cleared first so a second submit does not append to the copies made by the first.
		updata.clear();
		// Each entry is copied into a new TeamOfficer with the nine fields set below; any other
		// field keeps whatever new TeamOfficer() gives it.
		for (TeamOfficer item : updata2) {
			TeamOfficer teamOfficer = new TeamOfficer();
			teamOfficer.setUserId(item.getUserId());
			teamOfficer.setPhone(item.getPhone());
			teamOfficer.setTeam(item.getTeam());
			teamOfficer.setUser(item.getUser());
			teamOfficer.setTeamId(item.getTeamId());
			teamOfficer.setStatus(item.getStatus());
			teamOfficer.setProjectCount(item.getProjectCount());
			teamOfficer.setCreateTime(item.getCreateTime());
			teamOfficer.setSortNo(item.getSortNo());
			updata.add(teamOfficer);
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// updata is an ArrayList, which is Serializable, so this cast holds.
		bundle.putSerializable("updata", (Serializable) updata);
		intent.putExtras(bundle);
		// The caller must check for result code 1102 to receive the list under "updata".
		setResult(1102, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request 1101 answered with 1103 refreshes the list; any other result is ignored.
		if (requestCode == 1101 && resultCode == 1103) {
			adapter.notifyDataSetChanged();
		}

	}

	private void updateOfficer(String id, List<TeamOfficer> updata) {

		// A null or blank team id stops here with a toast, before the progress indicator is shown.
		if (id == null || id.trim().equals("")) {
			showCustomToast("id为空");
			return;
		}
		showProcess();
		String mySendNoteUrl = "http://server.example:8080/api/app/repair/setting/team/officer/create";
		RequestParams params = HttpTools.getRequestParams();
		// The ids come from the global AppConstants objects, which must already be filled in
		// before this runs.
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("teamId", id);
		// Writes the team id into each entry of the caller's list, so those objects keep the new
		// teamId after the call.
		for (TeamOfficer item : updata) {
			item.setTeamId(id);
		}
		// The JSON body is {"officerList": <array>} with a trailing space; the array is serialised
		// by JSONBuilder.
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(	new StringEntity("{\"officerList\": "+
					 JSONBuilder.getBuilder().toJson(updata) + "} ", "utf-8"));
		} catch (UnsupportedEncodingException e) {
			// Java guarantees UTF-8 is available, so this branch is not reached with the "utf-8"
			// charset.
			e.printStackTrace();
		}
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************" + result);
					JSONObject object = new JSONObject(result);
					// Three outcomes: 200 shows the count sent and reloads officers; a reply with
					// code and message shows "code : message"; any other reply shows a generic
					// retry toast.
					if (object != null && object.has("code") && object.optInt("code") == 200) {// 成功
						showCustomToast("修改成功,添加了" + updata.size() + "人");
						getMembers();
					} else if (object != null && object.has("code") && object.has("message")) {
						showCustomToast(object.optInt("code") + " : " + object.optString("message"));
					} else {
						showCustomToast("发送失败，稍后请重试");
					}
					// Runs after every reply that parses; the catch below covers a body that is
					// not a JSON object.
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	/**
	 * Same flow as the officer version, but the body is {"workerList": <array>} and a success
	 * reloads workers.
	 */
	private void updateWorker(String id, List<TeamWorker> updata) {

		if (id == null || id.trim().equals("")) {
			showCustomToast("id为空");
			return;
		}

		// Team id is stamped on each worker before the progress indicator appears.
		for (TeamWorker item : updata) {
			item.setTeamId(id);
		}

		showProcess();
		String mySendNoteUrl = "http://server.example:8080/api/app/repair/setting/team/worker/create";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("teamId", id);

		params.setHeader("Content-Type", "application/json");

		try {

			params.setBodyEntity(new StringEntity("{\"workerList\": " + JSONBuilder.getBuilder().toJson(updata) + "} ", "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		Logs.log(params);

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				// Progress is hidden as soon as any reply arrives, whatever its content.
				stopProcess();
				try {
					String result = responseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************" + result);
					JSONObject object = new JSONObject(result);
					if (object != null && object.has("code") && object.optInt("code") == 200) {// 成功
						showCustomToast("修改成功,添加了" + updata.size() + "人");
						stopProcess();
						getWorkers();
					} else if (object != null && object.has("code") && object.has("message")) {
						showCustomToast(object.optInt("code") + " : " + object.optString("message"));
					} else {
						showCustomToast("发送失败，稍后请重试");
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	/**
	 * Reloads the team's officers with a GET carrying userId, collegeId and teamId, with no
	 * tokenId.
	 */
	private void getMembers() {
		String mySendNoteUrl = "http://server.example:8080/api/app/repair/setting/team/officer/get";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("teamId", item.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************" + result);
					JSONObject object = new JSONObject(result);
					if (object != null && object.has("code") && object.optInt("code") == 200) {// 成功

						if (object.has("body")) {
							JSONArray body = object.getJSONArray("body");
							List<TeamOfficer> data1 = JSONBuilder.getBuilder().jsonToObjects(body.toString(), TeamOfficer.class);
							if (data1 != null) {
								// An empty array keeps the rows already shown and only shows a
								// toast; a non-empty one replaces them all.
								if (data1.size() <= 0) {
									showCustomToast("没有更多数据了");
								} else {
									// clear plus addAll keeps the same list object instead of
									// swapping in data1.
									data.clear();
									data.addAll(data1);
									adapter.notifyDataSetChanged();
								}
							}
						} else {
							showCustomToast("没有更多数据了");
						}
					} else if (object != null && object.has("code") && object.has("message")) {
						showCustomToast(object.optInt("code") + " : " + object.optString("message"));
					} else {
						showCustomToast("发送失败，稍后请重试");
					}
					// The list's loading indicators are stopped on the parsed-reply and
					// parse-error paths; onFailure hides only the progress indicator.
					stopProcess();
					listView.stopLoadMore();
					listView.stopRefresh();
				} catch (JSONException e) {
					stopProcess();
					listView.stopLoadMore();
					listView.stopRefresh();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	/**
	 * Worker counterpart of getMembers, filling data2 and notifying adapter2.
	 */
	private void getWorkers() {
		String mySendNoteUrl = "http://server.example:8080/api/app/repair/setting/team/worker/get";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("teamId", item.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************" + result);
					JSONObject object = new JSONObject(result);
					if (object != null && object.has("code") && object.optInt("code") == 200) {// 成功
						if (object.has("body")) {
							JSONArray body = object.getJSONArray("body");
							List<TeamWorker> data1 = JSONBuilder.getBuilder().jsonToObjects(body.toString(), TeamWorker.class);
							if (data1 != null) {
								if (data1.size() <= 0) {
									showCustomToast("没有更多数据了");
								} else {
									data2.clear();
									data2.addAll(data1);
									adapter2.notifyDataSetChanged();
								}
							}
						} else {
							showCustomToast("没有更多数据了");
						}
					} else if (object != null && object.has("code") && object.has("message")) {
						showCustomToast(object.optInt("code") + " : " + object.optString("message"));
					} else {
						showCustomToast("发送失败，稍后请重试");
					}
					stopProcess();
					listView.stopLoadMore();
					listView.stopRefresh();
				} catch (JSONException e) {
					stopProcess();
					listView.stopLoadMore();
					listView.stopRefresh();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	/**
	 * Deletes one officer (type 0) or worker (type 1) on the server, then drops the row at
	 * position from the matching local list.
	 */
	private void deleteById(String id, final int position, final int type) {
		if (TextUtils.isEmpty(id)) {
			showCustomToast("id不能为空");
			return;
		}
		if (TextUtils.isEmpty(id)) {
			showCustomToast("id不能为空");
			return;
		}
		showProcess();
		String url = null;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		// type picks both the endpoint and the query name for the id: officerId or workerId.
		if (type == 0) {
			url = "http://server.example:8080/api/app/repair/setting/team/officer/delete";
			params.addQueryStringParameter("officerId", id);
		} else if (type == 1) {
			url = "http://server.example:8080/api/app/repair/setting/team/worker/delete";
			params.addQueryStringParameter("workerId", id);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		// Sent as HTTP DELETE with every value in the query string.
		http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("dogetMySendNotes**************************" + result);
					JSONObject object = new JSONObject(result);
					// A reply with no "code" field shows no toast; only the progress indicator is
					// hidden.
					if (object != null && object.has("code")) {
						if (object.optInt("code") == 200) {// 成功
							// position is the row index captured when the call was made. For
							// example, position 2 in a five-row list removes the third row, and
							// the last two move up.
							if (type == 0) {
								data.remove(position);
								adapter.notifyDataSetChanged();
							} else if (type == 1) {
								data2.remove(position);
								adapter2.notifyDataSetChanged();
							}
							showCustomToast("删除成功");
						} else {
							showCustomToast(object.optInt("code") + " " + object.optString("message"));
						}
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				showCustomToast("数据异常，请稍后重试.");
				stopProcess();
			}
		});
	}

	/**
	 * Reloads the worker list whenever a broadcast with action "updateWorker" arrives.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("updateWorker".equals(action)) {
				getWorkers();
			}
		}
	};

	/**
	 * With no arguments, this helper hands the work to the inherited two-argument
	 * registerReceiver, subscribing receiver to the "updateWorker" action.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("updateWorker");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
