/*
 * Shows a searchable list of one-card records in two tabs: tab 0 holds consumption records and tab
 * 1 holds recharge records, each with its own pull-to-refresh list and adapter. Several actions
 * lead to onRefresh or onLoadMore: pressing search on the keyboard, picking or resetting a start
 * or end date, switching tabs, and pulling a list. Both methods read the date fields and the query
 * text, then call getCardList. getCardList sends a paged GET request only when the query is
 * non-empty, and writes the result into list1 or list2 according to the current tab. Both tabs
 * share the fields tab, currentPage, totalPage, isRefresh and isLoadMore, so each response is
 * applied to whichever tab is selected when it arrives.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.PersonConsumption;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * com.brabeno.app.activity.CollegeHealthFood
 *
 * @Description 一卡通饭卡查询
 */
public class DiningCardForSearchActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    /**
     * The generated ViewBinder fills these fields in onCreate; they stay package-visible because
     * the binder assigns them directly.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.R.id.listview1)
    XSwipeMenuListView listview1;
    @Bind(com.brabeno.app.R.id.listview2)
    XSwipeMenuListView listview2;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;
    @Bind(R.id.et_search)
    EditText mIvSearch;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    private Context mContext;
    private LayoutInflater inflater;
    private TabHost tabHost;
    private TextView tabButton1;
    private TextView tabButton2;
    /**
     * This field is also sent to the server as the type parameter; only 0 and 1 are ever assigned
     * to it.
     */
    private int tab = 0; // 默认为消费记录页面
    MyAdapter1 adapter1;
    MyAdapter2 adapter2;
    /**
     * These are the backing rows for adapter1 and adapter2. They are cleared and filled in place,
     * so each adapter keeps reading the same list object.
     */
    private List<PersonConsumption> list1 = new ArrayList<>();
    private List<PersonConsumption> list2 = new ArrayList<>();
    /**
     * pickDate keeps each dialog here so the dialog's own listener can dismiss it. cDialog belongs
     * to the branch without reset and canlendarDialog to the branch with reset.
     */
    private MyCalendarDialog cDialog;
    private MyCalendarDialog canlendarDialog;
    /**
     * currentPage starts at 1 and is overwritten by the server's curPage after each successful
     * response. totalPage stays 0 until the first successful response.
     */
    private int currentPage = 1 ;
    private int pageSize = 0 ;
    private int totalPage = 0 ;
    /**
     * These flags tell the response handler whether to replace the tab's rows or append to them.
     * They are set before a request and cleared once the matching list animation is stopped.
     */
    private boolean isRefresh = false ; //默认不是下拉刷新
    private boolean isLoadMore = false ; //默认不是上拉加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.dining_card_for_search_layout);
        // Binding must come after setContentView so the views exist, and before initTitle, initTab
        // and initViews, which use the bound fields.
        ButterKnife.bind(this);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        initTitle();
        initTab();
        initViews();
        // Runs the first query. With an empty search box it sends nothing: getCardList only clears
        // tab 0's rows and stops the lists.
        onRefresh();
    }

    /**
     * The back button is routed to onClick. The right-hand text is given a label and a listener
     * but is hidden.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("消费统计搜索");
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
     * Builds two tab indicators from the same layout, styling the first as selected and the second
     * as unselected. It then attaches them to the TabHost, with linear1 and linear2 as the tab
     * contents.
     */
    private void initTab() {
        RelativeLayout layout1 = (RelativeLayout) inflater.inflate(
                com.brabeno.app.R.layout.paper_tab_layout, null);
        layout1.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView) layout1.findViewById(com.brabeno.app.R.id.tv_tab_1);
        // The underline views are final so the tab-change listener below can restyle them when the
        // selection changes.
        final TextView tabLine1 = (TextView) layout1
                .findViewById(com.brabeno.app.R.id.tv_tab_bottom_text);
        tabButton1.setText("消费记录");
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));

        RelativeLayout layout2 = (RelativeLayout) inflater.inflate(
                com.brabeno.app.R.layout.paper_tab_layout, null);
        layout2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView) layout2.findViewById(com.brabeno.app.R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) layout2
                .findViewById(com.brabeno.app.R.id.tv_tab_bottom_text);
        tabButton2.setText("充值记录");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        tabHost = (TabHost) findViewById(com.brabeno.app.R.id.tabhost);
        // setup must run before addTab, because this TabHost is found by id rather than supplied
        // by a TabActivity.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(layout1)
                .setContent(com.brabeno.app.R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(layout2)
                .setContent(com.brabeno.app.R.id.linear2));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Any tab id other than tab1 counts as the second tab. The two tabs swap text and
                // underline colors, so the selected one is drawn with the first tab's initial
                // styling.
                if (tabId.equals("tab1")) {
                    tab = 0; // 消费记录页面
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));

                } else {
                    tab = 1; // 充值记录页面
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                }
                // Each switch reloads page 1 for the newly selected tab, because the paging state
                // is shared between the two tabs.
                onRefresh();
            }
        });
    }

    /**
     * Both lists get pull-to-refresh and load-more, with this activity as the listener. onRefresh
     * and onLoadMore therefore serve both lists and act on whichever tab is current.
     */
    private void initViews() {
        // Reassigns the field ButterKnife already bound, using the same id.
        listview1 = (XSwipeMenuListView) findViewById(com.brabeno.app.R.id.listview1);
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
        listview1.setXListViewListener(this);
        adapter1 = new MyAdapter1();
        listview1.setAdapter(adapter1);
        listview2 = (XSwipeMenuListView) findViewById(com.brabeno.app.R.id.listview2);
        listview2.setPullRefreshEnable(true);
        listview2.setPullLoadEnable(true);
        listview2.setXListViewListener(this);
        adapter2 = new MyAdapter2();
        listview2.setAdapter(adapter2);

        // The keyboard's search action is the only place the typed query triggers a reload; typing
        // alone does not start a request.
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before the request starts, so the results list is
                    // not covered.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                    handled = true;
                }
                // Returns true only for the search action, so every other editor action keeps its
                // default handling.
                return handled;
            }
        });

        // Both date fields are routed through onClick, which opens the calendar dialog.
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!UIUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.left_button: // 返回按钮
                    finish();
                    break;
                // Both date fields pass true, so each opens the calendar variant that offers a
                // reset action.
                case R.id.tv_start_time2: //开始时间
                    pickDate(v.getId(), true);
                    break;
                case R.id.tv_end_time2: //结束时间
                    pickDate(v.getId(), true);
                    break;
            }
        }
    }

    /**
     * Builds the query from the login token, page number, tab type and optional date bounds. It
     * then either sends the request or, for an empty query, settles the pending refresh or
     * load-more locally. On a success response with code 200 and a body, it updates the paging
     * fields and replaces or appends rows according to isRefresh or isLoadMore. Every other
     * outcome clears the rows on refresh, steps currentPage back on load-more, stops the list
     * animation and clears the flag.
     */
    private void getCardList(String start, String end, int page, String search) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", "" + page);
        // type selects the record kind on the server and equals the selected tab index, 0 or 1.
        params.addQueryStringParameter("type", "" + tab);
        // Empty date text means no bound, so the parameter is omitted rather than sent blank.
        if (!TextUtils.isEmpty(start)) {
            params.addQueryStringParameter("startTime", start);
        }
        if (!TextUtils.isEmpty(end)) {
            params.addQueryStringParameter("endTime", end);
        }
        // 仅在有搜索内容时才发起查询
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("query", search);
            showProcess();
            Log.i("QUERY_USER_CARD_INFO", params.toString());
            HttpUtils http = HttpTools.getHttpUtils();
            // The callback runs later and reads tab and both flags as they are then, not as they
            // were when the request was sent.
            http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/repast/onecard/queryUserConsumption", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        // Any response without code 200 and a body goes to the else branch, which
                        // shows the server's message.
                        if (obj.getInt("code") == 200 && obj.has("body")) {
                            JSONObject jsonObject = obj.getJSONObject("body");
                            pageSize = jsonObject.getInt("pageSize");
                            totalPage = jsonObject.getInt("totalPage");
                            // The server's curPage replaces the local counter, so later load-more
                            // requests continue from the page actually returned.
                            currentPage = jsonObject.getInt("curPage");
                            // The list field is read as a JSON string and converted into
                            // PersonConsumption objects.
                            List<PersonConsumption> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), PersonConsumption.class);
                            if (userList != null && userList.size() > 0) {

                                // A refresh replaces the current tab's rows with the returned
                                // page, while the load-more branch below appends to them.
                                if (isRefresh) {
                                    if(tab == 0){
                                        list1.clear();
                                        list1.addAll(userList);
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                    }else if(tab == 1){
                                        list2.clear();
                                        list2.addAll(userList);
                                        listview2.stopRefresh();
                                        isRefresh = false;
                                    }

                                }

                                if (isLoadMore) {
                                    if(tab == 0){
                                        list1.addAll(userList);
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                    }else if(tab == 1){
                                        list2.addAll(userList);
                                        listview2.stopLoadMore();
                                        isLoadMore = false;
                                    }

                                }

                                if (tab == 0) {
                                    adapter1.notifyDataSetChanged();
                                } else if (tab == 1) {
                                    adapter2.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page on refresh clears the tab's rows, so the list
                                // shows nothing for that query.
                                if (isRefresh) {
                                    if(tab == 0){
                                        list1.clear();
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                    }else if(tab == 1){
                                        list2.clear();
                                        listview2.stopRefresh();
                                        isRefresh = false;
                                    }

                                }

                                // An empty page on load-more rolls the counter back. For example,
                                // a currentPage of 3 taken from the response drops to 2, so the
                                // next pull asks for page 3 again.
                                if (isLoadMore) {
                                    if(tab == 0){
                                        currentPage--;
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                    }else if(tab == 1){
                                        currentPage--;
                                        listview2.stopLoadMore();
                                        isLoadMore = false;
                                    }

                                }

                                if (tab == 0) {
                                    adapter1.notifyDataSetChanged();
                                } else if (tab == 1) {
                                    adapter2.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Shows the server's message for a non-200 code or a missing body,
                            // then does the same cleanup as a failed request.
                            showCustomToast(obj.optString("message"));
                            if (isRefresh) {
                                if(tab == 0){
                                    list1.clear();
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                }else if(tab == 1){
                                    list2.clear();
                                    listview2.stopRefresh();
                                    isRefresh = false;
                                }

                            }

                            if (isLoadMore) {
                                if(tab == 0){
                                    currentPage--;
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }else if(tab == 1){
                                    currentPage--;
                                    listview2.stopLoadMore();
                                    isLoadMore = false;
                                }

                            }

                            if (tab == 0) {
                                adapter1.notifyDataSetChanged();
                            } else if (tab == 1) {
                                adapter2.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        // A parse or mapping error is handled like a failed request: a refresh
                        // clears the rows and a load-more rolls back the page counter.
                        if (isRefresh) {
                            if(tab == 0){
                                list1.clear();
                                listview1.stopRefresh();
                                isRefresh = false;
                            }else if(tab == 1){
                                list2.clear();
                                listview2.stopRefresh();
                                isRefresh = false;
                            }

                        }

                        if (isLoadMore) {
                            if(tab == 0){
                                currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }else if(tab == 1){
                                currentPage--;
                                listview2.stopLoadMore();
                                isLoadMore = false;
                            }

                        }

                        if (tab == 0) {
                            adapter1.notifyDataSetChanged();
                        } else if (tab == 1) {
                            adapter2.notifyDataSetChanged();
                        }
                        e.printStackTrace();
                        showCustomToast("出现未知错误");
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On a network failure the cleanup matches the other error paths. For example,
                    // a load-more that moved currentPage from 1 to 2 fails, currentPage returns to
                    // 1, and the next pull requests page 2 again.
                    if (isRefresh) {
                        if(tab == 0){
                            list1.clear();
                            listview1.stopRefresh();
                            isRefresh = false;
                        }else if(tab == 1){
                            list2.clear();
                            listview2.stopRefresh();
                            isRefresh = false;
                        }

                    }

                    if (isLoadMore) {
                        if(tab == 0){
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }else if(tab == 1){
                            currentPage--;
                            listview2.stopLoadMore();
                            isLoadMore = false;
                        }

                    }

                    if (tab == 0) {
                        adapter1.notifyDataSetChanged();
                    } else if (tab == 1) {
                        adapter2.notifyDataSetChanged();
                    }
                    // The progress indicator is hidden after the lists are settled, and a retry
                    // prompt is shown.
                    stopProcess();
                    showCustomToast("拉取失败，请重试");
                }
            });
        } else {
            // Without a query nothing is sent. A refresh empties the current tab's rows, and a
            // load-more undoes the page increment made in onLoadMore.
            if (isRefresh) {
                if (tab == 0) {
                    list1.clear();
                    adapter1.notifyDataSetChanged();
                } else if (tab == 1) {
                    list2.clear();
                    adapter2.notifyDataSetChanged();
                }
            }
            if (isLoadMore) {
                currentPage--;
            }
            // Both lists' animations and both flags are reset regardless of tab, so neither list
            // is left showing a spinner.
            listview1.stopRefresh();
            listview2.stopRefresh();
            listview1.stopLoadMore();
            listview2.stopLoadMore();
            isRefresh = false;
            isLoadMore = false;
        }
    }

    //选择时间
    private void pickDate(int id, boolean isShowReset) {
        // Opens a calendar seeded with the field's current text and writes the chosen day back as
        // year-MM-dd, then reloads. When isShowReset is true, the dialog also offers a reset
        // action that empties the field, which removes that date bound from the next query.
        final TextView tv = (TextView) findViewById(id);
        if (isShowReset) {
            canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(),
                    new OnChooseListener() {

                        @Override
                        public void onDaySelecte(int day, int month, int year,
                                                 String week) {
                            Log.i("info", " dialog=" + canlendarDialog);
                            // Dismisses the dialog through the field, which holds it because the
                            // constructor returned and show was called before any day could be
                            // picked.
                            if (canlendarDialog != null)
                                canlendarDialog.dismiss();
                            // Month and day are zero-padded: month 3 and day 7 become 03 and 07,
                            // so the field reads as year-03-07.
                            String monStr = month < 10 ? "0" + month : month + "";
                            String dayStr = day < 10 ? "0" + day : day + "";
                            tv.setText(year + "-" + monStr + "-" + dayStr);
                            onRefresh();
                        }
                    }, new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View v) {
                    if (!UIUtil.isFastDoubleClick()) {
                        if (canlendarDialog != null)
                            canlendarDialog.dismiss();
                        // Empty text makes getCardList omit that date parameter on the reload that
                        // follows.
                        tv.setText("");
                        onRefresh();
                    }
                }
            });
            canlendarDialog.show();
        } else {
            cDialog = new MyCalendarDialog(this, tv.getText().toString(),
                    new OnChooseListener() {

                        @Override
                        public void onDaySelecte(int day, int month, int year,
                                                 String week) {
                            if (cDialog != null)
                                cDialog.dismiss();
                            String monStr = month < 10 ? "0" + month : month + "";
                            String dayStr = day < 10 ? "0" + day : day + "";
                            tv.setText(year + "-" + monStr + "-" + dayStr);
                            onRefresh();
                        }
                    });
            cDialog.show();
        }
    }

    @Override
    public void onRefresh() {
        // Reads the filters from the screen, marks a refresh and resets to page 1, then queries.
        // Without a network connection it only shows a notice.
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();
        isRefresh = true;
        currentPage = 1 ;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            getCardList(start, end, currentPage, search);
        }
    }

    @Override
    public void onLoadMore() {
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {

            // Stops when the last known page has been reached. For example, with totalPage at 3, a
            // currentPage of 3 stops here with a notice, while 2 becomes 3 and is requested.
            // Before any successful response totalPage is 0, so loading more always stops here.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                listview2.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true ;
                // currentPage is incremented before the request, and the failure paths in
                // getCardList decrement it again.
                currentPage++;
                getCardList(start, end, currentPage, search);
            }

        }
    }

    /**
     * 充值记录列表
     */
    class MyAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            // The recharge list takes its rows from list2; getItemId returns the position, so ids
            // follow row order.
            return list2.size();
        }

        @Override
        public Object getItem(int position) {
            return list2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A row view is inflated only when no recycled view is offered, and its child views
            // are looked up again on every call.
            if (convertView == null) {
                convertView = inflater.inflate(
                        com.brabeno.app.R.layout.search_dining_card_right_item_layout, null);
            }

            TextView sort_tv = (TextView) convertView
                    .findViewById(com.brabeno.app.R.id.sort_tv);

            TextView number_tv = (TextView) convertView
                    .findViewById(com.brabeno.app.R.id.number_tv);

            TextView recharge_address_tv = (TextView) convertView
                    .findViewById(com.brabeno.app.R.id.recharge_address_tv);

            TextView before_money_tv = (TextView) convertView
                    .findViewById(com.brabeno.app.R.id.before_money_tv);

            TextView recharge_money_tv = (TextView) convertView
                    .findViewById(com.brabeno.app.R.id.recharge_money_tv);

            TextView after_money_tv = (TextView) convertView
                    .findViewById(com.brabeno.app.R.id.after_money_tv);

            TextView recharge_time_tv = (TextView) convertView
                    .findViewById(com.brabeno.app.R.id.recharge_time_tv);

            PersonConsumption personConsumption = list2.get(position);
            sort_tv.setText(personConsumption.getPersonName());
            number_tv.setText(personConsumption.getPersonNo());
            // A missing business name is shown as -- rather than left blank.
            recharge_address_tv.setText(personConsumption.getBusinessName()==null?"--":personConsumption.getBusinessName());
            // Amounts become text through string concatenation, so they appear in their default
            // string form.
            before_money_tv.setText(""+personConsumption.getBeforeMoney());
            recharge_money_tv.setText(""+personConsumption.getMoney());
            after_money_tv.setText(""+personConsumption.getAfterMoney());
            // recordTime is expected as a date and a time separated by a space. The date goes on
            // the first line and the time, in bold, on the second.
            String[] split = personConsumption.getRecordTime().split(" ");
            String tiem = " <font color='#000000'> "+split[0]+"<br/> <b>"+split[1]+"</b> </font>";
            // Html.fromHtml turns the font, br and b tags into styled text for the TextView.
            recharge_time_tv.setText(Html.fromHtml(tiem));

            return convertView;
        }
    }
    /**
     * 消费记录列表
     */
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            // The consumption list takes its rows from list1 and uses the left item layout.
            return list1.size();
        }

        @Override
        public Object getItem(int position) {
            return list1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(
                        com.brabeno.app.R.layout.search_dining_card_left_item_layout, null);
            }

            TextView sort_tv = (TextView) convertView
                    .findViewById(com.brabeno.app.R.id.sort_tv);

            TextView number_tv = (TextView) convertView
                    .findViewById(com.brabeno.app.R.id.number_tv);

            TextView pay_time_tv = (TextView) convertView
                    .findViewById(com.brabeno.app.R.id.pay_time_tv);

            TextView pay_money_tv = (TextView) convertView
                    .findViewById(com.brabeno.app.R.id.pay_money_tv);

            TextView residue_money_tv = (TextView) convertView
                    .findViewById(com.brabeno.app.R.id.residue_money_tv);

            TextView pay_address_tv = (TextView) convertView
                    .findViewById(com.brabeno.app.R.id.pay_address_tv);

            TextView tv_machine_num = (TextView) convertView
                    .findViewById(R.id.tv_machine_num);

            PersonConsumption personConsumption = list1.get(position);
            sort_tv.setText(personConsumption.getPersonName());
            number_tv.setText(personConsumption.getPersonNo());
            // Unlike the recharge list, this list shows the record time as one plain string.
            pay_time_tv.setText(personConsumption.getRecordTime());
            pay_money_tv.setText(""+personConsumption.getMoney());
            residue_money_tv.setText(""+personConsumption.getAfterMoney());
            pay_address_tv.setText(personConsumption.getBusinessName()==null?"--":personConsumption.getBusinessName());
            // The window number becomes text through concatenation, like the amounts.
            tv_machine_num.setText(""+personConsumption.getWindowNo());

            return convertView;
        }

    }
}
