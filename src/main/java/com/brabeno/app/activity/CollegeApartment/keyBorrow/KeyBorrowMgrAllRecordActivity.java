/*
 * Shows borrow records for one area or building in three tabs: pending return, returned and
 * refused. Each tab has its own pull-to-refresh list, page counter and adapter. The field tag (1
 * to 3) marks the visible tab and chooses which list, page slot and status code getData uses. Tab
 * changes, pull gestures, the date-range query and a returning detail screen all lead into
 * getData. Its callback replaces the tab's list on page 1 or appends later pages, and updates all
 * three tab counts from the same response. Tab 1 loads in onCreate, while tabs 2 and 3 load on
 * their first visit.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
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
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.BorrowKey;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyBorrowMgrAllRecordActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.btn_search)
    TextView btnSearch;
    @Bind(R.id.title_lay)
    RelativeLayout titleLay;
    @Bind(R.id.titleline)
    View titleline;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.tv_tab_3)
    Button tvTab3;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.query_search)
    TextView querySearch;
    @Bind(R.id.time_layout)
    LinearLayout timeLayout;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.layout1)
    LinearLayout layout1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(R.id.layout2)
    LinearLayout layout2;
    @Bind(R.id.listView3)
    XSwipeMenuListView listView3;
    @Bind(R.id.layout3)
    LinearLayout layout3;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabHost;
    /**
     * Request code for the detail screen. Only a RESULT_OK reply carrying this code triggers a
     * refresh in onActivityResult.
     */
    private final int REQUEST_SEE_DETAIL= 999;
    private BorrowRecAdapter mAdapter1, mAdapter2, mAdapter3;
    private List<BorrowKey> mList1 = new ArrayList<>(), mList2 = new ArrayList<>(), mList3 = new ArrayList<>();
    /**
     * Current tab as 1, 2 or 3. pageNum and totalPage are indexed with tag - 1, so tag has to stay
     * within that range.
     */
    private int tag = 1;
    /**
     * Per-tab current page and server-reported page count, at index 0 to 2 for tabs 1 to 3. Both
     * are set to 1 in initViews.
     */
    private int[] pageNum = new int[3], totalPage = new int[3];
    /**
     * Flags for whether tabs 2 and 3 still await their first load. Each flag is cleared on that
     * tab's first selection, so later visits keep the already loaded list.
     */
    private boolean firsrComein1 = true, firsrComein2 = true;
    /**
     * Location filters read from the launching intent. At least one must be non-empty or onCreate
     * closes the screen, and an empty one is left out of the request.
     */
    private String areaId = "", premisesId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_borrow_mgr_all_record);
        areaId = getIntent().getStringExtra("areaId");
        premisesId = getIntent().getStringExtra("premisesId");
        // With neither id supplied, views are never bound and no request is sent. The screen shows
        // an error toast and closes.
        if (TextUtils.isEmpty(areaId) && TextUtils.isEmpty(premisesId)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
            getData(tag);
        }

    }

    private void initViews() {
        // Binding has to happen here, after setContentView, because every later step in this
        // method uses the bound fields.
        ButterKnife.bind(this);
        titleTxtBottom.setText(SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));//校区名字
        tvTab1.setOnClickListener(new KeyBorrowMgrAllRecordActivity.MyOnClickListener(0));
        tvTab2.setOnClickListener(new KeyBorrowMgrAllRecordActivity.MyOnClickListener(1));
        tvTab3.setOnClickListener(new KeyBorrowMgrAllRecordActivity.MyOnClickListener(2));
        // One drawable instance serves as the underline of whichever tab is selected.
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set once
        // here to half the screen width.
        final Drawable drawable = getResources().getDrawable(
                R.drawable.tab_base);
        drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
        tvTab1.setCompoundDrawables(null, null, null, drawable);
        // A TabHost taken from the layout rather than from a TabActivity needs setup() before any
        // tab can be added.
        tabHost.setup();
        //为TabHost添加标签
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.layout1));
        // The ids tab1 to tab3 are what the change listener below matches on. Each tab's content
        // is one of the three list layouts.
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.layout2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.layout3));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            // Each branch gives the chosen button full white text and the underline, dims the
            // others, sets tag and shows only that tab's layout. tab1 never fetches here because
            // onCreate already loaded it, while tab2 and tab3 fetch only on their first visit.
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab2.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab3.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null, null);
                    tag = 1;
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab3.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    tvTab3.setCompoundDrawables(null, null, null, null);
                    tag = 2;
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);
                    layout3.setVisibility(View.GONE);
                    if (firsrComein1) {
                        firsrComein1 = false;
                        getData(tag);
                    }
                } else if (tabId.equals("tab3")) {
                    tvTab1.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab3.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null, drawable);
                    tag = 3;
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.VISIBLE);
                    if (firsrComein2) {
                        firsrComein2 = false;
                        getData(tag);
                    }
                }
            }
        });
        // Every tab starts at page 1 with one known page, so load-more is refused until a response
        // reports a larger totalPage.
        for (int i = 0; i < pageNum.length; i++) {
            pageNum[i] = 1;
            totalPage[i] = 1;
        }
        // 设置是否需要刷新和加载更多的功能
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        // 设置监听列表的下拉和上拉动作
        listView1.setXListViewListener(this);
        // Each adapter holds the same list object that the callback fills, so clearing or
        // appending to mList1 and then calling notifyDataSetChanged redraws the list. Assigning a
        // new list to mList1 would leave the adapter showing the old one.
        mAdapter1 = new BorrowRecAdapter(mList1);
        listView1.setAdapter(mAdapter1);
        // 设置是否需要刷新和加载更多的功能
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        // 设置监听列表的下拉和上拉动作
        listView2.setXListViewListener(this);
        mAdapter2 = new BorrowRecAdapter(mList2);
        listView2.setAdapter(mAdapter2);
        // 设置是否需要刷新和加载更多的功能
        listView3.setPullRefreshEnable(true);
        listView3.setPullLoadEnable(true);
        // 设置监听列表的下拉和上拉动作
        listView3.setXListViewListener(this);
        mAdapter3 = new BorrowRecAdapter(mList3);
        listView3.setAdapter(mAdapter3);

        // isFastDoubleClick filters out a quick second tap so only one detail screen opens. The
        // tapped record's id is passed along, and the result comes back under REQUEST_SEE_DETAIL.
        // listView2 and listView3 repeat this handler.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long calue) {
                if(!UIUtil.isFastDoubleClick()){
                    BorrowKey borrow = (BorrowKey) adapterView.getItemAtPosition(position);
                    Intent intent = new Intent(context,KeyBorrowDetailActivity.class);
                    intent.putExtra("borrowId",borrow.getId());
                    startActivityForResult(intent,REQUEST_SEE_DETAIL);
                }
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long calue) {
                if(!UIUtil.isFastDoubleClick()){
                    BorrowKey borrow = (BorrowKey) adapterView.getItemAtPosition(position);
                    Intent intent = new Intent(context,KeyBorrowDetailActivity.class);
                    intent.putExtra("borrowId",borrow.getId());
                    startActivityForResult(intent,REQUEST_SEE_DETAIL);
                }
            }
        });
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long calue) {
                if(!UIUtil.isFastDoubleClick()){
                    BorrowKey borrow = (BorrowKey) adapterView.getItemAtPosition(position);
                    Intent intent = new Intent(context,KeyBorrowDetailActivity.class);
                    intent.putExtra("borrowId",borrow.getId());
                    startActivityForResult(intent,REQUEST_SEE_DETAIL);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the visible tab is refreshed, because onRefresh reads the current tag. The other
        // tabs keep what they loaded earlier.
        if(requestCode == REQUEST_SEE_DETAIL && resultCode == RESULT_OK){
            onRefresh();
        }
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.btn_search, R.id.query_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // getData sends whatever text these two views hold as startTime and endTime.
            case R.id.tv_start_time:
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateSelecterNormal(tvEndTime);
                break;
            case R.id.btn_search:
                // Toggles the date filter row. Hiding it does not clear the chosen times, so they
                // still filter later requests.
                if (timeLayout.getVisibility() == View.GONE) {
                    timeLayout.setVisibility(View.VISIBLE);
                } else {
                    timeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.query_search:
                // Validation applies only when both times are filled. If compareDateByString
                // returns zero or less for start then end, the query is skipped with a toast. A
                // single filled bound is sent without this check.
                if (!TextUtils.isEmpty(tvStartTime.getText().toString())
                        && !TextUtils.isEmpty(tvEndTime.getText().toString())
                        && DateTimePicker.compareDateByString(tvStartTime.getText().toString(), tvEndTime.getText().toString()) <= 0) {
                    showCustomToast("结束时间应晚于开始时间");
                    break;
                }
                // Resetting the current tab's page to 1 makes the response replace that list
                // instead of appending to it. Other tabs keep their pages and results from earlier
                // filters.
                pageNum[tag - 1] = 1;
                getData(tag);
                break;
            default:
                break;
        }
    }

    /**
     * The tag parameter shadows the field and is captured by the callback. A response is therefore
     * stored into the tab it was requested for, even if the user switches tabs before it arrives.
     */
    private void getData(final int tag) {
        // The request is asynchronous. Each outcome the callback handles (code 200, another code,
        // JSONException, failure) calls stopProcess to end this progress display.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();// http工具类
        RequestParams params = HttpTools.getRequestParams();// 请求参数对象
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        if (!TextUtils.isEmpty(areaId)) {
            params.addQueryStringParameter("areaId", areaId);
        }
        if (!TextUtils.isEmpty(premisesId)) {
            params.addQueryStringParameter("premisesId", premisesId);
        }
        if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
            params.addQueryStringParameter("startTime", tvStartTime.getText().toString());
        }
        if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
            params.addQueryStringParameter("endTime", tvEndTime.getText().toString());
        }
        // Status codes do not follow tab order: tab 2 (returned) asks for status 3 and tab 3
        // (refused) for status 2. This matches the adapter treating status 2 as refused.
        if (tag == 1) {
            params.addQueryStringParameter("status", "1");
            params.addQueryStringParameter("curPage", pageNum[0] + "");
        } else if (tag == 2) {
            params.addQueryStringParameter("status", "3");
            params.addQueryStringParameter("curPage", pageNum[1] + "");
        } else if (tag == 3) {
            params.addQueryStringParameter("status", "2");
            params.addQueryStringParameter("curPage", pageNum[2] + "");
        }

        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/borrowKey/getByPremisesId",
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            // Any code other than 200 shows the server's message and leaves the
                            // list and page counter as they were.
                            if (object.optInt("code") == 200) {
                                stopProcess();
                                JSONObject body = object.getJSONObject("body");
                                // All three tab counts are refreshed from any tab's response, each
                                // only when its key is present.
                                if (body.has("waitReturn")) {
                                    int notReturnCount = body.getInt("waitReturn");
                                    tvTab1.setText("待归还(" + notReturnCount + ")");
                                }
                                if (body.has("alreadyReturn")) {
                                    int returnedCount = body.getInt("alreadyReturn");
                                    tvTab2.setText("已归还(" + returnedCount + ")");
                                }
                                if(body.has("refused")){
                                    int failedCount = body.getInt("refused");
                                    tvTab3.setText("未通过(" + failedCount + ")");
                                }
                                // A missing borrowKeyList, or a count that is not an integer,
                                // throws JSONException. That exception is caught below, which
                                // stops the progress display and leaves the lists unchanged.
                                JSONArray jsonlist = body.getJSONArray("borrowKeyList");
                                if (tag == 1) {
                                    // optInt gives 0 when totalPage is absent. onLoadMore then
                                    // refuses further pages, because a pageNum of 1 is not below
                                    // 0.
                                    totalPage[0] = body.optInt("totalPage");
                                    List<BorrowKey> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), BorrowKey.class);
                                    // Page 1 replaces the list and later pages append. If each
                                    // page held 10 rows, a refresh would leave 10 items and one
                                    // load-more would bring 20. An empty page still notifies the
                                    // adapter, so a cleared list is redrawn empty.
                                    if (pageNum[0] == 1) {
                                        mList1.clear();
                                    }
                                    if (list != null && list.size() > 0) {
                                        mList1.addAll(list);
                                    }
                                    mAdapter1.notifyDataSetChanged();
                                } else if (tag == 2) {
                                    totalPage[1] = body.optInt("totalPage");
                                    List<BorrowKey> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), BorrowKey.class);
                                    if (pageNum[1] == 1) {
                                        mList2.clear();
                                    }
                                    if (list != null && list.size() > 0) {
                                        mList2.addAll(list);
                                    }
                                    mAdapter2.notifyDataSetChanged();
                                } else if (tag == 3) {
                                    totalPage[2] = body.optInt("totalPage");
                                    List<BorrowKey> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), BorrowKey.class);
                                    if (pageNum[2] == 1) {
                                        mList3.clear();
                                    }
                                    if (list != null && list.size() > 0) {
                                        mList3.addAll(list);
                                    }
                                    mAdapter3.notifyDataSetChanged();
                                }
                            } else {
                                stopProcess();
                                showCustomToast(object.optString("message"));
                            }

                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        // Rolling back the page that onLoadMore advanced lets the next load-more
                        // ask for the same page again. Page 1 is never lowered.
                        if (pageNum[tag - 1] > 1) {
                            pageNum[tag - 1]--;
                        }
                        showCustomToast("获取数据失败");
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Without a network nothing is requested, and the page counters stay as they were.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (tag == 1) {
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                pageNum[0] = 1;
            } else if (tag == 2) {
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                pageNum[1] = 1;
            } else if (tag == 3) {
                listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                pageNum[2] = 1;
            }
            getData(tag);
        }
        // The pull headers of all three lists are stopped right away rather than when the response
        // arrives. The response only updates the list contents.
        listView1.stopRefresh();
        listView2.stopRefresh();
        listView3.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // The page is advanced before the request and rolled back in onFailure. With totalPage
            // 3, loads succeed at pages 2 and 3; once pageNum is 3, the next pull shows the
            // no-more-data toast.
            if (pageNum[tag - 1] < totalPage[tag - 1]) {
                pageNum[tag - 1]++;
                getData(tag);
            } else {
                showCustomToast("没有更多数据了");
            }

        }
        // As in onRefresh, the footers of all three lists stop immediately, whatever the request
        // does.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
        listView3.stopLoadMore();
    }

    /**
     * Maps a tab button to its zero-based TabHost index, which is 0 to 2 and one less than tag. It
     * switches through the TabHost so the change listener handles styling, the tag update and
     * first-time loading.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            this.index = i;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }
    }

    /**
     * Adapter over a list owned by the activity. It reads that list on every call, so the
     * activity's changes show after notifyDataSetChanged. getItem returns the record that the item
     * click handlers use.
     */
    class BorrowRecAdapter extends BaseAdapter{
        private List<BorrowKey> recordList;
        public BorrowRecAdapter(List<BorrowKey> recordList){
            this.recordList = recordList;
        }
        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int i) {
            return recordList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled row view when one is passed in, and looks up its four TextViews
            // on each call.
            ViewHolder holder = new ViewHolder();
            if(view == null){
                view = LayoutInflater.from(context).inflate(R.layout.key_borrow_mgr_all_record_list_item,null);
            }
            holder.mName = (TextView) view.findViewById(R.id.name);
            holder.mApplyTime = (TextView) view.findViewById(R.id.apply_time);
            holder.mPastTime = (TextView) view.findViewById(R.id.past_time);
            holder.mOperator = (TextView) view.findViewById(R.id.operator);
            BorrowKey item = recordList.get(i);
            if(item != null){
                holder.mName.setText(item.getUserName());
                holder.mOperator.setText(item.getOperatorName());
                // Status 2 rows (refused) show the refusal time and creation time; other rows show
                // the span time and operation time. In each timestamp every space becomes a line
                // break, so "A B" shows as A over B. A value that is empty or has no space is
                // shown blank.
                if(item.getStatus() == 2){
                    String refuseTime = item.getRefusedTime();
                    if(!TextUtils.isEmpty(refuseTime) && refuseTime.contains(" ")){
                        refuseTime = refuseTime.replace(" ","\n");
                    }else{
                        refuseTime = "";
                    }
                    holder.mPastTime.setText(refuseTime);
                    String createTime = item.getCreateTime();
                    if(!TextUtils.isEmpty(createTime) && createTime.contains(" ")){
                        createTime = createTime.replace(" ","\n");
                    }else{
                        createTime = "";
                    }
                    holder.mApplyTime.setText(createTime);
                }else{
                    holder.mPastTime.setText(item.getSpanTime());
                    String applyTime = item.getOperateTime();
                    if(!TextUtils.isEmpty(applyTime) && applyTime.contains(" ")){
                        applyTime = applyTime.replace(" ","\n");
                    }else{
                        applyTime = "";
                    }
                    holder.mApplyTime.setText(applyTime);
                }
            }
            return view;
        }
    }
    /**
     * Plain holder for one row's four TextViews, filled anew in getView.
     */
    class ViewHolder{
        TextView mName;
        TextView mApplyTime;
        TextView mOperator;
        TextView mPastTime;
    }
}
