/*
 * Shows the signed-in user's repair requests in a paged list that supports pull-to-refresh and
 * load-more, and lets permitted administrators delete entries with a swipe menu. When the view is
 * created, the fragment builds the list, asks the server whether the user is an administrator
 * (which decides whether the swipe menu exists), and loads the first page. Every load goes through
 * getNotices, with count as the shared page cursor; refresh, a successful delete and a change flag
 * seen in onResume all reset it to 1. Each loaded page is also broadcast to the host activity so
 * it can update its repair count.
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
import com.brabeno.app.activity.Administrator.schoolRepair.MySchoolRepairActivity;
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

public class MySchoolRepairFragment extends BaseFragment {
    /**
     * Next page number to request. It starts at 1 and rises by one after each full page of 20. A
     * page with fewer items sets it to -1, which makes getNotices stop fetching, e.g. pages of 20
     * then 7 leave count at 2 and then -1.
     */
    private int count = 1;
    private XSwipeMenuListView listView;
    private List<Repair> data;
    /**
     * True from onCreateView until the first onResume finishes, so the resume that follows view
     * creation does not trigger a second load on top of the one onCreateView already started.
     */
    private boolean isResume;
    /**
     * Whether the user holds the delete permission. It is read once in onCreate, so a later
     * permission change only takes effect when the fragment is recreated.
     */
    private boolean isDeleteValidate;
    private SchoolRepairAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sr_fragment, container, false);
        isResume = true;
        // initView must run before checkAdmin and getNotices because their callbacks use listView,
        // data and adapter.
        initView(v);
        checkAdmin();
        getNotices();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        String isChange = DbHelper.getData(getActivity(), "repair", "repairChange4");
        // Reloads only on later resumes, and only when the stored "repair"/"repairChange4" value
        // is exactly "true". An empty or missing value does nothing.
        if (!isResume && !TextUtils.isEmpty(isChange) && isChange.equals("true")) {
            // The flag is written back to "false" before reloading so one change causes only one
            // reload.
            DbHelper.saveData(getActivity(), "repair", "repairChange4", "false");
            count = 1;
            data.clear();
            adapter.notifyDataSetChanged();
            getNotices();
        }
        isResume = false;
    }

    private void initView(View v) {
        data = new ArrayList<Repair>();
        listView = (XSwipeMenuListView) v.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        adapter = new SchoolRepairAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts paging at page 1. The list is emptied and redrawn first so
                // stale rows are not shown while the request is in flight.
                count = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                getNotices();
            }

            @Override
            public void onLoadMore() {
                // Load-more just fetches the page in count. Once count is -1, getNotices only
                // shows the no-more-data toast and stops the footer indicator.
                getNotices();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Repair item = (Repair) parent.getItemAtPosition(position);
                Intent in = new Intent(getActivity(), SchoolRepairDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped repair is passed whole as the serializable extra "item" to the detail
                // screen, started with request code 1101.
                bundle.putSerializable("item", item);
                in.putExtras(bundle);
                startActivityForResult(in, 1101);
            }
        });
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, com.brabeno.app.widget.swipemenulistview.SwipeMenu menu, int index) {
                // The position from the swipe menu is used directly as an index into data. Index 0
                // is the only menu item that checkAdmin ever creates, the delete button.
                Repair item = data.get(position);
                switch (index) {
                    case 0://删除
                        // Even administrators who see the menu cannot delete without the separate
                        // delete permission checked in onCreate.
                        if (isDeleteValidate) {
                            deleteReceiveById(item.getId(), position);
                        } else {
                            showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
                        }
                        break;
                }
            }
        });
    }

    private void checkAdmin() {
        // The request is made only when both a token id and a user id are present. Otherwise no
        // swipe menu is ever installed.
        if (AppConstants.TOKENINFO != null && !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())
                && AppConstants.USERINFO != null && !TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/role/checkAdmin", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        JSONObject jsob = new JSONObject(responseInfo.result);
                        if (jsob.optInt("code") == 200) {
                            // Only a body value of 2 installs the swipe menu. Any other value with
                            // code 200 leaves the list without swipe actions and shows no message.
                            if (jsob.optInt("body") == 2) {//是管理员
                                SwipeMenuCreator creator = new SwipeMenuCreator() {

                                    @Override
                                    public void create(SwipeMenu menu) {
                                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                                getActivity().getApplicationContext());
                                        // set item background
                                        deleteItem.setBackground(new ColorDrawable(Color.parseColor
                                                ("#f84f46")));
                                        // set item width
                                        deleteItem.setWidth(dp2px(90));
                                        // set item title
                                        deleteItem.setTitle("删除");
                                        // set item title fontsize
                                        deleteItem.setTitleSize(18);
                                        // set item title font color
                                        deleteItem.setTitleColor(Color.WHITE);
                                        // add to menu
                                        menu.addMenuItem(deleteItem);

                                    }
                                };
                                listView.setMenuCreator(creator);
                            }
                        } else {
                            showCustomToast("获取用户身份失败，错误码：" + jsob.optInt("code") + "，错误信息：" + jsob.optString
                                    ("exceptionDescription"));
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

    private void deleteReceiveById(String groupId, final int position) {
        // groupId is the repair id sent as repairId. When it is empty, no request is made and no
        // progress dialog is shown.
        if (TextUtils.isEmpty(groupId)) {
            showCustomToast("id不能为空");
        } else {
            showProcess();
            String url = "http://api.example:8080/api/app/repair/delete";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("repairId", groupId);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {

                    try {
                        String result = responseInfo.result.toString();
                        Logs.log("dogetMySendNotes**************************" + result);
                        JSONObject jsob = new JSONObject(result);
                        if (jsob != null) {
                            if (jsob.has("code")) {
                                if (jsob.optInt("code") == 200) {
                                    // The row is removed locally for immediate feedback. Setting
                                    // count to 1 then makes getNotices clear data and refetch page
                                    // 1, so the list is rebuilt from the server right away.
                                    data.remove(position);
                                    adapter.notifyDataSetChanged();
                                    stopProcess();
                                    noticeDelete();
                                    count = 1;
                                    getNotices();
                                } else {
                                    showCustomToast(jsob.optInt("code") + " " + jsob.optString("message"));
                                    stopProcess();
                                }
                            }
                        }
                        // stopProcess runs again here so the progress dialog closes even when the
                        // response lacks a code field.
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
        // A count of -1 means the previous response was a short last page, so no request is sent.
        if (count == -1) {
            showCustomToast("没有更多数据了");
            stopListViewLoadMore();
        } else {
            if (count == 1) {
                // Page 1 replaces the list; any higher page appends to it.
                data.clear();
            }
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("creatorUserId", AppConstants.TOKENINFO.getUserId());
            // The page number travels as a string built from count. The same user id is sent as
            // both userId and creatorUserId.
            params.addQueryStringParameter("pageNum", count + "");
            Logs.log(params);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/repair/getAllRelated", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        Logs.log("我的报修全部**************************" + result);
                        JSONObject jsob = new JSONObject(result);
                        if (jsob != null && jsob.has("code") && jsob.optInt("code") == 200) {
                            if (jsob.has("body")) {
                                RepairListCountVo list = JSONBuilder.getBuilder().jsonToObject(jsob.getString("body"),
                                        RepairListCountVo.class);
                                if (list != null) {
                                    // The server's page size is taken to be 20, so a shorter list
                                    // marks the last page. An empty page also sets count to -1.
                                    if (list.getRepairList().size() < 20) {
                                        showCustomToast("没有更多数据了");
                                        count = -1;
                                    } else {
                                        count++;
                                    }
                                    //通知外层更新报修的个数
                                    if (getActivity() != null) {
                                        Intent intent = new Intent();
                                        intent.setAction(MySchoolRepairActivity.UPDATE_MY_SCHOOL_REPAIR_COUNT);
                                        intent.setPackage(getActivity().getPackageName());
                                        intent.putExtra("obj", list);
                                        getActivity().sendBroadcast(intent);
                                    }
                                    // New rows are appended after the count update, so a later
                                    // load-more asks for the next page.
                                    data.addAll(list.getRepairList());
                                    adapter.notifyDataSetChanged();
                                    stopProcess();
                                }
                            } else {
                                // A code-200 response without a body is treated as the end of the
                                // data, but count is left unchanged.
                                showCustomToast("没有更多数据了");
                            }
                        } else if (jsob != null && jsob.has("code") && jsob.has("message")) {
                            showCustomToast(jsob.optInt("code") + " : " + jsob.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                        // Every parsed response, whether it succeeds or fails, closes the dialog
                        // and stops the list's refresh and load-more indicators.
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
    }

    private void stopListViewLoadMore() {
        // Both indicators are stopped because getNotices serves both pull-to-refresh and
        // load-more, and the caller is not tracked.
        listView.stopLoadMore();
        listView.stopRefresh();
    }
}
