/*
 * Searches groups on the server by the keyword, type and interest filter passed in the intent, and
 * shows the matches in a list with pull-to-refresh and load-more. onCreate reads the extras and
 * starts the first query. Pulling down calls onRefresh, which clears the list and reruns getData.
 * Reaching the bottom calls onLoadMore, which fetches the next page through getMoreData, using the
 * id of the last loaded group as a cursor. The isRefresh flag is shared by both gestures: it
 * blocks a second request while one is flagged, and it tells the callbacks which list animation to
 * stop. A failed, rejected or empty first page closes the screen, while a failed next page only
 * shows a toast.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.GroupListAdapter;
import com.brabeno.app.model.Group;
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

/**
 * 圈子搜索结果列表
 */
public class CircleGroupSearchResultActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Stays null until the first non-empty page arrives, because only getData's success path
     * creates it.
     */
    private GroupListAdapter adapter;
    private XSwipeMenuListView listview;
    /**
     * getData replaces this list with a freshly parsed one, and getMoreData appends to it, so the
     * adapter and the paging cursor both read it.
     */
    private List<Group> resultList = new ArrayList<>();
    /**
     * True only while a request started by onRefresh or onLoadMore is running; the first load from
     * onCreate leaves it false.
     */
    private boolean isRefresh = false;

    /**
     * -1 means the "type" extra was missing. The value 100 is sent to the server as an empty type.
     */
    private int type = -1;
    /**
     * Read from the "groupType" extra. The value "-1" switches the request to a classification
     * filter instead of a group type.
     */
    private String interestType = "";
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_group_search_result);
        listview = (XSwipeMenuListView) findViewById(R.id.resultListview);
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);

        type = this.getIntent().getIntExtra("type", -1);
        interestType = this.getIntent().getStringExtra("groupType");
        content = this.getIntent().getStringExtra("content");

        // Without a valid type the screen closes at once and no request is sent.
        if(type == -1){
            showCustomToast("参数传递错误，请返回重试");
            finish();
        }else{
            getData();
        }
    }

    private void getData() {

        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        // userId is sent only when checkUserState reports a signed-in user; otherwise the query
        // goes out without it.
        if (checkUserState()) {
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("content", content);//关键字
        // For example, type 3 is sent as "3", and type 100 is sent as "".
        params.addQueryStringParameter("type", type==100?"":(type+""));//类型 可空
        // A null or empty interestType adds neither parameter. "-1" adds classification=1, and any
        // other value, such as "5", is sent as groupType=5.
        if(!TextUtils.isEmpty(interestType)){
            if(interestType.equals("-1")){
                params.addQueryStringParameter("classification", "1");
            }else{
                params.addQueryStringParameter("groupType", interestType);
            }
        }
        params.addQueryStringParameter("collegeId", "");
        params.addQueryStringParameter("founderId", "");
        // An empty lastId asks for the first page; getMoreData fills it with the last group's id
        // instead.
        params.addQueryStringParameter("lastId", "");

        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/group/getGroup",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {


                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get search result group list***" + responseInfo.result);
                        // Only a pull-down refresh has a header animation to stop; the first load
                        // from onCreate has isRefresh false and skips this.
                        if (isRefresh) {
                            listview.stopRefresh();
                            isRefresh = false;
                        }
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + obj.optInt("code"));
                            // optInt yields 0 when "code" is absent, so a reply without a code
                            // takes the error branch.
                            if (obj.optInt("code") == 200) {
                                JSONArray body=obj.getJSONArray("body");
                                resultList = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Group.class);
                                stopProcess();
                                // An empty first page closes the activity, even when it was
                                // reached through a pull-down refresh.
                                if (resultList == null || resultList.size() == 0) {
                                    showCustomToast("没有搜索到匹配的圈子");
                                    finish();
                                } else {

                                    // A new adapter is built on every successful first page,
                                    // because resultList now points to a new list object.
                                    adapter = new GroupListAdapter(context, resultList);
                                    listview.setAdapter(adapter);
                                }
                            } else {
                                stopProcess();
                                // Shows the server's numeric code followed by its message, then
                                // closes the screen.
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure on the first page also closes the screen after
                        // stopping any refresh animation.
                        stopProcess();
                        if (isRefresh) {
                            listview.stopRefresh();
                            isRefresh = false;
                        }
                        showCustomToast("获取数据失败，请稍后重试");
                        finish();
                    }
                });
    }

    /**
     * Fetches the page after the last loaded group and appends it to resultList. With nothing
     * loaded yet, it sends no request.
     */
    private void getMoreData() {
        if (resultList != null && resultList.size() > 0) {
            // The id of the last loaded group serves as the cursor, so the server returns groups
            // after it.
            String lastId = resultList.get(resultList.size() - 1).getId();
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            http.configCurrentHttpCacheExpiry(500);
            RequestParams params = HttpTools.getRequestParams();
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            params.addQueryStringParameter("content", content);//关键字
            params.addQueryStringParameter("type", type==100?"":(type+""));//类型 可空
            // As in getData, a groupType of "-1" is sent as classification=1 and no groupType, so
            // later pages filter the same way as the first.
            if("-1".equals(interestType)){
                params.addQueryStringParameter("classification", "1");
            }else{
                params.addQueryStringParameter("groupType", interestType);
            }
            params.addQueryStringParameter("collegeId", "");
            params.addQueryStringParameter("founderId", "");
            params.addQueryStringParameter("lastId", lastId);

            http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/group/getGroup",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("info", "get more search result group list***" + responseInfo.result);
                            // When reached from onLoadMore, isRefresh is true here, so the footer
                            // animation is stopped and the flag is released for the next gesture.
                            if (isRefresh) {
                                listview.stopLoadMore();
                                isRefresh = false;
                            }
                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                Log.d("Info", "code" + obj.optInt("code"));
                                if (obj.optInt("code") == 200) {
                                    JSONArray body=obj.getJSONArray("body");
                                    List<Group> morelist = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Group.class);
                                    stopProcess();
                                    if (morelist == null || morelist.size() == 0) {
                                        showCustomToast("没有更多数据了");
                                    } else {
                                        // The adapter holds this same list object, so appending
                                        // and then notifying is enough to show the new rows.
                                        resultList.addAll(morelist);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            if (isRefresh) {
                                listview.stopLoadMore();
                                isRefresh = false;
                            }
                            showCustomToast("获取更多数据失败，请稍后重试");
                        }
                    });
        } else {
            // Nothing is loaded, so the footer is stopped and the flag is cleared without any
            // network call.
            if (isRefresh) {
                listview.stopLoadMore();
                isRefresh = false;
            }
            showCustomToast("没有更多数据了");
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void onRefresh() {
        // Without a network connection, the header animation is stopped and isRefresh is left
        // untouched.
        if (!NetworkState.hasInternet(this)) {

            showCustomToast("当前无可用网络");
            listview.stopRefresh();
        } else {
            // A pull-down is ignored while another flagged request is still running.
            if (!isRefresh) {
                isRefresh = true;
                // The list is cleared before the reload, and the adapter that holds it is told.
                resultList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The header shows the time of this refresh, for example "03-07 14:05:09".
                listview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                getData();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Mirrors onRefresh: without a network connection it stops the footer; otherwise it pages
        // only when no other flagged request is running.
        if (!NetworkState.hasInternet(this)) {

            showCustomToast("当前无可用网络");
            listview.stopLoadMore();
        } else {
            if (!isRefresh) {
                isRefresh = true;
                getMoreData();
            }
        }
    }

}
