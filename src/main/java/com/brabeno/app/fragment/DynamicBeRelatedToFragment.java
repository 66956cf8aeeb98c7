/*
 * Shows a pull-to-refresh list of Related entries for the signed-in user, fetched by an
 * asynchronous GET. onCreateView wires the list view to an adapter that shares the fragment's own
 * arrayList, then makes the first fetch. onRefresh repeats that fetch, and onLoadMore asks for the
 * entries after the last loaded one. Both response handlers change arrayList in place and then
 * notify the adapter, so the field must keep pointing at the same list object.
 */
package com.brabeno.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.DynamicBeRelatedToAdapter;
import com.brabeno.app.model.Related;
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

public class DynamicBeRelatedToFragment extends BaseFragment implements
		XSwipeMenuListView.IXListViewListener, View.OnClickListener{

	public static final int INDEX = 12;
	private View mView;
	
	private XSwipeMenuListView customListView;
	private DynamicBeRelatedToAdapter adpAdapter;
	private List<Related> arrayList = new ArrayList<Related>();
	private Button back;
	private String lastId = "";
	/**
	 * Read from the fragment arguments and -1 when the key is absent. The adapter receives it
	 * as-is, but the server is sent it only when it equals 2.
	 */
	private int moduleCode = -1;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.dynamic_be_related_to_list ,null);
		// getArguments() must be non-null here, so the fragment has to be created with an
		// arguments bundle.
		moduleCode = getArguments().getInt("moduleCode",-1);
		customListView = (XSwipeMenuListView)mView.findViewById(R.id.lv_dynamic);
		back = (Button) mView.findViewById(R.id.back);
		customListView.setPullRefreshEnable(true);
		customListView.setPullLoadEnable(true);
		customListView.setXListViewListener(this);
		back.setOnClickListener(this);
		adpAdapter = new DynamicBeRelatedToAdapter(getActivity(),arrayList,moduleCode);
		customListView.setAdapter(adpAdapter);
		if (NetworkState.hasInternet(getActivity())) {
			getData("http://server.example:8080/api/social/user/related/getUnreadByUserId");
		} else {
			showCustomToast("当前无可用网络");
		}
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			getActivity().finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Loads the first entries and replaces the whole list. Credentials and moduleCode are added
	 * only when checkUserState() passes; otherwise the request still goes out without userId,
	 * tokenId or moduleCode.
	 */
	private void getData(String requstUrl) {
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			// The condition holds only for moduleCode 2; any other value, including the -1
			// default, sends no moduleCode parameter.
			if(moduleCode != -1 &&moduleCode == 2){
				params.addQueryStringParameter("moduleCode", ""+moduleCode);
			}
		}
		HttpUtils http = HttpTools.getHttpUtils();
		// xUtils may answer from its HTTP cache for 500 ms, so a refresh fired right after the
		// previous request can return the same data.
		http.configCurrentHttpCacheExpiry(500);
		http.send(HttpRequest.HttpMethod.GET,requstUrl,params, new RequestCallBack<String>(){

			@Override
			public void onStart() {
				showProcess();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The progress indicator is stopped before parsing, so it also ends when the JSON
				// is malformed and the exception is only printed.
				stopProcess();
				String result = responseInfo.result;
				Log.d("result",result);
				try {
					JSONObject obj = new JSONObject(result);
					// optInt yields 0 when code is missing, which falls into the error branch; for
					// example code 500 with message "busy" shows the toast "500 busy".
					if(obj.optInt("code")==200){
						JSONArray body =  obj.getJSONArray("body");
						List<Related> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(),Related.class);
						// Clearing before the size check means an empty body also empties the
						// visible list before the toast reports that there is nothing.
						arrayList.clear();
						if (list != null && list.size() > 0) {
							arrayList.addAll(list);
						} else {
							showCustomToast("暂时没有与我相关的数据");
						}
						adpAdapter.notifyDataSetChanged();
					}else{
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("请求失败");
			}
		});
	}

	/**
	 * Appends the entries after lastId. Unlike getData, moduleCode 2 is added even when
	 * checkUserState() fails, while userId and tokenId still depend on it.
	 */
	private void getMoreData(String requstUrl) {
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		}
		if(moduleCode != -1 &&moduleCode == 2){
			params.addQueryStringParameter("moduleCode", ""+moduleCode);
		}
		params.addQueryStringParameter("lastId", lastId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500);
		http.send(HttpRequest.HttpMethod.GET,requstUrl,params, new RequestCallBack<String>(){

			@Override
			public void onStart() {
				showProcess();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				Log.d("result",result);
				try {
					JSONObject obj = new JSONObject(result);
					if(obj.optInt("code")==200){
						JSONArray body =  obj.getJSONArray("body");
						List<Related> morelist = JSONBuilder.getBuilder().jsonToObjects(body.toString(),Related.class);
						// An empty result leaves the list untouched and only shows a toast, so the
						// adapter needs no notification.
						if (morelist != null && morelist.size() > 0) {
							arrayList.addAll(morelist);
							adpAdapter.notifyDataSetChanged();
						} else {
							showCustomToast("没有更多数据了");
						}
					}else{
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("请求失败");
			}
		});

	}


	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(getActivity())) {
			getData("http://server.example:8080/api/social/user/related/getUnreadByUserId");
			customListView.setRefreshTime(new SimpleDateFormat(
					"MM-dd HH:mm:ss").format(new Date()));
		} else {
			showCustomToast("当前无可用网络");
		}
		// The request is asynchronous, so the pull header closes at once, while the progress
		// indicator started in onStart follows the actual request.
		customListView
		.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(getActivity())) {
			// With nothing loaded there is no last id to page from, so no request is sent.
			if(arrayList != null && arrayList.size()>0){
				// Each load-more takes the id of the current tail entry, and because getMoreData
				// appends, the next call moves on to the newest tail.
				lastId = arrayList.get(arrayList.size()-1).getId();
				getMoreData("http://server.example:8080/api/social/user/related/getUnreadByUserId");
			}else{
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		customListView
		.stopLoadMore();
	}

}
