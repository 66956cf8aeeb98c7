/*
 * Shows a paged list of repair records fetched from the repair to-do endpoint for the logged-in
 * user, filtered by an optional start and end date. The date range comes from fragment arguments
 * at creation and later from messages that the hosting MyRepairActivity sends to mHandler, and
 * each change resets paging and reloads. getNotices is the single loader for the first load,
 * pull-to-refresh, load-more, a resume after a stored change flag, and a delete; count carries the
 * next page number across all of them. A swipe delete menu is installed only after a role check
 * request succeeds, and deleting also needs the permission checked in onCreate.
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

public class MyRepairFragment2 extends BaseFragment {
    private XSwipeMenuListView listView;
    private List<Repair> data;
    private SchoolRepairAdapter adapter;
    /**
     * Next page number to request, starting at 1; getNotices clears the list when it is 1 and sets
     * it to -1 once a page returns fewer than 20 items, which blocks further loads until something
     * resets it to 1.
     */
    private int count = 1;
    /**
     * Date filter sent as startDate and endDate; both stay empty until the arguments or a handler
     * message supply values.
     */
    private String startTime = "";
    private String endTime ="";
    /**
     * Set once in onCreate and checked on each swipe delete tap, separately from the role check
     * that decides whether the delete menu exists at all.
     */
    private boolean isDeleteValidate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 判断删除权限
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sr_fragment,container,false);
        // Marks a fresh view so that the onResume which follows does not reload on top of the
        // getNotices call below.
        onCreate = true;
        initView(root);
        Bundle bundle = getArguments();
        // Arguments are optional; without them the empty defaults are sent as startDate and
        // endDate.
        if(bundle!=null){
            startTime = bundle.getString("start");
            endTime = bundle.getString("end");
            Log.i("startTime",startTime );
            Log.i("endTime",endTime );
        }
        // The role check runs asynchronously, so the list may load before any swipe menu is
        // installed.
        checkAdmin();
        getNotices();
        return root;
    }

    private boolean onCreate = false;
    @Override
    public void onResume() {
        super.onResume();
        // Another screen can set this stored flag to "true" to ask for a reload; it is read and
        // reset here so each change triggers one refresh.
        String repairChange = DbHelper.getData(getActivity(), "repair", "repairChange3");
        // The resume right after onCreateView is skipped because that load is already in flight;
        // in that case the flag is not reset, so a later resume still reloads.
        if(!onCreate&&!TextUtils.isEmpty(repairChange) && repairChange.equals("true")){
            DbHelper.saveData(getActivity(), "repair", "repairChange3", "false");
            count=1;
            data.clear();
            adapter.notifyDataSetChanged();
            getNotices();
        }
        // Cleared on every resume so that only the first resume after view creation is skipped.
        onCreate = false;
    }

    MyRepairActivity mActivity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MyRepairActivity; registering mHandler lets that
        // activity push new date ranges to this fragment.
        mActivity = (MyRepairActivity) activity;
        mActivity.setHandler(mHandler);
    }
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // What 100 carries a new date range in its data bundle; resetting count to 1 makes
                // getNotices clear the old rows before it fetches page one.
                case 100:
                    startTime = msg.getData().getString("start");
                    endTime = msg.getData().getString("end");
                    Log.i("Handler==startTime",startTime );
                    Log.i("Handler==endTime",endTime );
                    count = 1;
                    getNotices();
                    break;

                default:
                    break;
            }
        }
    };
    private void initView(View v) {
        data = new ArrayList<>();
        listView = (XSwipeMenuListView) v.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        adapter = new SchoolRepairAdapter(getActivity(),data);
        listView.setAdapter(adapter);
        // Both gestures go through getNotices: refresh restarts at page 1, and load-more requests
        // whatever page count holds, or only shows a toast when count is -1.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                count=1;
                getNotices();
            }

            @Override
            public void onLoadMore() {
                getNotices();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen with the tapped Repair passed as a serializable extra
                // under "item", using request code 1101.
                Repair repair=(Repair)parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), SchoolRepairDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", repair);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1101);
            }
        });
        v.findViewById(R.id.search_layout).setVisibility(View.GONE);

        // swipe menu item click
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes data directly, so it must match the adapter's row order.
                Repair item = data.get(position);
                switch (index) {
                    // Index 0 is the only menu item the creator adds, which is the delete entry.
                    case 0:
                        // 删除
                        if (isDeleteValidate) {
                            deleteReceiveById(item.getId(),position);
                        } else {
                            showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void checkAdmin() {
        // 新建一个RequestParams存放要传递的参数
        if (AppConstants.TOKENINFO != null && !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())) {
                if (AppConstants.USERINFO != null && !TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
                    RequestParams requestParams = HttpTools.getRequestParams();
                    requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                    requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
                    HttpUtils httpUtils = HttpTools.getHttpUtils();
                    httpUtils.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/common/role/checkAdmin", requestParams, new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                JSONObject json = new JSONObject(responseInfo.result);
                                // On code 200 the body holds an integer role; any other role value
                                // leaves the list without a menu.
                                if (json.optInt("code") == 200) {
                                    int role = json.optInt("body");
                                    // only role 2 gets the delete menu
                                    if (role == 2) {
                                        // 创建MenuCreator
                                        SwipeMenuCreator creator = new SwipeMenuCreator() {
                                            @Override
                                            public void create(SwipeMenu menu) {
                                                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()
                                                        .getApplicationContext());
                                                deleteItem.setBackground(new ColorDrawable(Color.rgb(249,
                                                        63, 37)));
                                                // Each row's menu holds this single item, with its
                                                // width taken from dp2px(90) and a white title.
                                                deleteItem.setWidth(dp2px(90));
                                                deleteItem.setTitle("删除");
                                                deleteItem.setTitleSize(18);
                                                deleteItem.setTitleColor(Color.WHITE);
                                                menu.addMenuItem(deleteItem);
                                            }
                                        };
                                        // set creator
                                        listView.setMenuCreator(creator);
                                    }
                                } else {
                                    showCustomToast("获取用户身份失败，错误码：" + json.optInt("code") + "，错误信息：" + json.optString("exceptionDescription"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A network failure only shows a toast and leaves the list without a
                            // swipe menu.
                            showCustomToast("获取用户身份失败：" + error + "," + msg);
                        }
                    });
                }
        }
    }

    // delete a repair item
    private void deleteReceiveById(String id, final int position){
        // An empty id returns before the progress indicator is shown, so nothing needs stopping.
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = "http://server.example:8080/api/app/repair/delete";
        RequestParams requestParams = HttpTools.getRequestParams();
        // Sent as query parameters on a DELETE request, with the repair id under repairId.
        requestParams.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId() );
        requestParams.addQueryStringParameter("collegeId",AppConstants.indexCollegeId );
        requestParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId() );
        requestParams.addQueryStringParameter("repairId",id );
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("dogetMySendNotes**************************" + result);

                    JSONObject jsonObject = new JSONObject(result);
                    // A response without a code gets no toast; the progress indicator is still
                    // stopped below.
                    if (jsonObject != null && jsonObject.has("code")) {
                        // On success the row is removed locally at once, then count is reset and
                        // page 1 is reloaded, so the list is rebuilt from the server.
                        if (jsonObject.optInt("code") == 200) {
                            // success
                            data.remove(position);
                            adapter.notifyDataSetChanged();
                            stopProcess();
                            noticeDelete();
                            count = 1;
                            getNotices();
                        } else {
                            showCustomToast(jsonObject.optInt("code")+ " " +jsonObject.optString("message"));
                            stopProcess();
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

    private void getNotices(){
        // -1 marks that the last page is already loaded; no request is made, and the list's
        // load-more and refresh states are ended here.
        if (count == -1) {
            showCustomToast("没有更多数据了");
            stopListViewLoadMore();
            return;
        }
        if (count == 1) {
            // first page: clear the list
            data.clear();
            adapter.notifyDataSetChanged();
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("taskName","workerResponse");
        params.addQueryStringParameter("startDate",startTime);
        params.addQueryStringParameter("endDate",endTime);
        // pageNum is the current count; for example, after two full pages count is 3.
        params.addQueryStringParameter("pageNum","" + count );
        params.addQueryStringParameter("workerUserId",AppConstants.TOKENINFO.getUserId() );
        Logs.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/repair/getToDoList", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("我的维修   待响应**************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        // Code 200 without a body is treated as no more data, but count is left
                        // unchanged, so a later load-more asks for the same page again.
                        if (jsonObject.has("body")) {
                            JSONObject json = jsonObject.getJSONObject("body");
                            RepairListCountVo repairListCountVo = JSONBuilder.getBuilder().jsonToObject(json.toString(), RepairListCountVo.class);
                            if (null != repairListCountVo) {
                                // Fewer than 20 rows ends paging. For example, page 1 with 20 rows
                                // moves count to 2, while page 2 with 7 rows appends them and sets
                                // count to -1, so the next load-more only shows the no-more-data
                                // toast.
                                if (repairListCountVo.getRepairList().size() < 20) {// init num 20 per page
                                    count = -1;
                                } else {
                                    count += 1;
                                }
                                data.addAll(repairListCountVo.getRepairList());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        if (jsonObject != null && jsonObject.has("code") && jsonObject.has("message")) {
                            showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    // The parse-error path and onFailure also end the progress indicator and the
                    // list's loading state.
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

    /**
     * getNotices serves both gestures, so both loading states are ended whichever one started the
     * request.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }
}
