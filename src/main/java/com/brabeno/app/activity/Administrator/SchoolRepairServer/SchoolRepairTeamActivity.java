/*
 * Shows a school's repair teams in a pull-to-refresh swipe list filled from the server, and lets
 * the user add, edit or delete teams, open a team's officers, or assign projects to a team. When
 * launched with a non-zero type, tapping a row instead returns that team to the caller. getAllTeam
 * replaces the shared data list that TeamAdapter renders, and result handlers and broadcasts call
 * it again to refresh. selectPosition records the row last acted on, so later results know which
 * team they belong to. Project assignment runs as getProjectsList, then the project picker, then
 * onActivityResult, then updataTeam, and finally a reload.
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
import android.widget.AdapterView;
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
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.adapter.TeamAdapter;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.RepairListVo;
import com.brabeno.app.model.Team;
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

public class SchoolRepairTeamActivity extends NormalActivity implements View.OnClickListener{
	/**
	 * Set in onCreate and cleared on the first onResume, so setup and receiver registration run
	 * once per instance, not on each return to the foreground.
	 */
	private boolean isOnCreate;
	
	private XSwipeMenuListView listView;
	/**
	 * Backing list shared with TeamAdapter; getAllTeam clears and refills it in place instead of
	 * replacing the reference, so the adapter keeps seeing the same list.
	 */
	private ArrayList<Team>data;
	private TeamAdapter adapter;
	
	private ImageButton right_button;
	/**
	 * Zero puts the screen in management mode, where a row tap edits the team; any other value
	 * makes a row tap hand the team back to the caller.
	 */
	private int type = 0;  //分派维修任务传的type
	
	/**
	 * Index of the row last tapped or swiped; onActivityResult reads it to find the team the
	 * returned data is for and to scroll back to it.
	 */
	private int selectPosition;
	/**
	 * Filled from the server by getProjectsList, then replaced by the picker's result, then turned
	 * into assignments by getProjectIds.
	 */
	private List<String> projectIds = new ArrayList<String>(); //选中的的项目
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate=true;
		setContentView(R.layout.sr_team_layout);
	}
	/**
	 * 只在首次onResume时进行初始化，替代onCreate
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate=false;
			// Read before initViews because the row click listener branches on it.
			type = getIntent().getIntExtra("type",0);
			initTitle();
			initViews();
			getAllTeam();
			registerReceiver();
		}
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("承修小组");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(16.0f);
		leftButton.setOnClickListener(this);
	
		right_button = (ImageButton) findViewById(R.id.right_button);
		right_button.setVisibility(View.GONE);
		right_button.setOnClickListener(this);
		String schoolName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId); //学校名称
		TextView tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_title2.setTextSize(8.0f);
		tv_title2.setTextColor(Color.WHITE);
		tv_title2.setVisibility(View.VISIBLE);
		tv_title2.setText(schoolName);
	}
	private void initViews() {
		data=new ArrayList<Team>();
		listView = (XSwipeMenuListView)findViewById(R.id.listView);
		// The callback's own type parameter shadows the field: code 2 starts project assignment
		// for that team, and any other code opens the officer screen and passes that code along.
		adapter = new TeamAdapter(this, data, new OnAdapterClickListener() {
			
			@Override
			public void onClick(Object item, int position, int type) {
				if(type==2){
					selectPosition = position;
					getProjectsList(((Team) item).getCollegeId(),((Team) item).getId());
				}else{
					// The "type" extra here is the adapter's code, not the field, because of the
					// shadowing parameter.
					Intent intent = new Intent(SchoolRepairTeamActivity.this, SchoolRepairTeamOfficerActivity.class).putExtra("type", type);
					Bundle bundle = new Bundle();
					bundle.putSerializable("item", (Team) item);
					intent.putExtras(bundle);
					selectPosition = position;
					startActivityForResult(intent, 1103);
				}
			}
		});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Team item = (Team) parent.getItemAtPosition(position);
				if (type==0) {
					// Edit mode passes the team, its row position as "num" and type 2; it uses
					// request 1103, so it shares result handling with the officer screen.
					Intent intent = new Intent(SchoolRepairTeamActivity.this, SchoolRepairAddTeamActivity.class).putExtra(
							"num", position).putExtra("type",2);
					Bundle bundle = new Bundle();
					bundle.putSerializable("team",item);
					intent.putExtras(bundle);
					selectPosition = position;
					startActivityForResult(intent,
							1103);
				} else {
					// Picker mode: the team goes back under "item" with result code 1102 and the
					// screen closes.
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("item", item);
					intent.putExtras(bundle);
					setResult(1102, intent);
					finish();
				}
			}
		});
		// Both pull-to-refresh and load-more reload the whole team list, because getAllTeam has no
		// paging and replaces every row.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				getAllTeam();
			}

			@Override
			public void onLoadMore() {
				getAllTeam();
			}
		});
		// 设置SwipeMenu对象
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);
		// Index 0 is the only menu item the creator adds, the delete button; position indexes data
		// directly, so data must match the adapter's rows.
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				Team item = data.get(position);
				switch (index) {
				case 0:  //删除
					deleteById(item.getId(),position);
					break;
				}
			}
		});
		// The add-team button; onClick handles its tap and sends the current team count.
		View tv_reply = findViewById(R.id.tv_reply);
		tv_reply.setVisibility(View.VISIBLE);
		tv_reply.setOnClickListener(this);
	}
	
	/**
	 * 获取团队以及的项目id
	 * @param collegeId
	 * @param id 团队id
	 */
	private void getProjectsList(String collegeId,String id) {
		// The progress dialog opened here is closed in both callbacks.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("teamId", id);
		HttpUtils http = HttpTools.getHttpUtils();
		// A cache expiry of zero keeps xUtils from answering a repeated GET for the same team from
		// its cache, so the picker starts from the current assignments.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.repair-host.example:8080/api/app/repair/setting/team/getProjectsByTeamId",params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						// Cleared before parsing, so a non-200 code or a parse error opens the
						// picker with nothing pre-selected instead of another team's ids.
						projectIds.clear();
						try {
							JSONObject object = new JSONObject(result);
							if (object.getInt("code") == 200) {
								if (object.has("body")) {
									JSONBuilder builder = JSONBuilder.getBuilder();
									// The body is read as a JSON array of project id strings.
									List<String> pIds = builder.jsonToObjects(object.optString("body"), String.class);
									if (pIds != null && pIds.size()>0) {
										projectIds.addAll(pIds);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// The finally block opens the picker whatever the parse outcome, with
							// the ids found (possibly none); only a transport failure in onFailure
							// keeps it closed.
							stopProcess();
							String collegeName2 = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
							Intent dutyIntent = new Intent(context,PickTeamProjectActivity.class);
							dutyIntent.putExtra("collegeId",AppConstants.indexCollegeId);
							dutyIntent.putExtra("collegeName", collegeName2);
							dutyIntent.putExtra("ids",(Serializable)projectIds);
							startActivityForResult(dutyIntent,10382);
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						projectIds.clear();
						stopProcess();
					}
				});
	}
	/**
	 * Deletes a team on the server and, only on code 200, removes that row locally instead of
	 * reloading the list.
	 */
	private void deleteById(String id,final int position){
		if(TextUtils.isEmpty(id)||TextUtils.isEmpty(id)){
			showCustomToast("id不能为空");
			return;
		}
		showProcess();
		String url="http://api.repair-host.example:8080/api/app/repair/setting/team/delete";
		RequestParams params =HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("teamId", id);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("dogetMySendNotes**************************" + result);
					JSONObject object = new JSONObject(result);
					// A response without a code shows no toast, but the progress dialog is still
					// closed.
					if (object != null && object.has("code")) {
						if (object.optInt("code") == 200) {
							// Removes by the index captured when the swipe menu was tapped, so the
							// list shrinks without another call to getAllTeam.
							data.remove(position);
							adapter.notifyDataSetChanged();
							showCustomToast("删除成功");
						}else{
							showCustomToast(object.optInt("code")+" "+ object.optString("message"));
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
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
			
		case R.id.tv_reply://添加小组
			Intent intent = new Intent();
			// "num" is the current team count; for example, three teams send 3, while the edit
			// path sends the row position instead.
			intent.setClass(this, SchoolRepairAddTeamActivity.class).putExtra("num", data.size());
			startActivityForResult(intent,1101);
			break;
		case R.id.title_left_text:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		//添加小组返回
		if(requestCode==1101&&resultCode==1102){
			// Any successful add reloads the list so the new team shows up.
			getAllTeam();
		}
		
		//添加小组负责成员返回
		if(requestCode==1103&&resultCode==1102){
			getAllTeam();
			// setSelection runs right after the reload request is sent, so it scrolls within the
			// rows that exist before the reply arrives.
			if(data!=null&&selectPosition < data.size()){
				listView.setSelection(selectPosition);
			}
		}else if(requestCode==1103&&resultCode==1104){//添加小组成员返回
			// Reloads only when the returned "size" is larger than the selected team's officer
			// count or its worker count. For example, with 2 officers and 5 workers, a size of 3
			// reloads and a size of 2 does not; a missing "size" counts as 0.
			if((data!=null&&selectPosition < data.size()&&data.get(selectPosition)!=null&&intent.getIntExtra("size", 0)>data.get(selectPosition).getOfficerCount())
					||(data!=null&&selectPosition < data.size()&&data.get(selectPosition)!=null&&intent.getIntExtra("size", 0)>data.get(selectPosition).getWorkerCount())){
				getAllTeam();
				listView.setSelection(selectPosition);
			}
		}
		 //获取分配任务 项目id 返回
		else if(requestCode==10382&&resultCode==RESULT_OK){
			// The picker's selection replaces the ids fetched earlier; a null or empty result
			// sends no update.
			projectIds = (List<String>) intent.getSerializableExtra("ids");
			if(projectIds!=null&&projectIds.size()>0){
				if(data!=null&&selectPosition < data.size()){
					Team selectTeam = data.get(selectPosition);
					updataTeam(selectTeam);
				}
			}
		}
	}
	/**
	 * 获取团队与项目关联信息
	 * @param selectTeam
	 * @return
	 */
	private List<PremisesProjectOfficer> getProjectIds(Team selectTeam){
		// Builds one assignment per project id, each with the current user's id as setPicUserId
		// and the team id when it is not empty.
		List<PremisesProjectOfficer>premisesProjectOfficerList = new ArrayList<PremisesProjectOfficer>();
		for (String id:projectIds) {
			PremisesProjectOfficer premisesProjectOfficer = new PremisesProjectOfficer();
			premisesProjectOfficer.setProjectId(id);
			premisesProjectOfficer.setPicUserId(AppConstants.USERINFO.getId());
			if(!TextUtils.isEmpty(selectTeam.getId()))
				premisesProjectOfficer.setTeamId(selectTeam.getId());
			premisesProjectOfficerList.add(premisesProjectOfficer);
		}
		return premisesProjectOfficerList;
	}
	/**
	 * 修改团队信息
	 */
	private void updataTeam(Team team){
		String mySendNoteUrl ="http://api.repair-host.example:8080/api/app/repair/setting/team/updateHasProject";
		RequestParams params =HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.setHeader("Content-Type", "application/json");
		List<Team> teamList = new ArrayList<Team>();
		teamList.add(team);
		List<PremisesProjectOfficer> premisesProjectOfficerList= getProjectIds(team);
		RepairListVo repairListVo =new RepairListVo();
		repairListVo.setTeamList(teamList);
		// When there are no assignments, the field is left unset and is absent from the JSON.
		if(premisesProjectOfficerList.size()>0)
			repairListVo.setPremisesProjectOfficerList(premisesProjectOfficerList);
		try {
			// If encoding fails, the exception is only printed and the request still goes out
			// without a body.
			String json = JSONBuilder.getBuilder().toJson(repairListVo);
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		Logs.log(params);
		http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("接交组**************************" + result);
					JSONObject object = new JSONObject(result);
					if (object != null && object.has("code") && object.optInt("code") == 200) {
						getAllTeam();
						listView.setSelection(selectPosition);
					}else{
						showCustomToast(object.optInt("code")+" "+ object.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("更新失败，请稍后再试！");
			}
		});
		
	}
	/**
	 * 获取网络数据后 关闭刷新功能
	 */
	private void stopListViewLoadMore() {
		// getAllTeam calls this on every outcome, so the pull header and footer do not keep
		// spinning.
		listView.stopLoadMore();
		listView.stopRefresh();
	}
	
	/**
	 * Fetches every team of the user's college. A code 200 with a non-empty body replaces data in
	 * place, while an empty array or a missing body keeps the current rows and shows a toast.
	 */
	private void getAllTeam(){
		showProcess();
		String mySendNoteUrl = "http://api.repair-host.example:8080/api/app/repair/setting/team/get";
		
		RequestParams params =HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************" + result);
					JSONObject object = new JSONObject(result);
					if (object != null && object.has("code") && object.optInt("code") == 200) {
						if (object.has("body")) {
							JSONArray body =object.getJSONArray("body");
							JSONBuilder builder = JSONBuilder.getBuilder();
							// This local data shadows the field, which is why the field is written
							// below as SchoolRepairTeamActivity.this.data.
							List<Team> data = builder.jsonToObjects(
									body.toString(), Team.class);
							if (data != null) {
								if (data.size() <= 0) {
									showCustomToast("没有更多数据了");
								} else {
									SchoolRepairTeamActivity.this.data.clear();
									SchoolRepairTeamActivity.this.data.addAll(data);
									adapter.notifyDataSetChanged();
								}
							}
						}else{
							showCustomToast("没有更多数据了");
						}
					}else if(object != null && object.has("code")&& object.has("message")){
						showCustomToast(object.optInt("code")+" : "+ object.optString("message"));
					}else{
						showCustomToast("发送失败，稍后请重试");
					}
					stopProcess();
					stopListViewLoadMore();
				} catch (JSONException e) {
					stopProcess();
					stopListViewLoadMore();
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				stopListViewLoadMore();
				showCustomToast("获取数据失败");
			}
		});
	}
	
	//动态注册一个广播接收器
	private void registerReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("updateWorker");
		filter.addAction("ADD_PROJECT");
		registerReceiver(receiver, filter);
	}
	
	//广播接收器
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		 @Override
		 public void onReceive(Context context, Intent intent) {
			 final String action = intent.getAction();
			 // Both actions lead to the same full reload of the team list.
			 if("updateWorker".equals(action)){
				 getAllTeam();
			 }
			 if("ADD_PROJECT".equals(action)){
				 getAllTeam();
			 }
		 }
  };
  
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made once in registerReceiver.
		unregisterReceiver(receiver);
	}
}
