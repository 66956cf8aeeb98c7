/*
 * Shows memorabilia events in four tabs: tab 1 lists one date's events, and tabs 2 to 4 show paged
 * lists filtered by start and end date plus, for tabs 3 and 4, type, range or college. The tag
 * field holds the current tab as 1 to 4, and the pageNum and totalPage arrays, indexed by tag - 1,
 * hold each tab's paging state. Tab switches, filter edits, date picks, college picks, pull
 * refresh and a flagged resume all call requestDatas, which builds GET parameters from the current
 * tab's views and replaces that tab's list. Load-more advances pageNum and calls getMore, which
 * appends the next page. Views must be bound in initViews before any request reads them.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.MemorabiliaListAdapter;
import com.brabeno.app.model.Memorabilia;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing IXListViewListener lets lists 2 to 4 call onRefresh and onLoadMore on this
 * activity; both methods act on whichever tab tag names at that moment.
 */
public class MemorabiliaListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * Static, so it can be set without an instance; onResume reloads the current tab once when it
     * is true and clears it, and onCreate clears it so a stale value does not cause a second load.
     */
    public static boolean isRefresh = false;

    /**
     * Switches the TabHost to a fixed tab index when one of the radio buttons is tapped; the tab
     * change listener then updates colors, checked state, tag and data.
     */
    public class MyOnClickListener implements View.OnClickListener {

        /**
         * Zero-based tab index, one less than the tag value that the tab change listener assigns
         * for the same tab.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Only changes the current tab; all side effects run in the OnTabChangeListener
            // registered in initViews.
            tabhost.setCurrentTab(index);
        }
    }

    @Bind(R.id.menu_btn)
    Button menuBtn;

    @Bind(R.id.tabhost)
    TabHost tabhost;
    //========================tab1==================================
    @Bind(R.id.tv_tab_1)
    RadioButton tvTab1;
    @Bind(R.id.time1_left)
    LinearLayout time1Left;
    @Bind(R.id.tv_time1)
    TextView tvTime1;
    @Bind(R.id.time1_right)
    LinearLayout time1Right;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.linear1)
    LinearLayout linear1;

    //===========================tab2===============================
    @Bind(R.id.tv_tab_2)
    RadioButton tvTab2;
    /**
     * This id and the end-date id below come from a different R class than the rest, and the same
     * ids must appear in the binder and in onClick's case labels.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_start_time2)
    TextView tvStartTime2;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_end_time2)
    TextView tvEndTime2;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(R.id.linear2)
    LinearLayout linear2;

    //=================================tab3===========================
    @Bind(R.id.tv_tab_3)
    RadioButton tvTab3;
    @Bind(R.id.tv_start_time3)
    TextView tvStartTime3;
    @Bind(R.id.tv_end_time3)
    TextView tvEndTime3;
    @Bind(R.id.tv_range)
    TextView tvRange;
    @Bind(R.id.tv_type3)
    TextView tvType3;
    @Bind(R.id.listView3)
    XSwipeMenuListView listView3;
    @Bind(R.id.linear3)
    LinearLayout linear3;

    //==============================tab4===========================
    @Bind(R.id.tv_tab_4)
    RadioButton tvTab4;
    @Bind(R.id.tv_start_time4)
    TextView tvStartTime4;
    @Bind(R.id.tv_end_time4)
    TextView tvEndTime4;
    @Bind(R.id.tv_school)
    TextView tvSchool;
    @Bind(R.id.tv_type4)
    TextView tvType4;
    @Bind(R.id.listView4)
    XSwipeMenuListView listView4;
    @Bind(R.id.linear4)
    LinearLayout linear4;

    /**
     * Each adapter is built over its own list instance, so requestDatas can clear and refill that
     * list in place and then call notifyDataSetChanged on the matching adapter.
     */
    private MemorabiliaListAdapter mAdapter1;
    private MemorabiliaListAdapter mAdapter2;
    private MemorabiliaListAdapter mAdapter3;
    private MemorabiliaListAdapter mAdapter4;
    private List<Memorabilia> mlist1 = new ArrayList<Memorabilia>();
    private List<Memorabilia> mlist2 = new ArrayList<Memorabilia>();
    private List<Memorabilia> mlist3 = new ArrayList<Memorabilia>();
    private List<Memorabilia> mlist4 = new ArrayList<Memorabilia>();

    private int tag = 1;  //1->今天,2->历史,3->行业历史,4->学院历史
    /**
     * Current page per tab, set to 1 in initViews and reset to 1 whenever a tab's filter or view
     * changes; totalPage holds the server's last reported page count, which onLoadMore compares
     * against.
     */
    private int[] pageNum = new int[4];
    private int[] totalPage = new int[4];
    /**
     * Computed once in onCreate; showTitleMenu reads it to decide whether the add and config menu
     * entries appear.
     */
    private boolean hasMgrPermission = false;

    /**
     * Used both as the startActivityForResult request code and as the REQUESTFROM extra, and
     * checked again in onActivityResult.
     */
    public final static int COLLEGEREQUEST = 100;

    /**
     * Two dialog fields keep the single-date picker for tab 1 and the range pickers with a reset
     * button apart; each callback dismisses the dialog through its own field.
     */
    private MyCalendarDialog cDialog;
    private MyCalendarDialog canlendarDialog;
    /**
     * Created on the first call to showTitleMenu and reused afterwards, which lets a second tap on
     * the menu button dismiss the open popup.
     */
    private PopupWindow mPopupWindow;


    /**
     * The order matters: initViews binds views and installs listeners before requestDatas reads
     * text from those views, and the permission check runs before any menu can be opened.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memorabilia_list);
        isRefresh = false;
        initViews();
        hasMgrPermission = judgePermission(ResourceId.PUBLISH_MEMORABILIA_OPERATE);
        // tag is still 1 here, so the first load is always tab 1's single-date list.
        requestDatas(tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            requestDatas(tag);
        }
    }

    /**
     * Binds views, builds the tabs, configures the four lists, fills default dates, then attaches
     * text watchers; the watchers are attached last, so the default text set above does not
     * trigger requests.
     */
    private void initViews() {
        ButterKnife.bind(this);
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        tvTab3.setOnClickListener(new MyOnClickListener(2));
        tvTab4.setOnClickListener(new MyOnClickListener(3));

        // setup() must run before addTab when the TabHost is found by id rather than hosted by a
        // TabActivity, otherwise adding tabs fails.
        tabhost.setup();
        // Each tab's content is one of the bound container layouts; the indicator labels are set
        // only because the API needs one, since tab selection is shown through the radio buttons.
        tabhost.addTab(tabhost.newTabSpec("tab1").setIndicator("1").setContent(R.id.linear1));
        tabhost.addTab(tabhost.newTabSpec("tab2").setIndicator("2").setContent(R.id.linear2));
        tabhost.addTab(tabhost.newTabSpec("tab3").setIndicator("3").setContent(R.id.linear3));
        tabhost.addTab(tabhost.newTabSpec("tab4").setIndicator("4").setContent(R.id.linear4));
        // Registered after the tabs are added, so adding the first tab does not fire it and does
        // not trigger an extra load.
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The chosen tab's radio button gets white text and is checked; the other three
                // get dark text and are unchecked; tag is set so every later request and callback
                // targets this tab.
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#333333"));
                    tvTab3.setTextColor(Color.parseColor("#333333"));
                    tvTab4.setTextColor(Color.parseColor("#333333"));
                    tvTab1.setChecked(true);
                    tvTab2.setChecked(false);
                    tvTab3.setChecked(false);
                    tvTab4.setChecked(false);
                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#ffffff"));
                    tvTab3.setTextColor(Color.parseColor("#333333"));
                    tvTab4.setTextColor(Color.parseColor("#333333"));
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(true);
                    tvTab3.setChecked(false);
                    tvTab4.setChecked(false);
                    tag = 2;
                } else if (tabId.equals("tab3")) {
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#333333"));
                    tvTab3.setTextColor(Color.parseColor("#ffffff"));
                    tvTab4.setTextColor(Color.parseColor("#333333"));
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(false);
                    tvTab3.setChecked(true);
                    tvTab4.setChecked(false);
                    tag = 3;
                } else if (tabId.equals("tab4")) {
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#333333"));
                    tvTab3.setTextColor(Color.parseColor("#333333"));
                    tvTab4.setTextColor(Color.parseColor("#ffffff"));
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(false);
                    tvTab3.setChecked(false);
                    tvTab4.setChecked(true);
                    tag = 4;
                }
                // Reloads on every tab change, even when that tab already has data. The page index
                // is reset here, so the reload starts again from the first page.
                pageNum[tag - 1] = 1;
                requestDatas(tag);
            }
        });

        // Both arrays start at 1 for every tab, so onLoadMore refuses to page until a response
        // supplies a larger totalPage.
        for (int i = 0; i < pageNum.length; i++) {
            pageNum[i] = 1;
            totalPage[i] = 1;
        }

        // Today's list has no pull actions and no XListViewListener, so onRefresh and onLoadMore
        // never run for tab 1 through its own list.
        listView1.setPullRefreshEnable(false);
        listView1.setPullLoadEnable(false);
        mAdapter1 = new MemorabiliaListAdapter(context, mlist1);
        listView1.setAdapter(mAdapter1);
        listView1.setOnItemClickListener(itemClickListener);


        // Lists 2 to 4 share this activity as listener; because onRefresh and onLoadMore read tag,
        // a pull acts on the visible tab.
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        mAdapter2 = new MemorabiliaListAdapter(context, mlist2);
        listView2.setAdapter(mAdapter2);
        listView2.setOnItemClickListener(itemClickListener);


        listView3.setPullRefreshEnable(true);
        listView3.setPullLoadEnable(true);
        listView3.setXListViewListener(this);
        mAdapter3 = new MemorabiliaListAdapter(context, mlist3);
        listView3.setAdapter(mAdapter3);
        listView3.setOnItemClickListener(itemClickListener);

        listView4.setPullRefreshEnable(true);
        listView4.setPullLoadEnable(true);
        listView4.setXListViewListener(this);
        mAdapter4 = new MemorabiliaListAdapter(context, mlist4);
        listView4.setAdapter(mAdapter4);
        listView4.setOnItemClickListener(itemClickListener);


        // The substring calls below assume the date string is laid out as a four-digit year, a
        // dash, a two-digit month, a dash and the day; a different layout makes parseInt throw
        // here.
        String DateString = TimeUtils.getDateString();
        tvTime1.setText(DateString);
        String CurrentYear = DateString.substring(0, 4);
        String CurrentMonth = DateString.substring(5, 7);
        String CurrentDay = DateString.substring(8);
        int Year = Integer.parseInt(CurrentYear);
        int Month = Integer.parseInt(CurrentMonth);
        // Chooses the default start date for the three range tabs: in months 1 to 6 it goes back
        // one year to the same month and day, so month 03 of year Y gives Y-1 with month 03; from
        // month 7 on it uses January 1 of the current year, so month 09 gives Y-01-01.
        if (Month < 7) {
            tvStartTime2.setText((Year - 1) + "-" + CurrentMonth + "-" + CurrentDay);
            tvStartTime3.setText((Year - 1) + "-" + CurrentMonth + "-" + CurrentDay);
            tvStartTime4.setText((Year - 1) + "-" + CurrentMonth + "-" + CurrentDay);
        } else {
            tvStartTime2.setText(CurrentYear + "-01-01");
            tvStartTime3.setText(CurrentYear + "-01-01");
            tvStartTime4.setText(CurrentYear + "-01-01");
        }
        // The end date of every range tab defaults to today's date string.
        tvEndTime2.setText(DateString);
        tvEndTime3.setText(DateString);
        tvEndTime4.setText(DateString);

        // Fires on any text change, including text set by code, and reloads the current tab from
        // page 1; the same pattern follows for tvType3 and tvType4.
        tvRange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pageNum[tag - 1] = 1;
                requestDatas(tag);
            }
        });
        tvType3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pageNum[tag - 1] = 1;
                requestDatas(tag);
            }
        });
        tvType4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pageNum[tag - 1] = 1;
                requestDatas(tag);
            }
        });
    }

    /**
     * Shared by all four lists; asking the parent for the item resolves the position through the
     * list's own adapter, so any header rows the list adds are accounted for.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Memorabilia mm = (Memorabilia) parent.getItemAtPosition(position);
            Intent intent = new Intent(MemorabiliaListActivity.this.context, MemorabiliaDetailActivity.class);
            intent.putExtra("id", mm.getId());
            // The current tab number goes with the event id so the detail screen knows which
            // category the id belongs to.
            intent.putExtra("tag", tag);
            startActivity(intent);
        }
    };

    /**
     * Without a network it only shows a toast; with one it restarts the visible tab at page 1,
     * stamps that list's refresh time and reloads.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            pageNum[tag - 1] = 1;
            if (tag == 1) {
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tag == 2) {
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tag == 3) {
                listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tag == 4) {
                listView4.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            requestDatas(tag);
        } else {
            showCustomToast("当前无可用网络");
        }
        // The request runs asynchronously, so the refresh headers are collapsed as soon as it is
        // sent, not when the response arrives.
        listView1.stopRefresh();
        listView2.stopRefresh();
        listView3.stopRefresh();
        listView4.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Increment the page only while pages remain. pageNum is advanced before the request
            // and rolled back if the request fails.
            if (pageNum[tag - 1] < totalPage[tag - 1]) {
                // For example, pageNum 2 with totalPage 3 becomes 3 and page 3 is fetched; pageNum
                // 3 with totalPage 3 shows the no-more-data toast instead.
                pageNum[tag - 1]++;
                getMore(tag);
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // As in onRefresh, the footers are reset right away rather than after getMore's response.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
        listView3.stopLoadMore();
        listView4.stopLoadMore();
    }

    /*****************
     * 获取数据
     *****************/
    private void requestDatas(final int tag) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // A cache expiry of 0 keeps xUtils from answering this GET from its cache, so a reload
        // after a change returns fresh server data.
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        String webApiUrl = "";
        // Tab 1 sends only the date shown in tvTime1 and no page number, because its response is a
        // plain array with no paging.
        if (tag == 1) {  //获得今天的历史事件
            webApiUrl = "http://social.example:8080/api/social/memorabilia/getTodayEvent";
            params.addQueryStringParameter("date", tvTime1.getText().toString());
        } else if (tag == 2) { //获得历史事件分页数据
            webApiUrl = "http://social.example:8080/api/social/memorabilia/getHistoryEventByPage";
            // userId is added only when checkUserState() returns true; otherwise the request goes
            // out without it.
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            // Empty date fields, such as after the picker's reset button, leave out that bound
            // entirely instead of sending an empty value.
            if (!TextUtils.isEmpty(tvStartTime2.getText().toString())) {
                params.addQueryStringParameter("startDate", tvStartTime2.getText().toString());
            }
            if (!TextUtils.isEmpty(tvEndTime2.getText().toString())) {
                params.addQueryStringParameter("endDate", tvEndTime2.getText().toString());
            }
            params.addQueryStringParameter("curPage", "" + pageNum[tag - 1]);
        } else if (tag == 3) { //获得行业历史事件分页数据
            webApiUrl = "http://social.example:8080/api/social/memorabilia/getIndustyEventByPage";
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            if (!TextUtils.isEmpty(tvStartTime3.getText().toString())) {
                params.addQueryStringParameter("startDate", tvStartTime3.getText().toString());
            }
            if (!TextUtils.isEmpty(tvEndTime3.getText().toString())) {
                params.addQueryStringParameter("endDate", tvEndTime3.getText().toString());
            }
            // Filters are read from the view's tag, not its text, so the displayed label and the
            // value sent can differ; a null or empty tag leaves the filter out.
            if (tvType3.getTag() != null && !TextUtils.isEmpty(tvType3.getTag().toString())) {
                params.addQueryStringParameter("eventType", tvType3.getTag().toString());
            }
            if (tvRange.getTag() != null && !TextUtils.isEmpty(tvRange.getTag().toString())) {
                params.addQueryStringParameter("eventRange", tvRange.getTag().toString());
            }
            params.addQueryStringParameter("curPage", "" + pageNum[tag - 1]);
        } else if (tag == 4) { //获得学院历史事件分页数据
            webApiUrl = "http://social.example:8080/api/social/memorabilia/getCollegeEventByPage";
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            if (!TextUtils.isEmpty(tvStartTime4.getText().toString())) {
                params.addQueryStringParameter("startDate", tvStartTime4.getText().toString());
            }
            if (!TextUtils.isEmpty(tvEndTime4.getText().toString())) {
                params.addQueryStringParameter("endDate", tvEndTime4.getText().toString());
            }
            if (tvType4.getTag() != null && !TextUtils.isEmpty(tvType4.getTag().toString())) {
                params.addQueryStringParameter("eventType", tvType4.getTag().toString());
            }
            // The college filter comes from the code stored in onActivityResult.
            if (tvSchool.getTag() != null && !TextUtils.isEmpty(tvSchool.getTag().toString())) {
                params.addQueryStringParameter("college", tvSchool.getTag().toString());
            }
            params.addQueryStringParameter("curPage", "" + pageNum[tag - 1]);
        }
        http.send(HttpRequest.HttpMethod.GET, webApiUrl, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get memorabilia list:" + tag + " " + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    // Only code 200 is treated as success; any other code shows the code and
                    // message in a toast and leaves the list as it was.
                    if (obj.optInt("code") == 200) {
                        stopProcess();
                        if (tag == 1) {
                            // Tab 1's body is the event array itself, while tabs 2 to 4 wrap it in
                            // an object with totalPage and list.
                            JSONArray jsonlist = obj.getJSONArray("body");
                            List<Memorabilia> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Memorabilia.class);
                            // Clearing happens only after parsing succeeded, so a JSONException
                            // thrown above leaves the previous items visible; an empty or null
                            // parsed list leaves the tab empty.
                            mlist1.clear();
                            if (list != null && list.size() > 0) {
                                mlist1.addAll(list);
                            }
                            mAdapter1.notifyDataSetChanged();

                        } else if (tag == 2) {
                            JSONObject body = obj.getJSONObject("body");
                            // optInt yields 0 when totalPage is missing, and then onLoadMore
                            // refuses further pages because pageNum 1 is not below 0.
                            totalPage[tag - 1] = body.optInt("totalPage");
                            JSONArray jsonlist = body.getJSONArray("list");
                            List<Memorabilia> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Memorabilia.class);
                            mlist2.clear();
                            if (list != null && list.size() > 0) {
                                mlist2.addAll(list);
                            }
                            mAdapter2.notifyDataSetChanged();
                        } else if (tag == 3) {
                            JSONObject body = obj.getJSONObject("body");
                            totalPage[tag - 1] = body.optInt("totalPage");
                            JSONArray jsonlist = body.getJSONArray("list");
                            List<Memorabilia> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Memorabilia.class);
                            mlist3.clear();
                            if (list != null && list.size() > 0) {
                                mlist3.addAll(list);
                            }
                            mAdapter3.notifyDataSetChanged();
                        } else if (tag == 4) {
                            JSONObject body = obj.getJSONObject("body");
                            totalPage[tag - 1] = body.optInt("totalPage");
                            JSONArray jsonlist = body.getJSONArray("list");
                            List<Memorabilia> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Memorabilia.class);
                            mlist4.clear();
                            if (list != null && list.size() > 0) {
                                mlist4.addAll(list);
                            }
                            mAdapter4.notifyDataSetChanged();
                        }
                    } else {
                        stopProcess();
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


    /**
     * Appends the page already set in pageNum to the current tab; the list and adapter start as
     * tab 1's and are replaced for tags 2 to 4.
     */
    private void getMore(final int tag) {
        List<Memorabilia> alist = mlist1;
        MemorabiliaListAdapter mAdapter = mAdapter1;
        if (tag == 1) {
            alist = mlist1;
            mAdapter = mAdapter1;
        } else if (tag == 2) {
            alist = mlist2;
            mAdapter = mAdapter2;
        } else if (tag == 3) {
            alist = mlist3;
            mAdapter = mAdapter3;
        } else if (tag == 4) {
            alist = mlist4;
            mAdapter = mAdapter4;
        }
        final MemorabiliaListAdapter adapter = mAdapter;
        // An empty current list shows the no-more-data toast without sending a request.
        if (alist != null && alist.size() > 0) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String webApiUrl = "";
            // The query built here follows the same per-tab rules as requestDatas, differing only
            // in the curPage value that onLoadMore advanced.
            if (tag == 1) {  //获得今天的历史事件
                webApiUrl = "http://social.example:8080/api/social/memorabilia/getTodayEvent";
                params.addQueryStringParameter("date", tvTime1.getText().toString());
            } else if (tag == 2) { //获得历史事件分页数据
                webApiUrl = "http://social.example:8080/api/social/memorabilia/getHistoryEventByPage";
                if (checkUserState()) {
                    params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                }
                if (!TextUtils.isEmpty(tvStartTime2.getText().toString())) {
                    params.addQueryStringParameter("startDate", tvStartTime2.getText().toString());
                }
                if (!TextUtils.isEmpty(tvEndTime2.getText().toString())) {
                    params.addQueryStringParameter("endDate", tvEndTime2.getText().toString());
                }
                params.addQueryStringParameter("curPage", "" + pageNum[tag - 1]);
            } else if (tag == 3) { //获得行业历史事件分页数据
                webApiUrl = "http://social.example:8080/api/social/memorabilia/getIndustyEventByPage";
                if (checkUserState()) {
                    params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                }
                if (!TextUtils.isEmpty(tvStartTime3.getText().toString())) {
                    params.addQueryStringParameter("startDate", tvStartTime3.getText().toString());
                }
                if (!TextUtils.isEmpty(tvEndTime3.getText().toString())) {
                    params.addQueryStringParameter("endDate", tvEndTime3.getText().toString());
                }
                if (tvType3.getTag() != null && !TextUtils.isEmpty(tvType3.getTag().toString())) {
                    params.addQueryStringParameter("eventType", tvType3.getTag().toString());
                }
                if (tvRange.getTag() != null && !TextUtils.isEmpty(tvRange.getTag().toString())) {
                    params.addQueryStringParameter("eventRange", tvRange.getTag().toString());
                }
                params.addQueryStringParameter("curPage", "" + pageNum[tag - 1]);
            } else if (tag == 4) { //获得学院历史事件分页数据
                webApiUrl = "http://social.example:8080/api/social/memorabilia/getCollegeEventByPage";
                if (checkUserState()) {
                    params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                }
                if (!TextUtils.isEmpty(tvStartTime4.getText().toString())) {
                    params.addQueryStringParameter("startDate", tvStartTime4.getText().toString());
                }
                if (!TextUtils.isEmpty(tvEndTime4.getText().toString())) {
                    params.addQueryStringParameter("endDate", tvEndTime4.getText().toString());
                }
                if (tvType4.getTag() != null && !TextUtils.isEmpty(tvType4.getTag().toString())) {
                    params.addQueryStringParameter("eventType", tvType4.getTag().toString());
                }
                if (tvSchool.getTag() != null && !TextUtils.isEmpty(tvSchool.getTag().toString())) {
                    params.addQueryStringParameter("college", tvSchool.getTag().toString());
                }
                params.addQueryStringParameter("curPage", "" + pageNum[tag - 1]);
            }
            http.send(HttpRequest.HttpMethod.GET, webApiUrl, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "getMore memorabilia list" + responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                        if (obj.optInt("code") == 200) {
                            if (tag == 1) {
                                JSONArray jsonlist = obj.getJSONArray("body");
                                List<Memorabilia> morelist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Memorabilia.class);
                                stopProcess();
                                if (morelist != null && morelist.size() != 0) {
                                    // New items go to the adapter through addItemLast instead of
                                    // replacing the list, then the view is refreshed.
                                    adapter.addItemLast(morelist);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                JSONObject body = obj.getJSONObject("body");
                                // totalPage is refreshed with every page, so a server-side change
                                // in the page count is seen on the next load-more.
                                totalPage[tag - 1] = body.optInt("totalPage");
                                JSONArray jsonlist = body.getJSONArray("list");
                                List<Memorabilia> morelist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Memorabilia.class);
                                stopProcess();
                                if (morelist != null && morelist.size() != 0) {
                                    adapter.addItemLast(morelist);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            }
                        } else {
                            stopProcess();
                            // Rolls back the increment made in onLoadMore so the same page is
                            // requested again next time; for example 3 goes back to 2.
                            pageNum[tag - 1]--;
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        pageNum[tag - 1]--;
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    pageNum[tag - 1]--;
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("没有更多数据了");
        }
    }

    @Override
    @OnClick({R.id.menu_btn, R.id.tv_time1, R.id.time1_left, R.id.time1_right, com.brabeno.app.sxsfdx.R.id.tv_start_time2,
            com.brabeno.app.sxsfdx.R.id.tv_end_time2, R.id.tv_start_time3, R.id.tv_end_time3, R.id.tv_range, R.id.tv_type3,
            R.id.tv_school, R.id.tv_type4, R.id.tv_start_time4, R.id.tv_end_time4})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.tv_start_time2:
            case com.brabeno.app.sxsfdx.R.id.tv_end_time2:
            case R.id.tv_start_time3:
            case R.id.tv_end_time3:
            case R.id.tv_start_time4:
            case R.id.tv_end_time4:
                // The page is reset before the picker opens because the picker's callbacks reload
                // without touching pageNum.
                pageNum[tag-1]=1;
                pickDate(view.getId(), true);
                break;
            case R.id.tv_school:
                // The showall extra is sent with the request, and the picked college comes back
                // through onActivityResult under COLLEGEREQUEST.
                Intent intent = new Intent(context, SelectCollegeActivity.class);
                intent.putExtra("REQUESTFROM", COLLEGEREQUEST);
                intent.putExtra("showall", true);
                startActivityForResult(intent, COLLEGEREQUEST);
                break;
            case R.id.menu_btn:
                showTitleMenu();
                break;
            case R.id.tv_range:
                // showSelectDialog comes from the base class; any change it makes to tvRange's
                // text fires the watcher added in initViews, which reloads.
                showSelectDialog(30, tvRange);
                break;
            case R.id.tv_time1:
                pageNum[0]=1;
                // Tab 1's date picker is opened without the reset button, so its date can be
                // changed but not cleared.
                pickDate(view.getId(), false);
                break;
            case R.id.time1_left:
                // Calls the base class's setPlusDateTime on tvTime1's current text with offsets 0,
                // 0 and -1, then reloads; tvTime1 has no text watcher, so the reload is explicit.
                setPlusDateTime(tvTime1, tvTime1.getText().toString(), 0, 0, -1);
                pageNum[0]=1;
                requestDatas(tag);
                break;
            case R.id.time1_right:
                // Same as the left arrow but with a last offset of 1.
                setPlusDateTime(tvTime1, tvTime1.getText().toString(), 0, 0, 1);
                pageNum[0]=1;
                requestDatas(tag);
                break;
            case R.id.tv_type3:
                showSelectDialog(31, tvType3);
                break;
            case R.id.tv_type4:
                showSelectDialog(31, tvType4);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and other request codes; on success the college code goes into
        // the view's tag for the query and the name into its text.
        if (requestCode == COLLEGEREQUEST && resultCode == RESULT_OK) {
            String collegeCode = data.getExtras().get("KEY_COLLEGECODE").toString();
            String collegeValue = data.getExtras().get("KEY_COLLEGENAME").toString();
            tvSchool.setTag(collegeCode);
            // The all-colleges label is shown as empty text, while the code returned with it is
            // still stored as the tag and sent as the college filter.
            if (collegeValue.equals("全部大学")) {
                tvSchool.setText("");
            } else {
                tvSchool.setText(collegeValue);
            }
            pageNum[tag-1]=1;
            // tvSchool has no text watcher, so this explicit reload is what applies the new
            // college.
            requestDatas(tag);
        }
    }

    /**
     * Looks up the clicked view by id and edits its text in place; when isShowReset is true the
     * dialog also offers a reset that empties the field.
     */
    private void pickDate(int id, boolean isShowReset) {
        final TextView tv = (TextView) findViewById(id);
        if (isShowReset) {
            canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {
                @Override
                public void onDaySelecte(int day, int month, int year, String week) {
                    // Logging the dialog field here shows whether it was already assigned when the
                    // callback fired; the null check below guards the dismiss.
                    Log.i("info", " dialog=" + canlendarDialog);
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    String monStr;
                    // Pads month and day below 10 to two digits, so month 3 and day 7 give 03 and
                    // 07, keeping the yyyy-MM-dd shape that initViews parses and the query sends.
                    if (month < 10) {
                        monStr = "0" + month;
                    } else {
                        monStr = "" + month;
                    }
                    String dayStr;
                    if (day < 10) {
                        dayStr = "0" + day;
                    } else {
                        dayStr = "" + day;
                    }
                    tv.setText(year + "-" + monStr + "-" + dayStr);
                    // No page reset here; onClick already set the current tab to page 1 before
                    // opening the dialog.
                    requestDatas(tag);

                }
            }, new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View v) {
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    // Emptying the field makes requestDatas leave out that date bound on the
                    // reload.
                    tv.setText("");
                    requestDatas(tag);

                }
            });
            canlendarDialog.show();
        } else {
            cDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {
                @Override
                public void onDaySelecte(int day, int month, int year, String week) {
                    if (cDialog != null) {
                        cDialog.dismiss();
                    }
                    String monStr;
                    if (month < 10) {
                        monStr = "0" + month;
                    } else {
                        monStr = "" + month;
                    }
                    String dayStr;
                    if (day < 10) {
                        dayStr = "0" + day;
                    } else {
                        dayStr = "" + day;
                    }
                    tv.setText(year + "-" + monStr + "-" + dayStr);
                    // Only tvTime1 uses this branch, and tag is normally 1 then, so tab 1 is
                    // reloaded for the picked date.
                    requestDatas(tag);
                }
            });
            cDialog.show();
        }
    }

    /**
     * Inflates a fresh menu view on every call and shows the add and config entries only for a
     * logged-in user with manage permission, also enlarging the menu layout with dp2px sizes from
     * the base class.
     */
    private void showTitleMenu() {
        View titleView = (View) findViewById(R.id.rl_title);
        View titlePopupView = LayoutInflater.from(context)
                .inflate(R.layout.memorabilia_top_menu_layout, null);

        LinearLayout ll_menu = (LinearLayout) titlePopupView.findViewById(R.id.menu_layout);
        TextView btn_add = (TextView) titlePopupView.findViewById(R.id.add_memorabilia);
        TextView btn_config = (TextView) titlePopupView.findViewById(R.id.config_memorabilia);
        TextView btn_search = (TextView) titlePopupView.findViewById(R.id.search_memorabilia);

        if (checkUserState() && hasMgrPermission) {
            btn_add.setVisibility(View.VISIBLE);
            btn_config.setVisibility(View.VISIBLE);
            ll_menu.setLayoutParams(new LinearLayout.LayoutParams(dp2px(150), dp2px(160)));
        }

        if (mPopupWindow == null) {// 如果mPopupWindow为null，重新创建一个PopupWindow对象
            mPopupWindow = new PopupWindow(titlePopupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);// 这里设置为true表示如果用户点击除了该popwindow以外的其他区域，popwindow会自动消失
        }
        // Touch and outside-touch settings are applied on every call, and a background drawable is
        // set because PopupWindow needs one for outside touches to close it on older Android
        // versions.
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // The same button toggles the menu: a second tap while it is showing dismisses it.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(titleView);
        }

        // Each menu entry first closes the popup, then opens its screen.
        btn_add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopupWindow.dismiss();
                startActivity(new Intent(context, MemorabiliaAddActivity.class));
            }
        });
        btn_config.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopupWindow.dismiss();
                startActivity(new Intent(context, MemorabiliaConfigActivity.class));
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopupWindow.dismiss();
                startActivity(new Intent(context, MemorabiliaSearchListActivity.class));
            }
        });
    }
}
