/*
 * Shows calendar entries in three tabs, one for each apply status 1, 2 and 3, each with its own
 * pull-to-refresh list, adapter, backing list and paging counters. Choosing a tab, through a radio
 * button or the TabHost, sets the 1-based field tag and reloads that tab's first page. onResume
 * does the same reload. Pull-to-refresh reloads the active tab. Load-more requests the next page
 * and appends it when the server still reports more pages. Each request is an HTTP GET with the
 * user, token and college ids. A JSON reply with code 200 fills the list for the tab that sent the
 * request, and tapping a row opens CalendarAuditActivity with the entry's id.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeCalendar.model.SchoolCalendar;
import com.brabeno.app.activity.NormalActivity;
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
 * 日历审核列表
 *
 */
public class CalendarAuditListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    /**
     * Filled by ButterKnife.bind in initViews, so these fields are null until initViews has run.
     */
    @Bind(R.id.tv_tab_1)
    RadioButton tvTab1;
    @Bind(R.id.tv_tab_2)
    RadioButton tvTab2;
    @Bind(R.id.tv_tab_3)
    RadioButton tvTab3;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(R.id.listView3)
    XSwipeMenuListView listView3;
    @Bind(R.id.tabhost)
    TabHost tabhost;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;

    /**
     * Each adapter wraps the matching mlist object, so clearing or adding to that list changes
     * what the adapter shows once notifyDataSetChanged is called.
     */
    private AuditListAdapter mAdapter1;
    private AuditListAdapter mAdapter2;
    private AuditListAdapter mAdapter3;

    private List<SchoolCalendar> mlist1 = new ArrayList<SchoolCalendar>();
    private List<SchoolCalendar> mlist2 = new ArrayList<SchoolCalendar>();
    private List<SchoolCalendar> mlist3 = new ArrayList<SchoolCalendar>();
    /**
     * Active tab, numbered 1 to 3. Arrays use tag-1 as their index, so tag 3 maps to slot 2.
     */
    private int tag = 1;
    /**
     * Per-tab current page and last known page count, both set to 1 in initViews. totalPage is
     * updated from every successful reply.
     */
    private int[] pageNum = new int[3];
    private int[] totalPage = new int[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_audit_list);
        initViews();
    }

    /**
     * Reloads the active tab every time the activity returns to the foreground, including the
     * first start with tag 1, so an entry changed in CalendarAuditActivity shows its new status on
     * return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestDatas(tag);
    }

    private void initViews() {
        // Must run first, because every following line uses the bound fields.
        ButterKnife.bind(this);
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        tvTab3.setOnClickListener(new MyOnClickListener(2));
        // setup() is required before addTab when the TabHost is not hosted by a TabActivity. The
        // three tabs then show listView1 to listView3 as content.
        tabhost.setup();
        tabhost.addTab(tabhost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
        tabhost.addTab(tabhost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));
        tabhost.addTab(tabhost.newTabSpec("tab3").setIndicator("3").setContent(R.id.listView3));
        // Single point where a tab change takes effect: the selected radio button gets the
        // highlight text color and the checked state, the others are reset, tag is set, and the
        // new tab is reloaded.
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if(tabId.equals("tab1")){
                    tvTab1.setTextColor(Color.parseColor("#ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#333333"));
                    tvTab3.setTextColor(Color.parseColor("#333333"));
                    tvTab1.setChecked(true);
                    tvTab2.setChecked(false);
                    tvTab3.setChecked(false);
                    tag = 1;
                }else if(tabId.equals("tab2")){
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#ffffff"));
                    tvTab3.setTextColor(Color.parseColor("#333333"));
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(true);
                    tvTab3.setChecked(false);
                    tag = 2;
                }else if(tabId.equals("tab3")){
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#333333"));
                    tvTab3.setTextColor(Color.parseColor("#ffffff"));
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(false);
                    tvTab3.setChecked(true);
                    tag = 3;
                }
                // Runs for every tab change, so switching tabs always reloads that tab from page
                // 1.
                requestDatas(tag);
            }
        });

        // Starts each tab at page 1 of 1, so load-more does nothing until a reply reports more
        // pages.
        for(int i=0;i<pageNum.length;i++){
            pageNum[i] = 1;
            totalPage[i] = 1;
        }

        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        // context is a field inherited from NormalActivity. This activity's code never assigns it.
        mAdapter1 = new AuditListAdapter(context,mlist1);
        listView1.setAdapter(mAdapter1);

        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        mAdapter2 = new AuditListAdapter(context,mlist2);
        listView2.setAdapter(mAdapter2);

        listView3.setPullRefreshEnable(true);
        listView3.setPullLoadEnable(true);
        listView3.setXListViewListener(this);
        mAdapter3 = new AuditListAdapter(context,mlist3);
        listView3.setAdapter(mAdapter3);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getItemAtPosition goes through the adapter's getItem, so the cast holds as long
                // as the list contains only SchoolCalendar objects.
                SchoolCalendar item = (SchoolCalendar)parent.getItemAtPosition(position);
                Intent intent = new Intent(context,CalendarAuditActivity.class);
                intent.putExtra("id",item.getId());
                startActivity(intent);
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SchoolCalendar item = (SchoolCalendar)parent.getItemAtPosition(position);
                Intent intent = new Intent(context,CalendarAuditActivity.class);
                intent.putExtra("id",item.getId());
                startActivity(intent);
            }
        });

        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SchoolCalendar item = (SchoolCalendar)parent.getItemAtPosition(position);
                Intent intent = new Intent(context,CalendarAuditActivity.class);
                intent.putExtra("id",item.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Pull-to-refresh on any of the three lists lands here, but only the list of the active tab
     * gets its refresh time set, and only that tab is reloaded.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            if (tag == 1){
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }else if(tag == 2){
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }else if(tag == 3){
                listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            requestDatas(tag);
        } else {
            showCustomToast("当前无可用网络");
        }
        // The refresh indicator is stopped on all three lists right after the request is started,
        // not when the reply arrives.
        listView1.stopRefresh();
        listView2.stopRefresh();
        listView3.stopRefresh();
    }

    /**
     * Fetches the next page only while pageNum is below totalPage for the active tab. Example:
     * with pageNum[1]=1 and totalPage[1]=3 on tab 2, page 2 is requested; with both at 3, the
     * no-more-data toast is shown instead.
     */
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // The page counter is incremented before getMore sends the request, and getMore sends
            // that incremented value as curPage.
            if (pageNum[tag-1] < totalPage[tag-1]){
                pageNum[tag-1] ++;
                getMore(tag);
            }else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }

        listView1.stopLoadMore();
        listView2.stopLoadMore();
        listView3.stopLoadMore();
    }

    /**
     * 请求数据
     * @param tag
     */
    private void requestDatas(final int tag) {

        // The tag parameter hides the field. Because the callback captures the parameter, a reply
        // always fills the list of the tab that sent it, even after the user has switched tabs.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // A cache expiry of 0 keeps the GET from being answered from the HTTP cache, so a reload
        // always reaches the server.
        http.configCurrentHttpCacheExpiry(0);

        RequestParams params = HttpTools.getRequestParams();

        // 重新加载时从第一页开始，列表会被清空
        pageNum[tag-1] = 1;

        // userId, tokenId and collegeId come from static state that must be set before this screen
        // opens.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",  MainCalendarActivity.collegeId);
        params.addQueryStringParameter("curPage", pageNum[tag-1] + "");

        String webApiUrl = "http://api.example:8080/api/app/calendar/getListByApplyStatus";
        // The applyStatus value equals the tab number. A tag outside 1 to 3 would already have
        // failed on pageNum[tag-1].
        if(tag == 1){
            params.addQueryStringParameter("applyStatus", "1");
        }else if(tag == 2){
            params.addQueryStringParameter("applyStatus", "2");
        }else if(tag == 3){
            params.addQueryStringParameter("applyStatus", "3");
        }

        http.send(HttpRequest.HttpMethod.GET, webApiUrl, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }

            @Override
            public void onLoading(long total, long current,
                                  boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String resultString = responseInfo.result;
                Log.d("info", "get calendar apply list:" + tag + " " + resultString);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    // Any other code, or a missing code which optInt reads as 0, goes to the toast
                    // with the code and message. A reply that is not JSON, or lacks body or list,
                    // goes to the JSONException branch.
                    if (obj.optInt("code") == 200) {
                        stopProcess();
                        if(tag == 1){
                            JSONObject body = obj.getJSONObject("body");
                            totalPage[tag-1] = body.optInt("totalPage");
                            JSONArray jsonlist = body.getJSONArray("list");
                            List<SchoolCalendar> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), SchoolCalendar.class);

                            // The list is cleared only after a successful parse, so a failed
                            // reload keeps the rows already on screen.
                            mlist1.clear();
                            if (list != null && list.size() > 0) {
                                mlist1.addAll(list);
                            }
                            mAdapter1.notifyDataSetChanged();
                        }else if(tag == 2){
                            JSONObject body = obj.getJSONObject("body");
                            totalPage[tag-1] = body.optInt("totalPage");
                            JSONArray jsonlist = body.getJSONArray("list");
                            List<SchoolCalendar> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), SchoolCalendar.class);

                            mlist2.clear();
                            if (list != null && list.size() > 0) {
                                mlist2.addAll(list);
                            }
                            mAdapter2.notifyDataSetChanged();
                        }else if(tag == 3){
                            JSONObject body = obj.getJSONObject("body");
                            totalPage[tag-1] = body.optInt("totalPage");
                            JSONArray jsonlist = body.getJSONArray("list");
                            List<SchoolCalendar> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), SchoolCalendar.class);

                            mlist3.clear();
                            if (list != null && list.size() > 0) {
                                mlist3.addAll(list);
                            }
                            mAdapter3.notifyDataSetChanged();
                        }

                    } else {
                        stopProcess();
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }
                } catch (JSONException e) {
                    // The progress display is closed on every path: failure, non-200 code and
                    // parse error.
                    stopProcess();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends the page already stored in pageNum[tag-1] to the active tab's list.
     */
    private void getMore(final int tag) {
        // Defaults to tab 1's list and adapter, which is used when tag is outside 1 to 3.
        List<SchoolCalendar> alist = mlist1;
        AuditListAdapter mAdapter= mAdapter1;
        if (tag == 1){
            alist = mlist1;
            mAdapter = mAdapter1;
        }else if(tag == 2){
            alist = mlist2;
            mAdapter = mAdapter2;
        }else if(tag == 3){
            alist = mlist3;
            mAdapter = mAdapter3;
        }
        // Copied to a final local so the anonymous callback can use it.
        final AuditListAdapter adapter = mAdapter;

        // Load-more on an empty list sends no request and only shows the no-more-data toast.
        if (alist != null && alist.size() > 0) {

            showProcess();

            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String webApiUrl = "http://api.example:8080/api/app/calendar/getListByApplyStatus";

            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId",  MainCalendarActivity.collegeId);
            params.addQueryStringParameter("curPage", pageNum[tag-1] + "");

            if(tag == 1){
                params.addQueryStringParameter("applyStatus", "1");
            }else if(tag == 2){
                params.addQueryStringParameter("applyStatus", "2");
            }else if(tag == 3){
                params.addQueryStringParameter("applyStatus", "3");
            }

            http.send(HttpRequest.HttpMethod.GET, webApiUrl, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }

                @Override
                public void onLoading(long total, long current,
                                      boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String resultString = responseInfo.result;
                    Log.d("info", "getMore calendar apply list" + resultString);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                        if (obj.optInt("code") == 200) {
                            JSONObject body = obj.getJSONObject("body");
                            // totalPage is refreshed from this reply too, so the next onLoadMore
                            // compares against the server's latest count.
                            totalPage[tag-1] = body.optInt("totalPage");
                            JSONArray jsonlist = body.getJSONArray("list");
                            List<SchoolCalendar> morelist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), SchoolCalendar.class);

                            stopProcess();
                            // An empty or null page is reported to the user, and the list is left
                            // unchanged.
                            if (morelist == null || morelist.size() == 0) {
                                showCustomToast("没有更多数据了");
                            } else {
                                // addItemLast appends to the same list object that requestDatas
                                // fills, so later reloads still clear these appended rows.
                                adapter.addItemLast(morelist);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            stopProcess();
                            showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }
            });
        } else {
            showCustomToast("没有更多数据了");
        }
    }

    /**
     * 自定义适配器 - 日历审核列表
     *
     */
    class AuditListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<SchoolCalendar> list;

        /**
         * The adapter keeps a reference to the caller's list rather than a copy, and reads it
         * directly in getCount, getItem and getView.
         */
        public AuditListAdapter(Context context, List<SchoolCalendar> list) {

            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position){
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Appends in place to the shared list. The caller must call notifyDataSetChanged
         * afterwards.
         */
        public void addItemLast(List<SchoolCalendar> datas){
            list.addAll(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs once
            // per inflated row.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.calendar_audit_list_item, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.item_title);
                holder.type = (TextView) convertView.findViewById(R.id.item_type);
                holder.dateOrPeriod = (TextView) convertView.findViewById(R.id.item_date_or_period);
                holder.creator = (TextView) convertView.findViewById(R.id.item_creator);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SchoolCalendar calendar = list.get(position);

            return convertView;
        }

        /**
         * Holds the four text views of one row, found once when the row is inflated.
         */
        class ViewHolder {
            public TextView title;
            public TextView type;
            public TextView dateOrPeriod;
            public TextView creator;
        }
    }

    // 按钮监听器
    public class MyOnClickListener implements View.OnClickListener {
        /** 标记，对应选项卡下标 */
        private int index = 0;

        /**
         * index is the 0-based TabHost position, so tvTab1 passes 0 while the resulting tag
         * becomes 1.
         */
        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Changing the tab triggers onTabChanged in initViews, which updates the buttons and
            // tag and reloads the data.
            tabhost.setCurrentTab(index);
        }
    }
}
