/*
 * Lists the repair requests waiting for an officer to dispatch them, fetched twenty per page from
 * a to-do endpoint and filtered by a start and end date. The date range comes first from the
 * fragment arguments and later from the host activity through a Handler message; either source
 * resets paging and reloads. Pull-to-refresh restarts at page one, load-more fetches the next
 * page, and tapping a row opens its detail screen. A swipe delete item appears only when the role
 * check answers 2, and deleting also needs the permission read in onCreate. The page counter and
 * the shared data list tie these callbacks together.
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
import com.brabeno.app.activity.Administrator.schoolRepair.MyAcceptSchoolRepairActivity;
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
 * 代派工
 */

public class MyAcceptSchoolRepairFragment4 extends BaseFragment {
    /**
     * Host activity, set in onAttach; the cast there means the fragment can only be attached to a
     * MyAcceptSchoolRepairActivity.
     */
    MyAcceptSchoolRepairActivity mActivity;
    private XSwipeMenuListView listView;
    private List<Repair> data;
    /**
     * Next page number to request: 1 means the first page, and getNotices clears the list before
     * loading it; -1 means the last page has been reached. Example: page 1 returns 20 rows, so
     * count becomes 2; page 2 returns 7 rows, so count becomes -1.
     */
    private int count = 1;
    private SchoolRepairAdapter adapter;
    /**
     * Read once in onCreate, so a permission change while the fragment is alive is not seen.
     */
    private boolean isDeleteValidate;
    /**
     * Empty strings are sent as startDate and endDate when no range has been given.
     */
    private String startTime="",endTime="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before getNotices, because it creates the data list and the adapter
        // that the request callbacks fill.
        View rootView = inflater.inflate(R.layout.sr_fragment, container, false);
        initView(rootView);
        Bundle mBundle = getArguments();
        // Arguments are optional; without them the date range stays empty.
        if(mBundle!=null){
            startTime = mBundle.getString("start");
            endTime= mBundle.getString("end");
            Log.i("startTime",startTime);
            Log.i("endTime",endTime);
        }
        // The role check and the first page load are independent asynchronous requests, so the
        // delete menu may be attached after rows are already shown.
        checkAdmin();
        getNotices();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Other screens signal a change by storing "true" under repairChange2. The flag is set
        // back to "false" before reloading, so one change triggers exactly one reload.
        String isChange = DbHelper.getData(getActivity(), "repair", "repairChange2");
        if (!TextUtils.isEmpty(isChange) && isChange.equals("true")) {
            DbHelper.saveData(getActivity(), "repair", "repairChange2", "false");
            count = 1;
            data.clear();
            adapter.notifyDataSetChanged();
            getNotices();
        }
    }


    /**
     * Registered with the host activity in onAttach. Message 100 carries the new range under the
     * bundle keys "start" and "end".
     */
    public  Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 100:
                    startTime= msg.getData().getString("start");
                    endTime = msg.getData().getString("end");
                    Log.i("Handler==startTime",startTime);
                    Log.i("Handler==endTime",endTime);
                    // Resetting to page one makes getNotices clear the old rows before loading the
                    // new range.
                    count = 1;
                    getNotices();
                    break;
            }
        }
    };
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MyAcceptSchoolRepairActivity) activity;
        // Hands the handler to the activity so it can push date-filter changes into this fragment.
        mActivity.setHandler(mHandler);
    }

    private void initView(View view) {
        data = new ArrayList<>();
        listView = (XSwipeMenuListView) view.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        adapter = new SchoolRepairAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        // Both pull-down refresh and pull-up load-more are enabled; their callbacks follow.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                count = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                getNotices();
            }

            @Override
            public void onLoadMore() {
                // Uses the current count; when it is -1, getNotices only shows the no-more-data
                // toast and stops the spinners.
                getNotices();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads the row through the adapter view rather than the data list, so the
                // position is resolved by the list view itself.
                Repair item = (Repair) adapterView.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), SchoolRepairDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item",item);
                intent.putExtras(bundle);
                // Opens the detail screen with the selected Repair serialized under "item" and
                // request code 1101.
                startActivityForResult(intent,1101);
            }
        });
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Here the swipe-menu position indexes the data list directly.
                Repair item = data.get(position);
                // Index 0 is the single delete item added in checkAdmin. Without the delete
                // permission, only a toast is shown.
                switch (index) {
                    case 0:
                        if (isDeleteValidate) {
                            deleteReceiveById(item.getId(),  position);
                        } else {
                            showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
                        }
                        break;
                }
            }
        });
    }



    /*
     * 删除指定报修
     */
    private void deleteReceiveById(String groupId, final int position) {
        // A blank id is rejected before any request is sent or a progress indicator appears.
        if (TextUtils.isEmpty(groupId)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = "http://social.example:8080/api/app/repair/delete";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("repairId", groupId);
        HttpUtils http = HttpTools.getHttpUtils();
        // Sends an HTTP DELETE with the user, college, token and repair id as query-string
        // parameters.
        http.send(HttpRequest.HttpMethod.DELETE, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(
                            ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result
                                    .toString();
                            Logs.log("dogetMySendNotes**************************"
                                    + result);
                            JSONObject json = new JSONObject(result);
                            // On code 200, the row is removed locally at once; then count is reset
                            // to 1 and the list is reloaded from page one so paging stays
                            // consistent.
                            if (json != null && json.has("code")) {
                                if (json.optInt("code")== 200) {
                                    data.remove(position);
                                    adapter.notifyDataSetChanged();
                                    stopProcess();
                                    noticeDelete();
                                    count=1;
                                    getNotices();
                                } else {
                                    showCustomToast(
                                            json.optInt("code")+" "+json.optString("message"));
                                    stopProcess();
                                }

                            }

                            // Runs after either branch, and also when the response has no code, so
                            // the progress indicator always closes once JSON parsing succeeds.
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error,
                                          String msg) {
                        showCustomToast("数据异常，请稍后重试.");
                        stopProcess();
                    }
                });
    }

    private void getNotices() {
        // A counter of -1 means the previous page was short, so no further request is made.
        if (count == -1) {
            showCustomToast("没有更多数据了");
            stopListViewLoadMore();
            return;
        }
        // On the first page, existing rows are cleared so that a refresh or a new filter replaces
        // the list instead of appending to it.
        if (count == 1) {
            data.clear();
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The task name selects the officer-dispatch stage of the repair to-do list.
        params.addQueryStringParameter("taskName", "officerAudit");
        params.addQueryStringParameter("startDate",startTime);
        params.addQueryStringParameter("endDate", endTime);
        // pageNum is the current counter; it advances only after a successful response.
        params.addQueryStringParameter("pageNum", count + "");
        params.addQueryStringParameter("officerUserId",AppConstants.TOKENINFO.getUserId());
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.example:8080/api/app/repair/getToDoList", params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(
                            ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result
                                    .toString();
                            Logs.log("我的受理   代派工**************************"
                                    + result);
                            JSONObject json = new JSONObject(result);
                            // Rows are accepted only when the response has a code of 200.
                            if (json != null && json.has("code") && json.optInt("code") == 200) {
                                if(json.has("body")){
                                    JSONBuilder jb = JSONBuilder.getBuilder();
                                    RepairListCountVo data2 = jb.jsonToObject(
                                            json.getString("body"),
                                            RepairListCountVo.class);
                                    if (data2 != null) {
                                        // Treats a page with fewer than 20 rows as the last one.
                                        // If the final page holds exactly 20 rows, count still
                                        // advances; the next load then returns 0 rows, sets -1 and
                                        // adds nothing.
                                        if (data2.getRepairList().size() < 20) {
                                            count = -1;
                                        } else {
                                            count++;
                                        }
                                        data.addAll(data2
                                                .getRepairList());
                                        adapter.notifyDataSetChanged();
                                    }
                                }else{
                                    // A successful response without a body is reported as no more
                                    // data, and count is left unchanged.
                                    showCustomToast("没有更多数据了");
                                }
                            } else if(json != null && json.has("code") && json.has("message")){
                               showCustomToast(json.optInt("code")+" : "+json.optString("message"));
                            }
                            else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // Every parsed outcome closes the progress indicator and the list's
                            // refresh and load-more animations.
                            stopProcess();
                            stopListViewLoadMore();
                        } catch (JSONException e) {
                            stopProcess();
                            stopListViewLoadMore();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error,
                                          String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                        stopListViewLoadMore();
                    }

                });
    }


    /**
     * Stops both animations, whichever gesture started the request.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }
    /*
	 * 检查管理员身份，设置删除菜单项
	 */
    private void checkAdmin() {
        // Skips the role check when there is no token or user id, which leaves the list without a
        // swipe menu.
        if(AppConstants.TOKENINFO == null || TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())
                || AppConstants.USERINFO == null || TextUtils.isEmpty(AppConstants.USERINFO.getId())){
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/common/role/checkAdmin", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (json.optInt("code") == 200) {
                        // Only a body of 2 installs the delete menu; any other value leaves rows
                        // without a swipe action.
                        if (json.optInt("body") == 2) {
                            SwipeMenuCreator creator = new SwipeMenuCreator() {
                                @Override
                                public void create(SwipeMenu menu) {
                                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                                            getActivity().getApplicationContext());
                                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                                    // The 90dp width is converted to pixels for the menu item.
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
                        // On a non-200 code, the message is taken from exceptionDescription rather
                        // than message.
                        showCustomToast("获取用户身份失败，错误码：" + json.optInt("code") + "，错误信息：" + json.optString("exceptionDescription"));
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
}
