/*
 * Shows the current user's repair tasks at the "to be reported" stage (taskName workerPartsUpload)
 * in a paged list with pull-to-refresh and swipe actions, loaded from the repair to-do endpoint.
 * Every load goes through getNotices, which runs when the view is created, on a pull refresh or
 * load-more, on a date-range message to mHandler, in onResume when a stored change flag is set,
 * and after a successful delete. The shared count field holds the next page number, and -1 marks
 * that the last page was reached. checkAdmin installs a swipe delete item only when the server
 * returns a body value of 2, and each delete also needs the permission read in onCreate.
 */
package com.brabeno.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.brabeno.app.activity.Administrator.schoolRepair.MyRepairActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.adapter.SchoolRepairAdapter;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.RepairListCountVo;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *待上报
 */
public class MyRepairFragment5 extends BaseFragment {

    /**
     * Next page number to request, starting at 1. getNotices sets it to -1 once a page returns
     * fewer than 20 items, and that blocks load-more until something resets it to 1.
     */
    private int count =1;//页数
    /**
     * Date range sent as startDate and endDate. It is empty by default and replaced from the
     * fragment arguments or from a handler message.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter always reads this same instance.
     */
    private List<Repair> data;
    private SchoolRepairAdapter adapter;
    private XSwipeMenuListView listView;
    
    /**
     * Handles only what 100, whose data bundle carries "start" and "end". It stores the new range
     * and reloads from page 1. Any other code is ignored.
     */
    public Handler mHandler = new Handler(){
    	 public void handleMessage(Message msg) {
 	    	switch (msg.what) {
 	    	case 100:
 	    		   startTime = msg.getData().getString("start");
 		           endTime = msg.getData().getString("end");
 		           Log.i("Handler==startTime",startTime);
 				   Log.i("Handler==endTime",endTime);
 		           // Resetting to 1 makes getNotices clear the list before the first page of the
 		           // new range arrives.
 		           count = 1;
 		           getNotices();
 	    		break;
 	    	default:
 	    		break;
 	    	}
 		};
    };
    
    MyRepairActivity mActivity;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a MyRepairActivity, and any other host throws
		// ClassCastException here. mHandler is then registered with the host through setHandler.
		mActivity = (MyRepairActivity) activity;
		mActivity.setHandler(mHandler);
	}
	
    private boolean isDeleteValidate;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Read once at creation. The swipe delete action checks only this flag, so a permission
        // change takes effect only when the fragment is created again.
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        
    	View view = inflater.inflate(R.layout.sr_fragment, container, false);
        
        initView(view);
        
        // Arguments replace the default empty range before the first load. getString returns null
        // when a key is absent.
        Bundle b = getArguments();
        if(b != null){
        	startTime=b.getString("start");
        	endTime=b.getString("end");
        	
            Log.i("startTime",startTime);
			Log.i("endTime",endTime);
        }
        // The role check and the first page request run at the same time, so the swipe menu may be
        // installed after rows are already shown.
        checkAdmin();
        
        getNotices();

        return view;
    }

	@Override
	public void onResume() {
		super.onResume();
		// A stored "true" under repairChange3 triggers a reload from page 1. The flag is written
		// back to "false" first, so each change causes only one reload.
		String repairChange = DbHelper.getData(getActivity(), "repair", "repairChange3");
		if(!TextUtils.isEmpty(repairChange)&&repairChange.equals("true")){
			DbHelper.saveData(getActivity(), "repair", "repairChange3", "false");
			count = 1;
			// data already exists here because onCreateView, which calls initView, runs before
			// onResume.
			data.clear();
			adapter.notifyDataSetChanged();
			getNotices();
		}
	}

    private void initView(View view) {
        data = new ArrayList<>();
        listView = (XSwipeMenuListView) view.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        adapter = new SchoolRepairAdapter(getActivity(), data);
        listView.setAdapter(adapter);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            public void onRefresh() {
                // Pull refresh restarts at page 1 and clears the list at once, so old rows
                // disappear before the response arrives.
                count = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                getNotices();
            }

            public void onLoadMore() {

                // Requests the page held in count. If count is -1, getNotices only shows a toast
                // and stops the footer.
                getNotices();
            }
        });

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The selected Repair is passed serialized under "item" to the detail screen,
				// which is started with request code 1101.
				Repair repair = (Repair) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(), SchoolRepairDetailActivity.class);
				Bundle bundle =  new Bundle();
				bundle.putSerializable("item", repair);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1101);
			}
		});
		
        View searchLayout = view.findViewById(R.id.search_layout);
        // The search bar from the shared layout is hidden on this tab.
        searchLayout.setVisibility(View.GONE);
        
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                Repair repair = data.get(position);
                // Index 0 is the single item added in checkAdmin, the delete item. Without the
                // delete permission, only a toast is shown and no request is sent.
                switch (index) {
                    case 0:
                        if(!isDeleteValidate){
                            showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
                            return;
                        }
                        deleteReceiveById(repair.getId(), position);
                        break;
                }
            }
        });
    }

    private void checkAdmin(){
        // Skips the role check when there is no token or user id. In that case no swipe menu is
        // installed and delete cannot be reached.
        if (AppConstants.TOKENINFO == null || TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())
                || AppConstants.USERINFO == null || TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/role/checkAdmin", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.optInt("code") == 200) {
                        // Only a body value of 2 installs the menu creator. Any other value leaves
                        // rows without a swipe action.
                        if (jsonObject.optInt("body") == 2) {
                            SwipeMenuCreator creator = new SwipeMenuCreator() {

                                @Override
                                public void create(SwipeMenu menu) {

                                    // Builds one red item, 90dp wide, with a white delete title.
                                    // Because it is the only item, the click handler sees it as
                                    // index 0.
                                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                                            getActivity().getApplicationContext());
                                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                                    deleteItem.setWidth(dp2px(90));
                                    deleteItem.setTitle("删除");
                                    deleteItem.setTitleSize(18);
                                    deleteItem.setTitleColor(Color.WHITE);
                                    menu.addMenuItem(deleteItem);
                                }
                            };
                            listView.setMenuCreator(creator);
                        }
                    } else {
                        showCustomToast("获取用户身份失败，错误码：" + jsonObject.optInt("code") + "，错误信息：" + jsonObject.optString("exceptionDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("获取用户身份失败：" + error + "," + msg);
            }
        });
    }

    /**
     * 删除报修记录
     */
    private void deleteReceiveById(String id, final int position) {
        // An empty id is rejected before any progress dialog or request.
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = "http://api.example:8080/api/app/repair/delete";
        RequestParams params = HttpTools.getRequestParams();
        // The delete goes out as HTTP DELETE with user, college, token and repair id as query
        // parameters.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        params.addQueryStringParameter("repairId", id);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("dogetMySendNotes**************************" + result);
                    JSONObject dataJson = new JSONObject(result);

                    if(dataJson == null || !dataJson.has("code")){
                        stopProcess();
                        return;
                    }

                    if (dataJson.optInt("code") == 200) {
                        // Removes the row locally so it disappears at once, then reloads page 1.
                        // Because count is 1, getNotices clears data and refills it from the
                        // server.
                        data.remove(position);
                        adapter.notifyDataSetChanged();
                        stopProcess();
                        noticeDelete();
                        count = 1;
                        getNotices();

                    } else {
                        showCustomToast(dataJson.optInt("code") + " " + dataJson.optString("message"));
                        stopProcess();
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

    private void getNotices() {
        // -1 means the previous page was short, so no request is made.
        if (count == -1) {
            showCustomToast("没有更多数据了");
            stopListViewLoadMore();
            return;
        }
        // Page 1 always starts from an empty list. Refresh, a new date range and the reload after
        // a delete therefore replace the rows instead of appending to them.
        if (count == 1) {
            data.clear();
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // Fixed taskName workerPartsUpload. The token's user id is sent as both userId and
        // workerUserId.
        params.addQueryStringParameter("taskName", "workerPartsUpload");
        params.addQueryStringParameter("startDate", startTime);
        params.addQueryStringParameter("endDate", endTime);

        // pageNum is the 1-based count sent as text.
        params.addQueryStringParameter("pageNum", "" + count);
        params.addQueryStringParameter("workerUserId", AppConstants.TOKENINFO.getUserId());
        Logs.log(params);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/repair/getToDoList", params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("我的维修    待上报**************************" + result);
                    JSONObject dataJson = new JSONObject(result);

                    if (dataJson.has("code") && dataJson.optInt("code") == 200) {
                        if (dataJson.has("body")) {
                            JSONObject body = dataJson.getJSONObject("body");
                            RepairListCountVo countVo = JSONBuilder.getBuilder().jsonToObject(body.toString(), RepairListCountVo.class);

                            if (countVo != null) {
                                // A page shorter than 20 is treated as the last one. Example:
                                // pages of 20 and then 7 items move count from 1 to 2 and then to
                                // -1. All 27 items stay listed, and the next load-more only shows
                                // a toast.
                                if (countVo.getRepairList().size() < 20) {
                                    count = -1;
                                } else {
                                    count += 1;
                                }
                                data.addAll(countVo.getRepairList());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A 200 response with no body is reported as no more data. count is
                            // left unchanged, so the next load-more asks for the same page again.
                            showCustomToast("没有更多数据了");
                        }

                    } else {
                        // For a non-200 or missing code, the toast shows the code and message when
                        // both are present, and a generic retry message otherwise.
                        if (dataJson.has("code") && dataJson.has("message")) {
                            showCustomToast(dataJson.optInt("code") + " : " + dataJson.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }

                    }
                    // The progress dialog and the list's refresh and load-more states are stopped
                    // on every path, including a JSON error and a network failure.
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
                showCustomToast("获取数据失败");
                stopListViewLoadMore();
            }
        });
    }


    private void stopListViewLoadMore() {
        // Stops both the load-more footer and the refresh header, because this one helper ends
        // whichever gesture started the load.
        listView.stopLoadMore();
        listView.stopRefresh();
    }
    
}
