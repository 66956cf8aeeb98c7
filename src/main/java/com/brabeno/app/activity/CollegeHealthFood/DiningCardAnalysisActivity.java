/*
 * Shows three tabbed statistics lists of one college's dining-card data and loads each one from a
 * web API. onCreate reads collegeId and collegeName from the intent, binds the views, builds the
 * tabs and lists, then calls onRefresh for the first tab. onRefresh and onLoadMore read the
 * optional start and end months from two text views and use the tab index to pick a request
 * method. Each callback fills that tab's list, clears the shared isRefresh or isLoadMore flag and
 * notifies the tab's adapter. Picking or clearing a month and switching tabs all call onRefresh,
 * and all three tabs share one set of paging counters.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessIncomeTotal;
import com.brabeno.app.model.ConsumptionLevel;
import com.brabeno.app.model.LowConsumptionPerson;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NumericWheelAdapter;
import com.brabeno.app.view.WheelView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is the refresh and load-more listener for all three lists, so onRefresh and
 * onLoadMore pick the list to serve from the tab field alone, not from which list raised the
 * event.
 */
public class DiningCardAnalysisActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    /**
     * These are the bounds of the year wheel in the month picker. Wheel index i stands for year i
     * + START_YEAR, so year 2020 sits at index 2019.
     */
    private static int START_YEAR = 1;
    private static int END_YEAR = 2100;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tv_title2;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;
    /**
     * onClick opens the search screen when this view is tapped; the listener is registered in
     * initViews.
     */
    @Bind(R.id.et_search)
    TextView mIvSearch;
    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;
    @Bind(R.id.listview2)
    XSwipeMenuListView listview2;
    @Bind(R.id.ll3_head_layout)
    LinearLayout ll3_head_layout;
    @Bind(R.id.listview3)
    XSwipeMenuListView listview3;
    private Context mContext;
    private LayoutInflater inflater;
    private TabHost tabHost;
    private TextView tabButton1, tabButton2, tabButton3;
    /**
     * tab holds the selected tab index: 0, 1 and 2 for the tags tab1, tab2 and tab3. The
     * tab-change listener sets it. onRefresh, onLoadMore and the callbacks of the three list
     * requests read it to decide which list a result belongs to.
     */
    private int tab = 0;
    /**
     * Each list backs one adapter: consumptionLevels for adapter1, businessIncomeTotals for
     * adapter2 and lowConsumptionPersons for adapter3. The response callbacks change these lists
     * and then call notifyDataSetChanged on the matching adapter.
     */
    private List<ConsumptionLevel> consumptionLevels = new ArrayList<ConsumptionLevel>();
    private List<BusinessIncomeTotal> businessIncomeTotals = new ArrayList<BusinessIncomeTotal>();
    private List<LowConsumptionPerson> lowConsumptionPersons = new ArrayList<LowConsumptionPerson>();
    MyAdapter1 adapter1;
    MyAdapter2 adapter2;
    MyAdapter3 adapter3;
    private String collegeId;
    private String collegeName;
    /**
     * currentPage is one page counter shared by every tab. onRefresh resets it to 1 and onLoadMore
     * raises it before a request. An empty or failed load-more lowers it again, and
     * getLowCostPeople overwrites it with the curPage the server returns.
     */
    private int currentPage = 1;
    /**
     * pageSize and totalPage are written only by getLowCostPeople, from the response body.
     * onLoadMore compares currentPage with totalPage on every tab. Before any tab-3 list response,
     * totalPage is 0, so currentPage 1 already counts as the last page.
     */
    private int pageSize = 0;
    private int totalPage = 0;
    /**
     * At most one of these flags is meant to be set while a request is in flight. isRefresh makes
     * the response replace the list. isLoadMore makes it append. Every response path clears the
     * flag it handled. A response that arrives after its tab was left only stops its own list's
     * indicators and leaves the flags to the current tab's request.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * The order of steps matters. Binding must come before any view field is used. The extras are
     * read before initTitle, which shows collegeName. The inflater is created before initTab,
     * which inflates the tab indicators. onRefresh comes last, to load tab 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dining_card_analysis_layout);
        ButterKnife.bind(this);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        initTitle();
        initTab();
        initViews();
        onRefresh();
    }

    /**
     * This shows the back button and two title lines: a fixed heading and the college name from
     * the intent. The back button's click goes to onClick, which finishes the activity. right_text
     * is hidden here.
     */
    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("一卡通数据分析");
        titleTxt.setTextColor(Color.WHITE);
        tv_title2.setText(collegeName);
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }


    /**
     * Builds three indicator views from the same layout, each with its own label and underline
     * view. Tab 1 starts bright, with full-white text and a coloured underline. Tabs 2 and 3 start
     * dimmed, with half-transparent text and a transparent underline. This matches tab being 0 at
     * start.
     */
    private void initTab() {
        RelativeLayout layout1 = (RelativeLayout)inflater
                .inflate(R.layout.paper_tab_layout, null);
        layout1.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView)layout1
                .findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView)layout1
                .findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("消费水平统计");
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));

        RelativeLayout layout2 = (RelativeLayout)inflater
                .inflate(R.layout.paper_tab_layout, null);
        layout2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView)layout2
                .findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView)layout2
                .findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("餐厅收入评价");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        RelativeLayout layout3 = (RelativeLayout)inflater
                .inflate(R.layout.paper_tab_layout, null);
        layout3.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton3 = (TextView)layout3
                .findViewById(R.id.tv_tab_1);
        final TextView tabLine3 = (TextView)layout3
                .findViewById(R.id.tv_tab_bottom_text);
        tabButton3.setText("低消费人员列表");
        tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton3.setTextColor(Color.parseColor("#80ffffff"));

        // A TabHost found by findViewById needs setup() before tabs can be added. Each tab's
        // content is an existing child container in the layout (linear1 to linear3), so switching
        // tabs only changes which container is shown.
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();

        tabHost.addTab(tabHost.newTabSpec("tab1")
                .setIndicator(layout1).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2")
                .setIndicator(layout2).setContent(R.id.linear2));
        tabHost.addTab(tabHost.newTabSpec("tab3")
                .setIndicator(layout3).setContent(R.id.linear3));
        // The listener is attached after the tabs are added, so adding them triggers no refresh.
        // That is why onCreate calls onRefresh itself for tab 0.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Maps the tab tag to its index, then restyles all three indicators so only the
                // chosen one is bright and underlined. An unknown tag leaves tab and the styling
                // as they were, but onRefresh still runs.
                if (tabId.equals("tab1")) {
                    tab = 0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton3.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
                } else if (tabId.equals("tab2")) {
                    tab = 1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton3.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
                } else if (tabId.equals("tab3")) {
                    tab = 2;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton3.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine3.setBackgroundColor(Color.parseColor("#fada77"));
                }
                // Each switch reloads the chosen tab from page 1 and resets the shared
                // currentPage. A response still in flight for the tab that was left is dropped by
                // its own tab check when it arrives.
                onRefresh();
            }
        });
    }

    /**
     * All three lists allow pull-to-refresh and report to this activity. Only listview3 allows
     * load-more, and its request is the only one here that sends a page number.
     */
    private void initViews(){
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(false);
        listview1.setXListViewListener(this);
        adapter1 = new MyAdapter1();
        listview1.setAdapter(adapter1);

        listview2 = (XSwipeMenuListView) findViewById(R.id.listview2);
        listview2.setPullRefreshEnable(true);
        listview2.setPullLoadEnable(false);
        listview2.setXListViewListener(this);
        adapter2 = new MyAdapter2();
        listview2.setAdapter(adapter2);

        listview3 = (XSwipeMenuListView) findViewById(R.id.listview3);
        listview3.setPullRefreshEnable(true);
        listview3.setPullLoadEnable(true);
        listview3.setXListViewListener(this);
        adapter3 = new MyAdapter3();
        listview3.setAdapter(adapter3);
        listview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition lets the list map the position to its adapter's data, which
                // matters if the list adds header rows. The cast relies on listview3's adapter
                // holding LowConsumptionPerson items.
                LowConsumptionPerson lowConsumptionPerson = (LowConsumptionPerson) parent.getItemAtPosition(position);
                // Passes the college and the tapped person's card number, name, sex and grade to
                // the record screen. The grade travels under the key "gradle", so the receiving
                // screen must read that key.
                Intent intent = new Intent(DiningCardAnalysisActivity.this,PeoplePayRecordActivity.class);
                intent.putExtra("collegeId",collegeId);
                intent.putExtra("collegeName",collegeName);
                intent.putExtra("cardNo",lowConsumptionPerson.getCardNo());
                intent.putExtra("personName",lowConsumptionPerson.getPersonName());
                intent.putExtra("sex",lowConsumptionPerson.getSex());
                intent.putExtra("gradle",lowConsumptionPerson.getGrade());
                startActivity(intent);
            }
        });

        // The two month fields open the year-month picker and the search field opens the search
        // screen, all through onClick.
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
    }

    /**
     * super.onClick runs first, so the base class still handles any views it manages. Ids not
     * listed here, such as right_text, get no action from this switch.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                this.finish();
                break;
            case R.id.tv_start_time2:
                showYearMonthSelecter(tv_start_time2);
                break;
            case R.id.tv_end_time2:
                showYearMonthSelecter(tv_end_time2);
                break;
            case R.id.et_search:
                startActivity(new Intent(this,DiningCardForSearchActivity.class));
                break;
        }
    }

    /**
     * Re-runs onRefresh only while isRefresh is still set, that is, while no response has yet
     * cleared it. One such case is a refresh that returned early because there was no network.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isRefresh){
            onRefresh();
        }
    }

    /**
     * Sends one GET for the consumption-level rows of collegeId. The user id and token come from
     * AppConstants.TOKENINFO, which must be set before this screen runs.
     */
    private void getConsumptionLevel(String startTime, String endTime, String search){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        // The month texts hold "yyyy-MM" from the picker, and appending "-01" sends the first day
        // of that month: "2020-03" is sent as "2020-03-01". An empty text leaves the parameter
        // out, so the request carries no bound on that side.
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime+"-01");
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime+"-01");
        }
        // Every caller in this class passes "", so the search parameter is never sent from this
        // screen.
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/repast/onecard/getConsumptionLevel",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // stopProcess runs before the tab check, so the progress indicator is
                        // dismissed even when the response is then dropped.
                        stopProcess();
                        // tab is read when the response arrives, not when the request was sent. A
                        // user who leaves tab 0 and comes back before the response arrives still
                        // gets it applied.
                        if(tab != 0){ listview1.stopRefresh(); listview1.stopLoadMore(); return; }
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Success needs code 200 and a body field, and body is parsed as an
                            // array of ConsumptionLevel. getInt throws if code is missing or not
                            // numeric, and that lands in the catch below.
                            if(obj.getInt("code") == 200 && obj.has("body")){
                                List<ConsumptionLevel> consumptionLevelList = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), ConsumptionLevel.class);
                                if(consumptionLevelList != null && consumptionLevelList.size() > 0){
                                    // With a non-empty list, a refresh replaces the rows and a
                                    // load-more appends them. The two checks are independent, so
                                    // the flags alone decide which happens.
                                    if(isRefresh){
                                        consumptionLevels.clear();
                                        consumptionLevels.addAll(consumptionLevelList);
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if(isLoadMore){
                                        consumptionLevels.addAll(consumptionLevelList);
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter1.notifyDataSetChanged();
                                }else{
                                    // An empty list on refresh empties the table. On load-more it
                                    // lowers currentPage again, so the next load-more asks for the
                                    // same page.
                                    if(isRefresh){
                                        consumptionLevels.clear();
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if(isLoadMore){
                                        currentPage--;
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter1.notifyDataSetChanged();
                                }
                            }else{
                                // A code other than 200, or a missing body, shows the server's
                                // message field as a toast and then does the same cleanup as an
                                // empty list.
                                showCustomToast(obj.optString("message"));
                                if(isRefresh){
                                    consumptionLevels.clear();
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                }
                                if(isLoadMore){
                                    currentPage--;
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }
                                adapter1.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                            if(isRefresh){
                                consumptionLevels.clear();
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if(isLoadMore){
                                currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter1.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        if(tab != 0){ listview1.stopRefresh(); listview1.stopLoadMore(); return; }
                        showCustomToast("查询失败，请重试");
                        if(isRefresh){
                            consumptionLevels.clear();
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if(isLoadMore){
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                        adapter1.notifyDataSetChanged();
                    }
                });
    }


    /**
     * Sends the same query parameters and handles the response the same way as
     * getConsumptionLevel. The difference is that it fetches income rows for tab 1 into
     * businessIncomeTotals and drives listview2 and adapter2.
     */
    private  void getBusinessComeIn(String startTime, String endTime, String search){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime+"-01");
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime+"-01");
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/repast/onecard/getBusinessIncome",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        // The response is applied only if tab is 1 when it arrives; otherwise only
                        // listview2's indicators are stopped.
                        if(tab != 1){ listview2.stopRefresh(); listview2.stopLoadMore(); return; }
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // body must parse as an array of BusinessIncomeTotal. A single object
                            // or a non-200 code takes the error paths below.
                            if(obj.getInt("code") == 200 && obj.has("body")){
                                List<BusinessIncomeTotal> businessIncomeTotalList = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), BusinessIncomeTotal.class);
                                if(businessIncomeTotalList != null && businessIncomeTotalList.size() > 0){
                                    if(isRefresh){
                                        businessIncomeTotals.clear();
                                        businessIncomeTotals.addAll(businessIncomeTotalList);
                                        listview2.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if(isLoadMore){
                                        businessIncomeTotals.addAll(businessIncomeTotalList);
                                        listview2.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter2.notifyDataSetChanged();
                                }else{
                                    // An empty list clears the rows on refresh. On load-more it
                                    // lowers currentPage again, which is the counter the other
                                    // tabs share.
                                    if(isRefresh){
                                        businessIncomeTotals.clear();
                                        listview2.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if(isLoadMore){
                                        currentPage--;
                                        listview2.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter2.notifyDataSetChanged();
                                }
                            }else{
                                showCustomToast(obj.optString("message"));
                                if(isRefresh){
                                    businessIncomeTotals.clear();
                                    listview2.stopRefresh();
                                    isRefresh = false;
                                }
                                if(isLoadMore){
                                    currentPage--;
                                    listview2.stopLoadMore();
                                    isLoadMore = false;
                                }
                                adapter2.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                            if(isRefresh){
                                businessIncomeTotals.clear();
                                listview2.stopRefresh();
                                isRefresh = false;
                            }
                            if(isLoadMore){
                                currentPage--;
                                listview2.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter2.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        if(tab != 1){ listview2.stopRefresh(); listview2.stopLoadMore(); return; }
                        showCustomToast("查询失败，请重试");
                        if(isRefresh){
                            businessIncomeTotals.clear();
                            listview2.stopRefresh();
                            isRefresh = false;
                        }
                        if(isLoadMore){
                            currentPage--;
                            listview2.stopLoadMore();
                            isLoadMore = false;
                        }
                        adapter2.notifyDataSetChanged();
                    }
                });
    }
    /**
     * Fetches one average record for tab 2 and shows it as a summary row in ll3_head_layout above
     * listview3. onRefresh starts it together with getLowCostPeople. It reads neither tab nor the
     * flags and changes neither, so its result is applied even if the user has left tab 2.
     */
    private void getLowConsumptionAverage(final String startTime, final String endTime, final String search){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime+"-01");
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime+"-01");
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/repast/onecard/getLowConsumptionAverage",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if(obj.getInt("code") == 200 && obj.has("body")){
                                // Here body is parsed as a single object, not an array. A null
                                // result hides the summary row.
                                LowConsumptionPerson lowConsumptionPerson = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), LowConsumptionPerson.class);
                                if(lowConsumptionPerson != null){
                                    ll3_head_layout.setVisibility(View.VISIBLE);
                                    // The summary row's text views are looked up through the
                                    // activity's view tree on each response. The amount view's id
                                    // is money_tv1, while list rows use money_tv.
                                    TextView sort_tv = (TextView) findViewById(R.id.sort_tv);
                                    TextView name_tv = (TextView) findViewById(R.id.name_tv);
                                    TextView sex_tv = (TextView) findViewById(R.id.sex_tv);
                                    TextView gradle_tv = (TextView) findViewById(R.id.gradle_tv);
                                    TextView money_tv = (TextView) findViewById(R.id.money_tv1);
                                    TextView day_tv = (TextView) findViewById(R.id.day_tv);
                                    TextView money2_tv = (TextView) findViewById(R.id.money2_tv);
                                    // The first column gets a fixed label instead of a card
                                    // number. Sex and grade are filled with "--" rather than taken
                                    // from the record.
                                    sort_tv.setText("平均");
                                    name_tv.setText(lowConsumptionPerson.getPersonName());
                                    sex_tv.setText("--");
                                    gradle_tv.setText("--");
                                    money_tv.setText(lowConsumptionPerson.getTotalAmount()+"");
                                    day_tv.setText(lowConsumptionPerson.getDays()+"");
                                    money2_tv.setText(lowConsumptionPerson.getMonthAmount()+"");
                                }else{
                                    ll3_head_layout.setVisibility(View.GONE);
                                }
                            }else{
                                // A code other than 200 or a missing body hides the summary row
                                // without a toast.
                                ll3_head_layout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // A parsing failure also just hides the row; no toast is shown and
                            // nothing is logged.
                            ll3_head_layout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a failed request the row is hidden and no message is shown.
                        ll3_head_layout.setVisibility(View.GONE);
                    }
                });
    }
    /**
     * Paged request for the tab-3 list. curPage is sent as a decimal string. The response body is
     * an object holding pageSize, totalPage, curPage and the row list under "list".
     */
    private void getLowCostPeople(String startTime, String endTime, int curPage, String search){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", curPage+"");
        params.addQueryStringParameter("collegeId", collegeId);
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime+"-01");
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime+"-01");
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/repast/onecard/getLowConsumptionPerson",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        if(tab != 2){ listview3.stopRefresh(); listview3.stopLoadMore(); return; }
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if(obj.getInt("code") == 200 && obj.has("body")){
                                JSONObject jsonObject = obj.getJSONObject("body");
                                // These three values overwrite the shared paging state.
                                // currentPage then follows the page number the server reports, not
                                // the one sent. totalPage then bounds onLoadMore on every tab.
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                currentPage = jsonObject.getInt("curPage");
                                List<LowConsumptionPerson> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), LowConsumptionPerson.class);
                                // A non-empty page either replaces the rows on refresh or is
                                // appended on load-more. Appending relies on the server not
                                // returning rows already shown.
                                if(userList != null && userList.size() > 0){
                                    if(isRefresh){
                                        lowConsumptionPersons.clear();
                                        lowConsumptionPersons.addAll(userList);
                                        listview3.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if(isLoadMore){
                                        lowConsumptionPersons.addAll(userList);
                                        listview3.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter3.notifyDataSetChanged();
                                }else{
                                    // An empty refresh clears the rows and notifies the adapter.
                                    // An empty load-more lowers currentPage, shows a no-more-data
                                    // toast and leaves the rows as they were. Example: currentPage
                                    // 2 and totalPage 3, so load-more sends 3. If the server
                                    // answers curPage 3 with an empty list, currentPage drops back
                                    // to 2.
                                    if(isRefresh){
                                        listview3.stopRefresh();
                                        isRefresh = false;
                                        lowConsumptionPersons.clear();
                                        adapter3.notifyDataSetChanged();
                                    }
                                    if(isLoadMore){
                                        currentPage--;
                                        listview3.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context,"没有数据了");
                                    }
                                }
                            }else{
                                // A code other than 200 shows the server's message. On refresh it
                                // empties the list; on load-more it only lowers the page again.
                                showCustomToast(obj.optString("message"));
                                if(isRefresh){
                                    listview3.stopRefresh();
                                    isRefresh = false;
                                    lowConsumptionPersons.clear();
                                    adapter3.notifyDataSetChanged();
                                }
                                if(isLoadMore){
                                    currentPage--;
                                    listview3.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            // On an exception the rows stay as they were. Only the indicators
                            // stop, and a load-more's page increase is undone.
                            if(isRefresh){
                                listview3.stopRefresh();
                                isRefresh = false;
                            }
                            if(isLoadMore){
                                currentPage--;
                                listview3.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // stopProcess is called on both paths of the failure callback: before
                        // returning for a stale tab, and after the cleanup for the current one.
                        if(tab != 2){ stopProcess(); listview3.stopRefresh(); listview3.stopLoadMore(); return; }
                        if(isRefresh){
                            listview3.stopRefresh();
                            isRefresh = false;
                        }
                        if(isLoadMore){
                            currentPage--;
                            listview3.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * isRefresh is set and currentPage reset before the network check. Without a network the flag
     * stays set, and onResume tries the refresh again later.
     */
    @Override
    public void onRefresh() {
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        isRefresh = true;
        currentPage = 1;
        if(!NetworkState.hasInternet(DiningCardAnalysisActivity.this)){
            showCustomToast("当前无可用网络");
            return;
        }
        // Tab 2 sends two requests: the summary row and page 1 of the list. Only the list request
        // clears isRefresh.
        if(tab == 0){
            getConsumptionLevel(startTime,endTime,"");
        }else if(tab == 1){
            getBusinessComeIn(startTime,endTime,"");
        }else if(tab == 2){
            getLowConsumptionAverage(startTime,endTime,"");
            getLowCostPeople(startTime,endTime,currentPage,"");
        }
    }

    @Override
    public void onLoadMore() {
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        // Unlike onRefresh, no flag is set before the network check, so a load-more skipped for
        // lack of network is not retried on resume.
        if(!NetworkState.hasInternet(DiningCardAnalysisActivity.this)){
            showCustomToast("当前无可用网络");
            return;
        }
        if(tab == 0){
            if(currentPage >= totalPage){
                showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                isLoadMore = false;
            }else{
                isLoadMore = true;
                currentPage++;
                getConsumptionLevel(startTime,endTime,"");
            }
        }else if(tab == 1){
            if(currentPage>=totalPage){
                showCustomToast("已经是最后一页了");
                listview2.stopLoadMore();
                isLoadMore = false;
            }else{
                isLoadMore = true;
                currentPage++;
                getBusinessComeIn(startTime,endTime,"");
            }
        }else if(tab == 2){
            if(currentPage>=totalPage){
                showCustomToast("已经是最后一页了");
                listview3.stopLoadMore();
                isLoadMore = false;
            }else{
                isLoadMore = true;
                currentPage++;
                getLowCostPeople(startTime,endTime,currentPage,"");
            }
        }
    }

    /**
     * Opens a dialog with year and month wheels. On confirm it writes "yyyy-MM" into textView and
     * refreshes. The clear button empties textView and refreshes, so the next request drops that
     * side of the time range.
     */
    @Override
    public void showYearMonthSelecter(final TextView textView) {
        View layout = LayoutInflater.from(context).inflate(R.layout.date_selecter_layout, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        TextView btnClear = (TextView) layout.findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                textView.setText("");
                onRefresh();
            }
        });
        // Touches outside the dialog don't close it, so it closes only through clear, confirm or
        // cancel.
        dialog.setCanceledOnTouchOutside(false);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(layout, params);
        dialog.show();
        Calendar calendar = Calendar.getInstance();
        // 判断是否已选定了日期
        if (!"".equals(textView.getText().toString())) {
            // If the current text parses with the "yyyy-MM-dd" pattern, the wheels start at that
            // date. Otherwise the ParseException is printed and calendar stays at the current
            // time.
            SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
            Date d = null;
            try {
                d = sim.parse(textView.getText().toString());
                calendar.setTime(d);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        // Calendar.MONTH counts from 0, which matches the month wheel's index over items 1 to 12.
        // March is MONTH 2, and index 2 shows 3.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        calendar.get(Calendar.DAY_OF_MONTH);
        final WheelView wv_year = (WheelView) layout.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        wv_year.setCyclic(false);
        wv_year.setLabel("年");
        // The year wheel's index is the year minus START_YEAR, so 2020 selects index 2019.
        wv_year.setCurrentItem(year - START_YEAR);
        final WheelView wv_month = (WheelView) layout.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(month);
        // The day wheel is hidden, so only a year and a month are picked; the day is always sent
        // as 01.
        final WheelView wv_day = (WheelView) layout.findViewById(R.id.day);
        wv_day.setVisibility(View.GONE);
        TextView dateSubmit = (TextView) layout.findViewById(R.id.date_ok);
        TextView dateCancel = (TextView) layout.findViewById(R.id.date_cancel);
        dateSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Builds the result from the wheel indices. Year index 2019 and month index 2 give
                // "2020-03", because the "00" pattern pads single-digit months to two digits.
                String parten = "00";
                DecimalFormat decimal = new DecimalFormat(parten);
                StringBuffer sb = new StringBuffer();
                String str = sb.append(
                        (wv_year.getCurrentItem() + START_YEAR))
                        .append("-")
                        .append(decimal.format((wv_month.getCurrentItem() + 1)))
                        .toString();
                // A year later than calendar's year is rejected with a toast and the dialog stays
                // open. calendar holds the current year unless the existing text parsed.
                if (wv_year.getCurrentItem() + START_YEAR > calendar
                        .get(Calendar.YEAR)) {
                    showCustomToast("年份不能晚于当前年");
                } else {
                    textView.setText(str);
                    dialog.dismiss();
                    onRefresh();
                }
            }
        });
        dateCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cancel closes the dialog without changing the text or refreshing.
                dialog.cancel();
            }
        });
    }

    /**
     * Adapter over consumptionLevels for tab 1; each row's position also serves as its item id.
     */
    class MyAdapter1 extends BaseAdapter{
        @Override
        public int getCount() {
            return consumptionLevels.size();
        }

        @Override
        public Object getItem(int i) {
            return consumptionLevels.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled view is reused when one is passed in, and a new row is inflated only when
            // it is null. The child views are looked up again on every call.
            if(view == null){
                view = inflater.inflate(R.layout.consumption_level_list_item_layout,null);
            }
            TextView time_tv = (TextView) view.findViewById(R.id.time_tv);
            TextView ybs_tv = (TextView) view.findViewById(R.id.ybs_tv);
            TextView low_tv = (TextView) view.findViewById(R.id.low_tv);
            TextView high_tv = (TextView) view.findViewById(R.id.high_tv);
            TextView money_tv = (TextView) view.findViewById(R.id.money_tv);
            ConsumptionLevel consumptionLevel = consumptionLevels.get(i);
            time_tv.setText(consumptionLevel.getYearMonthValue()+"");
            ybs_tv.setText(consumptionLevel.getSampleSize()+"");
            low_tv.setText(consumptionLevel.getLow()+"");
            high_tv.setText(consumptionLevel.getHigh()+"");
            money_tv.setText(consumptionLevel.getMonth()+"");
            // The first row is set apart with the highlight colour and fake-bold text in all five
            // columns.
            if(i == 0){
                time_tv.setTextColor(Color.parseColor("#5599e5"));
                time_tv.getPaint().setFakeBoldText(true);
                time_tv.invalidate();
                ybs_tv.setTextColor(Color.parseColor("#5599e5"));
                ybs_tv.getPaint().setFakeBoldText(true);
                ybs_tv.invalidate();
                low_tv.setTextColor(Color.parseColor("#5599e5"));
                low_tv.getPaint().setFakeBoldText(true);
                low_tv.invalidate();
                high_tv.setTextColor(Color.parseColor("#5599e5"));
                high_tv.getPaint().setFakeBoldText(true);
                high_tv.invalidate();
                money_tv.setTextColor(Color.parseColor("#5599e5"));
                money_tv.getPaint().setFakeBoldText(true);
                money_tv.invalidate();
            }
            return view;
        }
    }
    /**
     * Same pattern over businessIncomeTotals for tab 2, again with the first row highlighted.
     */
    class MyAdapter2 extends BaseAdapter{
        @Override
        public int getCount() {
            return businessIncomeTotals.size();
        }

        @Override
        public Object getItem(int i) {
            return businessIncomeTotals.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if(view == null){
                view = inflater.inflate(R.layout.come_in_list_item_layout,null);
            }
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            TextView tv_in_money = (TextView) view.findViewById(R.id.tv_in_money);
            TextView tv_area = (TextView) view.findViewById(R.id.tv_area);
            TextView tv_hot = (TextView) view.findViewById(R.id.tv_hot);

            // Name, count, income, area and popularity fill the five columns; the non-text values
            // are turned into strings by appending "".
            BusinessIncomeTotal businessIncomeTotal = businessIncomeTotals.get(i);
            tv_name.setText(businessIncomeTotal.getName());
            tv_count.setText(businessIncomeTotal.getNumber()+"");
            tv_in_money.setText(businessIncomeTotal.getIncomeAmount()+"");
            tv_area.setText(businessIncomeTotal.getArea()+"");
            tv_hot.setText(businessIncomeTotal.getPopularity()+"");
            if(i == 0){
                tv_name.setTextColor(Color.parseColor("#5599e5"));
                tv_name.getPaint().setFakeBoldText(true);
                tv_name.invalidate();
                tv_count.setTextColor(Color.parseColor("#5599e5"));
                tv_count.getPaint().setFakeBoldText(true);
                tv_count.invalidate();
                tv_in_money.setTextColor(Color.parseColor("#5599e5"));
                tv_in_money.getPaint().setFakeBoldText(true);
                tv_in_money.invalidate();
                tv_area.setTextColor(Color.parseColor("#5599e5"));
                tv_area.getPaint().setFakeBoldText(true);
                tv_area.invalidate();
                tv_hot.setTextColor(Color.parseColor("#5599e5"));
                tv_hot.getPaint().setFakeBoldText(true);
                tv_hot.invalidate();
            }
            return view;
        }
    }
    /**
     * Adapter over lowConsumptionPersons for tab 3. The item-click listener also reads its items,
     * through the list.
     */
    class MyAdapter3 extends BaseAdapter{
        @Override
        public int getCount() {
            return lowConsumptionPersons.size();
        }

        @Override
        public Object getItem(int i) {
            return lowConsumptionPersons.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if(view == null){
                view = inflater.inflate(R.layout.low_cost_list_item_layout,null);
            }
            TextView sort_tv = (TextView) view.findViewById(R.id.sort_tv);
            TextView name_tv = (TextView) view.findViewById(R.id.name_tv);
            TextView sex_tv = (TextView) view.findViewById(R.id.sex_tv);
            TextView gradle_tv = (TextView) view.findViewById(R.id.gradle_tv);
            TextView money_tv = (TextView) view.findViewById(R.id.money_tv);
            TextView day_tv = (TextView) view.findViewById(R.id.day_tv);
            TextView money2_tv = (TextView) view.findViewById(R.id.money2_tv);

            LowConsumptionPerson lowConsumptionPerson = lowConsumptionPersons.get(i);
            // The first column, sort_tv, shows the card number here, while the summary row puts a
            // fixed label in a view with the same id.
            sort_tv.setText(lowConsumptionPerson.getCardNo()+"");
            name_tv.setText(lowConsumptionPerson.getPersonName());
            sex_tv.setText(lowConsumptionPerson.getSex()+"");
            // A null grade is shown as "--" instead of being passed to setText.
            gradle_tv.setText(lowConsumptionPerson.getGrade()==null?"--":lowConsumptionPerson.getGrade());
            money_tv.setText(lowConsumptionPerson.getTotalAmount()+"");
            day_tv.setText(lowConsumptionPerson.getDays()+"");
            money2_tv.setText(lowConsumptionPerson.getMonthAmount()+"");

            return view;
        }
    }
}
