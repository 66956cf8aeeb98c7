/*
 * Shows the user's dining records and the comments they have posted, on two tabs that share one
 * refresh and paging flow. onRefresh and onLoadMore read the date range and search text from the
 * screen. Depending on the tab index, they call getMyDinings or getMyCommentList, which send a GET
 * request. The callbacks then replace or extend the list behind MyDiningAdapter or
 * MyCommentAdapter. Both tabs share the flags isRefresh and isLoadMore and the counters
 * currentPage and totalPage, which each callback clears or rolls back. Tab changes, date picks,
 * the keyboard search action and a return to the screen while isRefresh is set all lead into
 * onRefresh.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.BusinessCircleClient.order.MyOrderListActivity;
import com.brabeno.app.activity.CollegeHealthFood.bean.BusinessCommentTotal;
import com.brabeno.app.activity.CollegeHealthFood.bean.BusinessCommentVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.DishesComment;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 食堂点评
 */
public class DiningHallCommentListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Filled by ButterKnife.bind in onCreate. The ids come from three different R classes, and
     * each must resolve to a view in dining_hall_comment_layout.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    /**
     * Holds the chosen date as year-MM-dd text, or is empty. The text is sent unchanged as the
     * startTime filter.
     */
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;   // 开始和结束时间
    /**
     * Empty text means no end bound, because both request methods then leave out the endTime
     * parameter.
     */
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;
    /**
     * Its text is sent as the search parameter only when it is not empty.
     */
    @Bind(R.id.et_search)
    EditText mIvSearch;   //搜索
    /**
     * Only the tab 0 response writes these two totals; the comments request never changes them.
     */
    @Bind(com.brabeno.app.R.id.price_tv1)
    TextView price_tv1;
    @Bind(com.brabeno.app.R.id.price_tv2)
    TextView price_tv2;
    /**
     * Both lists use this activity as their pull listener, so onRefresh and onLoadMore rely on
     * tab, not on the list that fired, to choose a request.
     */
    @Bind(com.brabeno.app.R.id.listview1)
    XSwipeMenuListView listview1;
    @Bind(com.brabeno.app.R.id.listview2)
    XSwipeMenuListView listview2;

    private Context mContext;
    private MyCalendarDialog cDialog;
    /**
     * Kept in a field so that the choose and reset callbacks can dismiss the dialog; those
     * callbacks are built before the constructor returns and the field is assigned.
     */
    private MyCalendarDialog canlendarDialog;
    private LayoutInflater inflater;
    /**
     * 0 for the dining tab and 1 for the comments tab. The tab listener sets it, and onRefresh and
     * onLoadMore read it to pick the request and the list.
     */
    private int tab = 0;
    private TabHost tabHost;
    private TextView tabButton1;
    private TextView tabButton2;
    MyDiningAdapter diningAdapter;
    MyCommentAdapter commentAdapter;

    /**
     * Backing data for MyDiningAdapter. The getMyDinings callback replaces it on refresh and
     * appends to it on load more.
     */
    private List<BusinessCommentVo> businessCommentVoList = new ArrayList<>();
    /**
     * Backing data for MyCommentAdapter. The getMyCommentList callback replaces it on refresh and
     * appends to it on load more.
     */
    private List<DishesComment> dishesCommentList = new ArrayList<>();

    /**
     * Pages start at 1. onLoadMore increments currentPage before the request, and every empty or
     * failed load more decrements it again, so the same page is asked for next time.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Only the comments response writes totalPage, and onRefresh resets it to 0. On tab 0,
     * currentPage (1) >= totalPage (0) therefore holds, and onLoadMore takes its last-page branch.
     */
    private int totalPage = 0;
    /**
     * isRefresh means the next response replaces the list, and isLoadMore means it is appended;
     * each callback clears the flag it handled. The rate button also sets isRefresh so that
     * onResume reloads.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.dining_hall_comment_layout);
        // Must follow setContentView, because bind looks up the ids in the content view; every
        // @Bind field stays null until this call.
        ButterKnife.bind(this);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        initTitle();
        initTab();
        initViews();
        // The initial load for tab 0. It needs the adapters created in initViews and the bound
        // date and search views that onRefresh reads.
        onRefresh();
    }

    /**
     * The back button is routed to onClick, which finishes the activity. right_text is given text
     * and a listener but stays hidden here.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("食堂评价");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    /**
     * Each tab indicator is a separately inflated copy of paper_tab_layout. The colours set for
     * tab1 are the selected look and those for tab2 the unselected look; the change listener swaps
     * the two sets.
     */
    private void initTab() {
        RelativeLayout convertView = (RelativeLayout) inflater.inflate(com.brabeno.app.R.layout.paper_tab_layout,null);
        convertView.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView) convertView.findViewById(com.brabeno.app.R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) convertView.findViewById(com.brabeno.app.R.id.tv_tab_bottom_text);
        tabButton1.setText("就餐记录(单位:元)");
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));

        RelativeLayout c2 = (RelativeLayout) inflater.inflate(com.brabeno.app.R.layout.paper_tab_layout,null);
        c2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView) c2.findViewById(com.brabeno.app.R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) c2.findViewById(com.brabeno.app.R.id.tv_tab_bottom_text);
        tabButton2.setText("我的评价");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        tabHost = (TabHost) findViewById(com.brabeno.app.R.id.tabhost);
        // setup() must run before addTab when the TabHost is found with findViewById rather than
        // hosted by a TabActivity.
        tabHost.setup();
        // The tags tab1 and tab2 are the strings the change listener compares; any tag other than
        // tab1 is treated as tab 1.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(convertView).setContent(com.brabeno.app.R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(c2).setContent(com.brabeno.app.R.id.linear2));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String t) {
                if(t.equals("tab1")){
                    tab = 0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                }else{
                    tab = 1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                }
                // Each switch reloads the newly shown tab from page 1 with the current filters, so
                // the paging state left by the other tab is reset.
                onRefresh();
            }
        });

    }

    private void initViews() {
        // Looks up the same id that ButterKnife already bound, so this setup relies on bind having
        // run first.
        listview1 = (XSwipeMenuListView) findViewById(com.brabeno.app.R.id.listview1);
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
        // The same listener serves both lists; onRefresh and onLoadMore choose their work by tab.
        listview1.setXListViewListener(this);
        diningAdapter = new MyDiningAdapter();
        listview1.setAdapter(diningAdapter);

        listview2 = (XSwipeMenuListView) findViewById(com.brabeno.app.R.id.listview2);
        listview2.setPullRefreshEnable(true);
        listview2.setPullLoadEnable(true);
        listview2.setXListViewListener(this);
        commentAdapter = new MyCommentAdapter();
        listview2.setAdapter(commentAdapter);

        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is handled. Returning true consumes it, and
                // any other action returns false so it keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // 执行搜索
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
        // Both date fields go through onClick to pickDate.
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            // Both date ids call pickDate with isShowReset true, so the calendar always offers a
            // reset that empties the field.
            case R.id.tv_start_time2:
                pickDate(v.getId(),true);
                break;
            case R.id.tv_end_time2:
                pickDate(v.getId(),true);
                break;
            default:
                break;
        }
    }

    /**
     * Also runs right after onCreate. It reloads whenever isRefresh is still set, which covers a
     * refresh whose response has not yet arrived, a refresh skipped for lack of network, and a
     * return from the rating screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isRefresh){
            onRefresh();
        }
    }

    /**
     * Loads the dining totals and the per-business records for tab 0. It sends userId and tokenId
     * from AppConstants.TOKENINFO but no page number. start, end and search are added only when
     * not empty, so an empty field means no filter.
     */
    private void getMyDinings(String start, String end, String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(start))
        params.addQueryStringParameter("startTime", start);
        if (!TextUtils.isEmpty(end))
        params.addQueryStringParameter("endTime", end);
        if (!TextUtils.isEmpty(search))
        params.addQueryStringParameter("search", search);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.campus-dining.example:8080/api/app/repast/business/comment/get", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Any response other than code 200 with a body goes to the else branch, which
                    // shows the server's message and is handled like a failure.
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        BusinessCommentTotal businessCommentTotal = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), BusinessCommentTotal.class);
                        if (businessCommentTotal != null) {
                            // The totals are set before the list is checked, so they update even
                            // when the list is empty.
                            price_tv1.setText("消费合计:"+businessCommentTotal.getTotalConsumption());
                            price_tv2.setText("推理月消费:"+businessCommentTotal.getMonthlyConsumption());
                            if(businessCommentTotal.getList()!=null&&businessCommentTotal.getList().size()>0){
                                List<BusinessCommentVo> commentVoList = businessCommentTotal.getList();
                                // The two flags are checked separately. A refresh replaces the
                                // list and a load more appends to it, and whichever flag is set is
                                // cleared and that list's pull indicator stopped.
                                if(isRefresh){
                                    businessCommentVoList.clear();
                                    businessCommentVoList.addAll(commentVoList);
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                }
                                if(isLoadMore){
                                    businessCommentVoList.addAll(commentVoList);
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }
                                diningAdapter.notifyDataSetChanged();
                            }else{
                                if(isRefresh){
                                    businessCommentVoList.clear();
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                }
                                if(isLoadMore){
                                    currentPage--;
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }
                                diningAdapter.notifyDataSetChanged();
                            }
                        }else{
                            if(isRefresh){
                                businessCommentVoList.clear();
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if(isLoadMore){
                                currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            diningAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showCustomToast(obj.optString("message"));
                        if(isRefresh){
                            businessCommentVoList.clear();
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if(isLoadMore){
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                        diningAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                    if(isRefresh){
                        businessCommentVoList.clear();
                        listview1.stopRefresh();
                        isRefresh = false;
                    }
                    if(isLoadMore){
                        currentPage--;
                        listview1.stopLoadMore();
                        isLoadMore = false;
                    }
                    diningAdapter.notifyDataSetChanged();
                }
            }

            // A network or HTTP failure gets the same clean-up as an error response, including
            // clearing the list on refresh.
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("查询失败，请重试");
                if(isRefresh){
                    businessCommentVoList.clear();
                    listview1.stopRefresh();
                    isRefresh = false;
                }
                if(isLoadMore){
                    currentPage--;
                    listview1.stopLoadMore();
                    isLoadMore = false;
                }
                diningAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Loads one page of the user's posted comments for tab 1. page is sent as curPage, and the
     * server's curPage, pageSize and totalPage then overwrite the local paging state.
     */
    private void getMyCommentList(String start, String end, int page , String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", ""+page);
        if (!TextUtils.isEmpty(start))
        params.addQueryStringParameter("startTime", start);
        if (!TextUtils.isEmpty(end))
        params.addQueryStringParameter("endTime", end);
        if (!TextUtils.isEmpty(search))
        params.addQueryStringParameter("search", search);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.campus-dining.example:8080/api/app/repast/business/comment/getComment", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        JSONObject jsonObject = obj.getJSONObject("body");
                        pageSize = jsonObject.getInt("pageSize");
                        totalPage = jsonObject.getInt("totalPage");
                        // currentPage follows the page the server reports rather than the one
                        // requested, and totalPage becomes the limit that onLoadMore checks.
                        currentPage = jsonObject.getInt("curPage");
                        List<DishesComment> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), DishesComment.class);
                        if (userList != null && userList.size() > 0) {
                            if(isRefresh){
                                dishesCommentList.clear();
                                dishesCommentList.addAll(userList);
                                listview2.stopRefresh();
                                isRefresh = false;
                            }
                            if(isLoadMore){
                                dishesCommentList.addAll(userList);
                                listview2.stopLoadMore();
                                isLoadMore = false;
                            }
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            if(isRefresh){
                                listview2.stopRefresh();
                                isRefresh = false;
                                dishesCommentList.clear();
                                commentAdapter.notifyDataSetChanged();
                            }
                            if(isLoadMore){
                                currentPage--;
                                listview2.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context,"没有数据了");
                            }
                        }
                    } else {
                        showCustomToast(obj.optString("message"));
                        if(isRefresh){
                            listview2.stopRefresh();
                            isRefresh = false;
                        }
                        if(isLoadMore){
                            currentPage--;
                            listview2.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    if(isRefresh){
                        listview2.stopRefresh();
                        isRefresh = false;
                    }
                    if(isLoadMore){
                        currentPage--;
                        listview2.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            // Clears the flags and rolls back the page before stopProcess; the list data is left
            // untouched.
            @Override
            public void onFailure(HttpException e, String s) {
                if(isRefresh){
                    listview2.stopRefresh();
                    isRefresh = false;
                }
                if(isLoadMore){
                    currentPage--;
                    listview2.stopLoadMore();
                    isLoadMore = false;
                }

                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * Opens a calendar that starts from the field's current text. The chosen day is written back
     * as year-MM-dd and triggers a refresh. With isShowReset, a reset button empties the field
     * instead, which removes that date filter on the next request.
     */
    private void pickDate(final int id, final boolean isShowReset) {
        final TextView tv = (TextView)findViewById(id);
        if (isShowReset) {
            canlendarDialog = new MyCalendarDialog(this,tv.getText().toString(), new OnChooseListener() {
                @Override
                public void onDaySelecte(int day,int month,int year,String week) {
                    Log.i("info", " dialog=" + canlendarDialog);
                    if(canlendarDialog!=null){
                        canlendarDialog.dismiss();
                    }
                    String monStr;
                    // Month and day are padded to two digits: for example, month 3 and day 7 give
                    // -03-07, while month 11 stays 11.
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
                    onRefresh();
                }

            }, new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View v) {
                    if(canlendarDialog!=null){
                        canlendarDialog.dismiss();
                    }
                    tv.setText("");
                    onRefresh();
                }
            });
            canlendarDialog.show();
        } else {
            cDialog = new MyCalendarDialog(this,tv.getText().toString(), new OnChooseListener() {

                @Override
                public void onDaySelecte(int day,int month,int year,String week) {
                    if(cDialog!=null){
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
                    onRefresh();
                }

            });
            cDialog.show();
        }
    }

    /**
     * Resets paging to page 1, marks the next response as a refresh, and starts the request for
     * the current tab. Without network only a toast is shown and isRefresh stays set, so the next
     * onResume tries again.
     */
    @Override
    public void onRefresh() {
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();

        isRefresh = true;
        currentPage = 1;
        totalPage = 0;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if(tab == 0){
                getMyDinings(start,end,search);
            }else if(tab == 1){
                getMyCommentList(start,end,currentPage,search);
            }
        }
    }

    /**
     * Stops when currentPage >= totalPage; after page 2 of 2, for example, it shows the last-page
     * toast. Otherwise it advances currentPage before the request, and the callbacks step it back
     * if nothing arrives.
     */
    @Override
    public void onLoadMore() {
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();

        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if(tab == 0){
                if(currentPage>=totalPage){
                    showCustomToast("已经是最后一页了");
                    listview1.stopLoadMore();
                    isLoadMore = false;
                }else{
                    isLoadMore = true;
                    currentPage++;
                    getMyDinings(start,end,search);
                }
            }else if(tab == 1){
                if(currentPage>=totalPage){
                    showCustomToast("已经是最后一页了");
                    listview2.stopLoadMore();
                    isLoadMore = false;
                }else{
                    isLoadMore = true;
                    currentPage++;
                    getMyCommentList(start,end,currentPage,search);
                }
            }
        }
    }

    /**
     * Renders dishesCommentList for tab 1. Row views are reused, but their children are looked up
     * again on every call.
     */
    class MyCommentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dishesCommentList.size();
        }

        @Override
        public Object getItem(int position) {
            return dishesCommentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(com.brabeno.app.R.layout.my_comment_list_item_layout, null);
            }
            TextView sort_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.sort_tv);
            TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView weidao_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.weidao_tv);
            TextView price_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.price_tv);
            TextView weisheng_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.weisheng_tv);
            TextView taidu_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.taidu_tv);
            TextView time_tv = (TextView) convertView.findViewById(R.id.time_tv);
    
            DishesComment dishesComment = dishesCommentList.get(position);
            // The rank column is the 1-based position, so the first row shows 1.
            sort_tv.setText(""+(position+1));
            if(dishesComment.getBusiness()!=null){
                name_tv.setText(dishesComment.getBusiness().getName());
            }else {
                name_tv.setText("");
            }
            weidao_tv.setText(""+dishesComment.getQuality());
            price_tv.setText(""+dishesComment.getPrice());
            weisheng_tv.setText(""+dishesComment.getEnvironment());
            taidu_tv.setText(""+dishesComment.getService());
            // A null time shows as empty. Otherwise each space becomes a line break, which puts
            // date and time on separate lines.
            time_tv.setText(dishesComment.getCreateTime() == null ? "" : dishesComment.getCreateTime().replace(" ","\n"));
            return convertView;
        }
    }

    /**
     * Renders businessCommentVoList for tab 0 with the same reuse pattern as MyCommentAdapter.
     */
    class MyDiningAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return businessCommentVoList.size();
        }

        @Override
        public Object getItem(int position) {
            return businessCommentVoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(com.brabeno.app.R.layout.my_dining_list_item_layout, null);
            }
            TextView sort_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.sort_tv);
            TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView count_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.count_tv);
            TextView price_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.price_tv);
            TextView one_price_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.one_price_tv);
            TextView score_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.score_tv);
            TextView go_score_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.go_score_tv);

            BusinessCommentVo businessCommentVo = businessCommentVoList.get(position);
            sort_tv.setText(""+(position+1));
            if(businessCommentVo.getBusiness()!=null){
                name_tv.setText(businessCommentVo.getBusiness().getName());
            }else {
                name_tv.setText("");
            }
            count_tv.setText(""+businessCommentVo.getRepastCount());
            price_tv.setText(""+businessCommentVo.getTotalConsumption());
            one_price_tv.setText(""+businessCommentVo.getSingleConsumption());
            score_tv.setText(""+businessCommentVo.getAverageScore());
            // Rows that still need a comment get a button that sets isRefresh and opens
            // MyOrderListActivity with tag 5, so onResume reloads the list when the user comes
            // back.
            if(businessCommentVo.isNeedComment()){
                go_score_tv.setText("去评价");
                go_score_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isRefresh = true;
                        Intent intent = new Intent(DiningHallCommentListActivity.this,MyOrderListActivity.class);
                        intent.putExtra("tag",5);
                        startActivity(intent);
                    }
                });
            }else{
                go_score_tv.setText("已评价");
            }
            return convertView;
        }
    }
}
