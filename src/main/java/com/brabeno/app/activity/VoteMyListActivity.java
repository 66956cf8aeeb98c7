/*
 * Shows the votes the signed-in user has published, as a pull-to-refresh, pull-to-load list.
 * getData runs on every resume and on pull-down, fetches the first page and replaces the list's
 * contents. getMore appends the next page, using the id of the last loaded vote as the cursor. The
 * isRefresh flag is shared by both paths so that a pull is ignored while another pulled request is
 * still running. Tapping a row opens that vote's detail screen, and the publish button first
 * checks login and the module permission.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.adapter.VoteListAdapter;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.Vote;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteMyListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener,View.OnClickListener{

	/**
	 * Built over the same voteslist instance, so getData changes that list in place and then calls
	 * notifyDataSetChanged.
	 */
	private VoteListAdapter adapter;
	private XSwipeMenuListView listview;
	/**
	 * Set by onRefresh and onLoadMore, and cleared in their callbacks; while it is true, further
	 * pulls start no new request.
	 */
	private boolean isRefresh = false;
	private List<Vote> voteslist = new ArrayList<Vote>();
	/**
	 * Cursor sent as the "id" parameter; an empty value asks the server for the first page.
	 */
	private String lastId = "";
	private Button btn_publish;
	/**
	 * Assigned only in getData and reused by getMore, so a page load relies on getData having
	 * already run, which onResume ensures.
	 */
	private String webApiUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_my_list);
		listview = (XSwipeMenuListView) findViewById(R.id.myVoteList);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		adapter = new VoteListAdapter(context, voteslist);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(itemClickListener);
		
		btn_publish = (Button) findViewById(R.id.send_btn);
		btn_publish.setOnClickListener(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume means a vote created or changed on another screen shows up when
		// the user comes back.
		getData();
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			Vote vote = (Vote) parent.getItemAtPosition(position);
			Intent intent = new Intent(context, VoteDetailActivity.class);
			intent.putExtra("voteId", vote.getId());
			// Tells the detail screen that it was opened from the user's own list.
			intent.putExtra("from", "my");
			startActivity(intent);
		}
	};
	
	private void getData()
	{
		if(NetworkState.hasInternet(VoteMyListActivity.this))
		{
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			// An empty id asks for the first page.
			params.addQueryStringParameter("id", "");
			webApiUrl = "http://social.example:8080/api/social/votes/findIPublished";
			HttpUtils http = HttpTools.getHttpUtils();
			// A 500 ms cache expiry keeps repeated resumes from being served a stale cached
			// response.
			http.configCurrentHttpCacheExpiry(500);
			http.send(HttpRequest.HttpMethod.GET, webApiUrl, params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						// optInt returns 0 when "code" is missing, so such a response takes the
						// error branch and shows a toast.
						if (object.optInt("code")==200) {
							JSONArray obj = object.getJSONArray("body");
							List<Vote>   tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Vote.class);
							stopProcess();
							// The list is cleared before adding, so a refresh replaces the rows
							// instead of duplicating them; an empty body leaves the list empty and
							// shows a toast.
							voteslist.clear();
							if(tmplist != null && tmplist.size()>0)
							{
								voteslist.addAll(tmplist);
							}
							else
							{
								showCustomToast("我还没有发布过投票噢（>_<）");
							}
							adapter.notifyDataSetChanged();
						}
						else
						{
							stopProcess();
							showCustomToast(object.optInt("code")+" "+object.optString("msg"));
						}
						// Only a pull-down sets isRefresh, so a load started by onResume leaves
						// the refresh header alone.
						if(isRefresh)
						{
							listview.stopRefresh();
							isRefresh = false;
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					if(isRefresh)
					{
						listview.stopRefresh();
						isRefresh = false;
					}
					showCustomToast("获取数据失败");
				}
			});
		}
		else
		{
			showCustomToast("网络未连接");
		}
	}
	
	
	private void getMore(){
		if(voteslist != null && voteslist.size()>0){
			// The id of the last row becomes the cursor: if the list ends with a vote whose id is
			// "v42", the request sends id=v42 and expects the votes after it.
			lastId = voteslist.get(voteslist.size()-1).getId();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("id", lastId);
			http.send(HttpRequest.HttpMethod.GET, webApiUrl, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current,boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("info", "getMore my vote list" + responseInfo.result);
					if(isRefresh)
					{
						listview.stopLoadMore();
						isRefresh = false;
					}
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						Log.d("info", "code" + String.valueOf(obj.optInt("code")));
						if (obj.optInt("code")== 200) {
							JSONArray body = obj.getJSONArray("body");
							List<Vote> morelist = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Vote.class);
							stopProcess();
							if(morelist != null && morelist.size()>0)
							{
								// Appends the new page after the existing rows, so a refresh is
								// not needed to show it.
								adapter.addItemLast(morelist);
							}
							else
							{
								showCustomToast("没有更多数据了");
							}
							adapter.notifyDataSetChanged();
						}
						else
						{
							stopProcess();
							showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					if(isRefresh)
					{
						listview.stopLoadMore();
						isRefresh = false;

					}
					showCustomToast("获取数据失败");
				}
			});
		}
		else
		{
			// nothing to page from; release the busy flag set by onLoadMore
			isRefresh = false;
		}
	}

	@Override
	public void back(View v)
	{
		finish();
	}

	@Override
	public void onRefresh() {
		if(!NetworkState.hasInternet(VoteMyListActivity.this))
		{
			showCustomToast("当前无可用网络");
			listview.stopRefresh();
		}
		else
		{
			// Ignores the pull while an earlier refresh or load-more is still waiting for its
			// response.
			if(!isRefresh)
			{
				isRefresh = true;
				// Resets the cursor so paging starts again from the first page.
				lastId = "";
				// The pattern shows the month, day and time without the year.
				listview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
				.format(new Date()));
				getData();
			}
		}
	}

	@Override
	public void onLoadMore() {
		if(NetworkState.hasInternet(VoteMyListActivity.this))
		{
			if(!isRefresh)
			{
				isRefresh = true;
				getMore();
			}
		}
		else
		{
			showCustomToast("当前无可用网络");
			listview.stopLoadMore();
		}
		// Runs on every path, so the footer closes right away even while getMore's request is
		// still pending.
		listview.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_btn:
			if(!checkUserState())
			{
				startActivity(new Intent(context, LoginActivity.class));
			}
			else
			{
				// Publishing is allowed only when the returned enable value is non-null and equal
				// to 1; any other result is shown in the permission dialog.
				PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(13);
				if(postAuthResult.getEnable()!=null&&postAuthResult.getEnable().intValue()==1){
					startActivity(new Intent(context, CreateVoteActivity.class));
				}else{
					PublishMenuActivity.showAuthResultDialog(context, postAuthResult);
				}
			}
			break;
		}
	}
}
