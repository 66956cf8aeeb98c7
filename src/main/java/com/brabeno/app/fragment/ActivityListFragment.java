/*
 * Shows a pull-to-refresh list of activities fetched from one of three endpoints, chosen by the
 * tag passed to the constructor. onCreateView builds the list and adapter, picks the URL and
 * starts the first load. requestDatas replaces the contents of actslist. getMore pages forward,
 * using the id of the last item as a cursor, and appends through the adapter. The static isRefresh
 * flag stops onRefresh and onLoadMore from starting a second request while one is in flight.
 * Because the flag is public, setting it elsewhere makes the next onResume reload the list.
 */
package com.brabeno.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.ActivityDetailActivity;
import com.brabeno.app.adapter.ActivityListAdapter;
import com.brabeno.app.model.Activity;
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

public class ActivityListFragment extends BaseFragment implements XSwipeMenuListView.IXListViewListener{
	
	private XSwipeMenuListView listview = null;
	private ActivityListAdapter mAdapter = null;
	/**
	 * Expected to be ALL, ONGOING or FINISHED; any other value leaves webApiUrl empty.
	 */
	private int tagX;
	public static final int ALL = 590081;
	public static final int ONGOING = 590082;
	public static final int FINISHED = 590083;
	private String webApiUrl = "";
	/**
	 * Paging cursor: the id of the last loaded item, sent as lastId by getMore and reset on
	 * pull-to-refresh.
	 */
	private String lastId = "";
	/**
	 * This same list object is handed to the adapter, and requestDatas clears and refills it in
	 * place rather than replacing it.
	 */
	private List<Activity> actslist = new ArrayList<Activity>();
	private View view;
	/**
	 * Static, so it is shared by every instance of this fragment, whichever tab is showing.
	 */
	public static boolean isRefresh = false;
	Context context;
	private String collegeId;
	
	/**
	 * Used when Android recreates the fragment. On that path tagX stays 0, and context and
	 * collegeId stay null.
	 */
	public ActivityListFragment() {
		super();
	}
	
	/**
	 * Suppresses the lint check that flags fragment constructors taking arguments.
	 */
	@SuppressLint("ValidFragment")
	public ActivityListFragment(Context context, int num , String collegeId) {
		tagX = num;
		this.context = context;
		this.collegeId = collegeId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.act_list_layout, container, false);
		listview = (XSwipeMenuListView)view.findViewById(R.id.list);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(itemClickListener);
		// The adapter receives the context given to the constructor, not getActivity().
		mAdapter = new ActivityListAdapter(context, actslist,null,this);
		listview.setAdapter(mAdapter);
		switch (tagX) {
		case ALL:
			webApiUrl = "http://social.example:8080/api/social/activity/get";
			break;
		case ONGOING:
			webApiUrl = "http://social.example:8080/api/social/activity/getOngoing";
			break;
		case FINISHED:
			webApiUrl = "http://social.example:8080/api/social/activity/getClosedRegistration";
			break;
		default:
			break;
		}
		showProcess();
		requestDatas();
		return view;
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs right after the first onCreateView. It reloads only when the flag was
		// set, and clears the flag before the request is sent.
		if(isRefresh){
			isRefresh = false;
			requestDatas();
		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Activity act = (Activity) parent.getItemAtPosition(position);
			Intent intent = new Intent(getActivity(),ActivityDetailActivity.class);
			intent.putExtra("actId", act.getId());
			intent.putExtra("from", "list");
			startActivity(intent);
		}
		
	};
	
	private void requestDatas()
	{
	    HttpUtils http = HttpTools.getHttpUtils();
		// Sets a short cache expiry of 500 on the shared HttpUtils, so repeated refreshes are not
		// answered from its cache.
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		// The token and user id are added only when checkUserState reports a signed-in user.
		if(checkUserState()){
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		    params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		// A null or empty collegeId is sent as an empty string, not left out.
		params.addQueryStringParameter("collegeId", TextUtils.isEmpty(collegeId)?"":collegeId);
	    http.send(HttpRequest.HttpMethod.GET, 
	    		webApiUrl,
	    		params,
	            new RequestCallBack<String>(){

							@Override
							public void onStart() {
									
							}
							
							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							
							}
					
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								Log.d("info", "getactivitylist" + responseInfo.result);
								// Ends a pull-to-refresh and releases the busy flag before the
								// body is parsed, so a parse error cannot leave the flag stuck.
								if(isRefresh){
									listview.stopRefresh();
									isRefresh = false;
								}
								try {
									JSONObject obj;
									obj = new JSONObject(responseInfo.result);
									Log.d("info", "code" + String.valueOf(obj.optInt("code")));
									// Only code 200 counts as success; any other code shows a
									// toast with the code and the server message.
									if(obj.optInt("code")==200){
										JSONArray body = obj.getJSONArray("body");
										List<Activity> list = JSONBuilder.getBuilder().jsonToObjects(
												body.toString(), Activity.class);
										stopProcess();
										actslist.clear();
										// A null or empty body leaves the list empty after the
										// clear, so the adapter shows no rows.
										if(list!=null&&list.size()!=0)
											actslist.addAll(list);
										mAdapter.notifyDataSetChanged();
									}else{
										stopProcess();
										showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
									}
								} catch (JSONException e) {
									stopProcess();
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// Network failure hides the progress indicator and releases the
								// busy flag, so the user can retry.
								stopProcess();
								if(isRefresh){
									listview.stopRefresh();
									isRefresh = false;
								}
								showCustomToast("获取数据失败");
							}
					});
	}
	
	private void getMore() {
		// Paging needs at least one loaded item to take the cursor from. For example, if the last
		// item has id "57", the request carries lastId=57.
		if(actslist!=null&&actslist.size()>0){
			lastId = actslist.get(actslist.size()-1).getId();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			if(checkUserState()){
				params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		    	params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			}
		    params.addQueryStringParameter("lastId", lastId);
		    http.send(HttpRequest.HttpMethod.GET, 
		    		webApiUrl,
		    		params,
		            new RequestCallBack<String>(){

								@Override
								public void onStart() {
										
								}
								
								@Override
								public void onLoading(long total, long current,
										boolean isUploading) {
								
								}
						
								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									Log.d("info", "getMoreactivitylist" + responseInfo.result);
									// Releases the busy flag taken in onLoadMore.
									if(isRefresh){
										listview.stopLoadMore();
										isRefresh = false;
									}
									try {
										JSONObject obj;
										obj = new JSONObject(responseInfo.result);
										Log.d("info", "code" + String.valueOf(obj.optInt("code")));
										if(obj.optInt("code")==200){
											JSONArray body = obj.getJSONArray("body");
											List<Activity> morelist = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Activity.class);
											stopProcess();
											// An empty page means there are no more records; the
											// user is told so and nothing is appended.
											if(morelist!=null&&morelist.size()!=0){
												mAdapter.addItemLast(morelist);
												mAdapter.notifyDataSetChanged();
											}else{
												showCustomToast("没有更多数据了");
											}
										}else{
											stopProcess();
											showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
										}
									} catch (JSONException e) {
										stopProcess();
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									stopProcess();
									if(isRefresh){
										listview.stopLoadMore();
										isRefresh = false;
									}
									showCustomToast("获取数据失败");
								}
						});
		}else{
			// No request is sent on this path, so the busy flag is cleared here because no
			// callback will clear it.
			stopProcess();
			isRefresh = false;
			showCustomToast("没有更多数据了");
		}
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(getActivity())) {
			// The guard skips a refresh while an earlier request still holds the flag.
			if(!isRefresh){
				isRefresh = true;
				// Clears the paging cursor because the list will be rebuilt from the first page.
				lastId = "";
				// 刷新的逻辑
				listview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
				showProcess();
				requestDatas();
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		// The refresh header is stopped at once, whether or not a request started.
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(getActivity())) {
			// Uses the same flag as onRefresh, so a load-more and a refresh never run at the same
			// time.
			if(!isRefresh){
				isRefresh = true;
				// 加载更多的逻辑
				showProcess();
				getMore();
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		// As in onRefresh, the footer is stopped straight away, whatever the outcome.
		listview.stopLoadMore();
	}
}
