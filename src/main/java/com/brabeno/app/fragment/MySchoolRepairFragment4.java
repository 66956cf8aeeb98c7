/*
 * Shows the signed-in user's own repair requests as a paged, pull-to-refresh swipe list and lets
 * users with delete permission remove one. Pages are fetched by getNotices, which appends each
 * page to the shared data list behind the adapter and uses the count field both as the next page
 * number and, at -1, as an end-of-list marker. Refresh, resume-after-change and a successful
 * delete all reset count to 1 and reload from the first page. checkAdmin runs once per view
 * creation and installs the swipe delete menu only for one particular role value returned by the
 * server.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
 * Fragment holding the list state (data, adapter, page counter) that all network callbacks below
 * update on success.
 */
public class MySchoolRepairFragment4 extends BaseFragment {
    private XSwipeMenuListView listView;
    private SchoolRepairAdapter adapter;
    private List<Repair> data;
    /**
     * Next page number to request, starting at 1; -1 means the last page has been reached and
     * further load-more calls stop without a request.
     */
    private int count = 1;
    /**
     * Delete permission, resolved once in onCreate; it gates the swipe delete action even when the
     * menu is shown.
     */
    private boolean isDeleteValidate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed before onCreateView so the menu click handler can read it.
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sr_fragment, container, false);
        initView(view);
        // The first page is requested as soon as the view exists; checkAdmin runs in parallel and
        // may add the swipe menu after rows are already showing.
        getNotices();
        checkAdmin();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String str = DbHelper.getData(getActivity(),"repair","repairChange4");
        // When the stored flag reads "true" it is flipped back to "false" first, so the reload
        // happens once per change and not on every resume.
        if (!TextUtils.isEmpty(str) && str.equals("true")){
            DbHelper.saveData(getActivity(),"repair","repairChange4","false");
            count = 1;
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
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes getNotices start over rather than append after the
                // last fetched page.
                count = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                getNotices();
            }

            @Override
            public void onLoadMore() {
                // Uses the current count, so after the last page (count -1) this only shows the
                // no-more-data toast and stops the footer spinner.
                getNotices();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Repair item = (Repair) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), SchoolRepairDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                // The tapped Repair is passed as a Serializable extra under "item", and the detail
                // screen is opened with request code 1101.
                startActivityForResult(intent, 1101);
            }
        });
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position indexes straight into data, the same list the adapter displays, so
                // it matches the swiped row.
                final Repair repair = data.get(position);
                switch (index) {
                    case 0://删除
                        // Index 0 is the only menu item created in checkAdmin; without permission
                        // the row stays and a toast explains that delete rights must be requested
                        // from an administrator.
                        if (isDeleteValidate) {
                            deleteReceiveById(repair.getId(), position);
                        } else {
                            showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
                        }
                        break;
                }
            }
        });
    }

    /**
     * 判断是不是管理员
     */
    private void checkAdmin() {
        // Skips the role check entirely when there is no token or user id, so no swipe menu is
        // ever installed in that case.
        if (AppConstants.TOKENINFO != null && !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) && AppConstants.USERINFO != null && !TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(
                    HttpRequest.HttpMethod.GET,
                    "http://social.example:8080/api/common/role/checkAdmin",
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                if (jsonObject.optInt("code") == 200) {
                                    // Only a body value of 2 installs the delete menu; a 200
                                    // response with any other body leaves the list without swipe
                                    // actions and shows no message.
                                    if (jsonObject.optInt("body") == 2) {
                                        SwipeMenuCreator creator = new SwipeMenuCreator() {
                                            @Override
                                            public void create(SwipeMenu menu) {
                                                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
                                                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                                                // Width is given in dp and converted to pixels so
                                                // the button has the same physical size on all
                                                // screen densities.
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
                                    // A non-200 reply reports the code and the server's
                                    // exceptionDescription field; a JSON parse error only prints
                                    // the stack trace.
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
                    }
            );
        }
    }

    private void deleteReceiveById(String getId, final int index) {
        // An empty id shows a toast and sends no request.
        if (TextUtils.isEmpty(getId)) {
            showCustomToast("id不能为空");
        } else {
            showProcess();
            String url = "http://social.example:8080/api/app/repair/delete";
            // 设置参数
            RequestParams params = HttpTools.getRequestParams();
            // The delete request identifies the user, the college and the repair; tokenId
            // authenticates the call.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("repairId", getId);
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    try {
                        String result = objectResponseInfo.result.toString();
                        Logs.log("dogetMySendNotes**************************" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject != null && jsonObject.has("code")) {
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                // The row is removed locally at once, then the list is reloaded
                                // from page 1 below, which clears data again and refetches it.
                                data.remove(index);
                                adapter.notifyDataSetChanged();
                                stopProcess();
                                noticeDelete();
                                // Example: after loading pages 1 and 2 (count 3), deleting a row
                                // sets count to 1 so getNotices fetches page 1 afresh instead of
                                // page 3.
                                count = 1;
                                getNotices();

                            } else {
                                showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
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
    }

    private void getNotices() {
        // End of list was reached earlier; no request is sent.
        if (count == -1){
            showCustomToast("没有更多数据了");
            //刷新、加载更多进度条消失
            stopListViewLoadMore();
            return;
        }
        // Page 1 always replaces the list, so a refresh never shows duplicated rows.
        if (count == 1) {
            data.clear();
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // Both userId and creatorUserId are the signed-in user, so only that user's own requests
        // are returned.
        params.addQueryStringParameter("creatorUserId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("taskName", "userAudit");
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // Sent as text; for example count 3 requests the third page.
        params.addQueryStringParameter("pageNum", count + "");
        Logs.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/repair/getByCreatorUserId", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    Logs.log("我的报修待评价**************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")){
                            String body = jsonObject.getString("body");
                            RepairListCountVo listCountVo = JSONBuilder.getBuilder().jsonToObject(body, RepairListCountVo.class);
                            if (listCountVo != null) {
                                // Pages hold 20 rows: a full page moves count to the next page, a
                                // shorter one sets it to -1. Example: 20 rows on page 1 gives
                                // count 2; 7 rows on page 2 gives count -1 and a no-more-data
                                // toast.
                                if (listCountVo.getRepairList().size() < 20) {
                                    showCustomToast("没有更多数据了");
                                    count = -1;
                                } else {
                                    count++;
                                }
                                // Rows are appended, so later pages extend the list below the
                                // earlier ones.
                                data.addAll(listCountVo.getRepairList());
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            // A 200 reply without a body leaves count unchanged, so the next
                            // load-more asks for the same page again.
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject != null && jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        // Reached when the reply has no code, no message, or both are missing.
                        showCustomToast("发送失败，稍后请重试");
                    }
                    //刷新、加载更多进度条消失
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
     * 刷新、加载更多进度条消失
     */
    private void stopListViewLoadMore() {
        // Both are stopped because this method ends either a pull-to-refresh or a load-more, and
        // the caller does not track which one started the request.
        listView.stopLoadMore();
        listView.stopRefresh();
    }
}
