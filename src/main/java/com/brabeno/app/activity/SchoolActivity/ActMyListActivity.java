/*
 * Shows the signed-in user's own activities in two tabs, each with its own list, adapter and
 * pull-to-refresh list view. The field tag (1 or 2) marks the current tab and indexes the per-tab
 * arrays as tag - 1. Resuming, switching tabs and pulling down all call getData, which resets that
 * tab to page 1 and replaces its list. Pulling up calls onLoadMore, which moves to the next page
 * only while it is below the server's totalPage, then calls getMore to append. Both requests use
 * the same endpoint, with the status parameter set to the tab number.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TabHost;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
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

/**我的活动页面
 */

public class ActMyListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * Publish button; the activity's own onClick sends the user to login or to activity creation.
     */
    private Button btn_publish;
    private Button tv_tab_1;
    private Button tv_tab_2;

    private XSwipeMenuListView listView1;
    private XSwipeMenuListView listView2;
    private ActivityListAdapter mAdapter1;
    private ActivityListAdapter mAdapter2;
    /**
     * Backing lists handed to the adapters. getData and getMore change them in place, so each
     * adapter keeps seeing the same list object.
     */
    private List<Activity> actslist1 = new ArrayList<Activity>();
    private List<Activity> actslist2 = new ArrayList<Activity>();

    private TabHost tabHost;

    /**
     * Current tab, 1 or 2, set by the tab-change listener. Callbacks use it to choose a list, and
     * it also indexes pageNum and totalPage as tag - 1.
     */
    private int tag = 1;
    /**
     * Page already requested for each tab; index 0 is tab 1.
     */
    private int pageNum[] = new int[2];
    /**
     * Page count reported by the server for each tab, compared against pageNum in onLoadMore.
     */
    private int totalPage[] = new int[2];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_my_list);
        initViews();
        // Both tabs start at page 1 with one known page until a response gives the real totalPage.
        // This runs before onResume triggers the first getData.
        for (int i = 0; i < pageNum.length; i++) {
            pageNum[i] = 1;
            totalPage[i] = 1;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current tab each time the screen becomes visible, so returning from creation
        // or detail shows fresh data.
        getData(tag);
    }
    private void initViews() {
        btn_publish = (Button) findViewById(R.id.send_btn);
        btn_publish.setOnClickListener(this);

        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        // Each header button only switches the TabHost to index 0 or 1. Styling and reloading
        // happen in the tab-change listener.
        tv_tab_1.setOnClickListener(new MyOnClickListener(0));
        tv_tab_2.setOnClickListener(new MyOnClickListener(1));
        final Drawable drawable = this.getResources().getDrawable(R.drawable.tab_base);
        // The underline drawable is bounded to half of widthPixels, the width of one of the two
        // header buttons.
        drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
        // Tab 1 starts out shown as selected.
        tv_tab_1.setCompoundDrawables(null, null, null, drawable);

        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        // The tab ids "tab1" and "tab2" must match the strings checked in the change listener.
        // Each tab's content is one of the two list views.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.act_listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.act_listView2));

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The selected tab gets opaque white text and the underline; the other gets
                // half-transparent white text and no drawable.
                if (tabId.equals("tab1")) {
                    tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, drawable);
                    tag = 2;
                }
                // Every tab switch reloads that tab from page 1.
                getData(tag);
            }
        });


        listView1 = (XSwipeMenuListView) findViewById(R.id.act_listView1);
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        // Both lists share this activity as their refresh and load-more listener, so the callbacks
        // rely on tag to know which list is active.
        listView1.setXListViewListener(this);
        mAdapter1 = new ActivityListAdapter(context, actslist1,this,null);
        listView1.setAdapter(mAdapter1);

        listView2 = (XSwipeMenuListView) findViewById(R.id.act_listView2);
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        mAdapter2 = new ActivityListAdapter(context, actslist2,this,null);
        listView2.setAdapter(mAdapter2);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity act = (Activity) parent.getItemAtPosition(position);
                Intent intent = new Intent(context,ActDetailActivity.class);
                intent.putExtra("actId",act.getId());
                // The "from" extra tells the detail screen whether the item was opened from tab 1
                // ("my") or tab 2 ("list").
                intent.putExtra("from","my");
                startActivity(intent);
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity act = (Activity) parent.getItemAtPosition(position);
                Intent intent = new Intent(context,ActDetailActivity.class);
                intent.putExtra("actId",act.getId());
                intent.putExtra("from","list");
                startActivity(intent);
            }
        });
    }
    /**
     * Fetches page 1 for the given tab and replaces that tab's list. A progress indicator stays up
     * until success, a non-200 code, a JSON error or a failure.
     */
    private void  getData(final int tag){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The page is reset on every call. For example, after tab 1 has loaded pages 1–3,
        // switching back to it makes the next load-more request page 2 again.
        pageNum[tag - 1] = 1;
        params.addQueryStringParameter("pageNum", "" + pageNum[tag - 1]);
        // The server filters by status, which equals the tab number.
        if (tag == 1) {
            params.addQueryStringParameter("status", "1");
        } else if (tag == 2) {
            params.addQueryStringParameter("status", "2");
        }

        HttpUtils http = HttpTools.getHttpUtils();
        // The cache expiry for this request is set to 500 ms.
        http.configCurrentHttpCacheExpiry(500);
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.host.example:8080/api/social/activity/getMyPage",
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        JSONObject object = null;
                        try {
                            object = new JSONObject(result);
                            // Any code other than 200 is shown as a toast with the code and the
                            // message, and the list is left untouched.
                            if (object.optInt("code") == 200) {

                                // Expects body.activityPage to hold totalPage and list. A missing
                                // object or array throws JSONException, which the catch handles.
                                JSONObject actpage = object.getJSONObject("body").getJSONObject("activityPage");

                                // optInt yields 0 when totalPage is absent, so onLoadMore will
                                // then never advance this tab.
                                totalPage[tag-1] = actpage.optInt("totalPage");
                                JSONArray jsonlist = actpage.getJSONArray("list");
                                List<Activity> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Activity.class);

                                stopProcess();
                                if (tag == 1) {
                                    // The list is cleared even when the server returns nothing, so
                                    // an empty page empties the tab.
                                    actslist1.clear();
                                    if (list != null && list.size() > 0) {
                                        actslist1.addAll(list);
                                    }
                                    mAdapter1.notifyDataSetChanged();
                                    listView1.stopRefresh();
                                } else if (tag == 2) {
                                    actslist2.clear();
                                    if (list != null &&
                                            list.size() > 0) {
                                        actslist2.addAll(list);
                                    }
                                    mAdapter2.notifyDataSetChanged();
                                    listView2.stopRefresh();
                                }

                            } else {
                                stopProcess();
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        // The failure path stops the refresh header on both lists, not only the
                        // current one.
                        listView1.stopRefresh();
                        listView2.stopRefresh();
                        showCustomToast("获取数据失败");
                    }
                });

    }
    /**
     * Appends the next page to the given tab. The page number must already have been advanced by
     * onLoadMore.
     */
    private void getMore(final int tag){
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();

        // Defaults to tab 1's list and adapter; the branches below override them for tags 1 and 2.
        List<Activity> actslist = actslist1;
        ActivityListAdapter mAdapter = mAdapter1;

        if (tag == 1){
            actslist = actslist1;
            mAdapter = mAdapter1;
            params.addQueryStringParameter("status", "1");
        }else if (tag == 2){
            actslist = actslist2;
            mAdapter = mAdapter2;
            params.addQueryStringParameter("status", "2");
        }
        final List<Activity> actslist_more = actslist;
        final ActivityListAdapter adapter = mAdapter;

        // No request is sent while the tab's list is empty; the user gets the no-more-data toast
        // instead.
        if (actslist_more != null && actslist_more.size() > 0){
            showProcess();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("pageNum", ""+pageNum[tag - 1]);
            http.send(HttpRequest.HttpMethod.GET,
                    "http://api.host.example:8080/api/social/activity/getMyPage",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("info","getMore my activitylist"+responseInfo.result);
                            try {
                                // This callback is typed to String, so the result is parsed
                                // directly without toString.
                                JSONObject obj = new JSONObject(responseInfo.result);
                                Log.d("info","code"+String.valueOf(obj.optInt("code")));
                                if (obj.optInt("code") == 200) {

                                    JSONObject actpage = obj.getJSONObject("body").getJSONObject("activityPage");
                                    totalPage[tag - 1] = actpage.optInt("totalPage");
                                    JSONArray jsonlist = actpage.getJSONArray("list");
                                    List<Activity> morelist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(),Activity.class);

                                    stopProcess();
                                    // A non-empty page is appended through the adapter's
                                    // addItemLast. An empty page only shows the no-more-data
                                    // toast.
                                    if (morelist != null && morelist.size() > 0) {
                                        adapter.addItemLast(morelist);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                    // Load-more indicators are stopped on both lists on every
                                    // outcome of this request.
                                    listView1.stopLoadMore();
                                    listView2.stopLoadMore();

                                } else {
                                    stopProcess();
                                    listView1.stopLoadMore();
                                    listView2.stopLoadMore();
                                    showCustomToast(obj.optInt("code") + " " +obj.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                listView1.stopLoadMore();
                                listView2.stopLoadMore();
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            listView1.stopLoadMore();
                            listView2.stopLoadMore();
                            showCustomToast("获取更多数据失败");
                        }
                    });

        }else {
            // Empty-list path: stops both load-more footers without a network call.
            listView1.stopLoadMore();
            listView2.stopLoadMore();
            showCustomToast("没有更多数据了");
        }
    }
    @Override
    public void onRefresh() {
        // With no network, only the no-network toast is shown and nothing is reloaded.
        if (NetworkState.hasInternet(this)) {

            pageNum[tag-1] = 1;
            if (tag == 1) {
                // Stamps the pulled list with the current month-day and hour:minute:second.
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tag == 2) {
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            getData(tag);
        } else {
            showCustomToast("当前无可用网络");
        }
        // Both refresh headers are stopped here, right after the request is started, whatever the
        // request's outcome.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Example: pageNum 1 and totalPage 3 becomes page 2 and is requested. At pageNum 3 no
            // request is made and the toast appears.
            if (pageNum[tag - 1] < totalPage[tag-1]) {
                pageNum[tag - 1]++;
                getMore(tag);
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // Both load-more footers are stopped as soon as the request is sent or refused.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_btn){
            // Users failing checkUserState are sent to login instead of the creation screen.
            if(!checkUserState()){
                startActivity(new Intent(context, LoginActivity.class));
            }else {
                startActivity(new Intent(context, CreateActActivity.class));
            }
        }
    }
    /**
     * Header button handler that switches the TabHost to a fixed tab index; 0 is tab 1 and 1 is
     * tab 2.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }
    }
}
