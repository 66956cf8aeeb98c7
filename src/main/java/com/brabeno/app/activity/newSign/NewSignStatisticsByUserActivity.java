/*
 * Shows one user's sign records for a period in two tabs whose meaning depends on the dataType
 * extra: 1 and 2 form one pair, 3 and 4 the other. onCreate reads the extras, builds the title,
 * the tabs, the summary texts and both lists, then calls onRefresh for the first page. Switching
 * tabs moves dataType to that tab's member of its pair and refreshes, and pulls on either list go
 * through onRefresh or onLoadMore into getCardList. The request callback uses the shared fields
 * tab, currentPage, totalPage, isRefresh and isLoadMore to decide which list gets the rows,
 * whether they replace or extend it, and which adapter redraws.
 */
package com.brabeno.app.activity.newSign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.MapSelectActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.SignRecordStatistics;
import com.brabeno.app.model.SignStatistics;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**  个人考勤记录
 */
public class NewSignStatisticsByUserActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tv_title2;
    @Bind(R.id.right_text)
    TextView right_text;

    /**
     * Period summary passed in by the caller. Its userId and type go into every request and its
     * counters fill the summary texts; initTitle reads it without a null check, so the extra must
     * be present.
     */
    private SignStatistics signStatistics;
    /**
     * First tab uses 1 or 3 and second tab 2 or 4; it is sent as the dataType query parameter.
     * With the default 0 no pair matches, so the tab captions and summary texts are not set.
     */
    private int dataType;
    /**
     * Sent unchanged as the signId query parameter on every page request.
     */
    private String signId;
    private MyCalendarDialog canlendarDialog;
    private MyCalendarDialog cDialog;

    private Context mContext;
    private LayoutInflater inflater;

    private TabHost tabHost;
    private TextView tabButton1, tabButton2;
    /**
     * 0 while the first tab is selected and 1 for the second. The callback reads it when the
     * response arrives to pick the list, list view and adapter to update.
     */
    private int tab = 0;

    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.tv5)
    TextView tv5;
    @Bind(R.id.tv6)
    TextView tv6;

    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;
    /**
     * Reads list1 directly, so it shows whatever the callback last put there once
     * notifyDataSetChanged runs.
     */
    MyAdapter1 adapter1;
    /**
     * Rows of the first tab: replaced on refresh and appended to on load-more.
     */
    private List<SignRecordStatistics> list1 = new ArrayList<SignRecordStatistics>();

    @Bind(R.id.listview2)
    XSwipeMenuListView listview2;
    MyAdapter2 adapter2;
    /**
     * Rows of the second tab, handled the same way as list1.
     */
    private List<SignRecordStatistics> list2 = new ArrayList<SignRecordStatistics>();

    /**
     * Starts at 1, is reset to 1 by onRefresh, advanced before a load-more, overwritten by the
     * server's curPage and stepped back by one when a load-more returns nothing or fails.
     */
    private int currentPage = 1;       //当前页码
    private int pageSize = 0;          //每页的数目
    /**
     * Taken from the last good response. It starts at 0, so a load-more before the first response
     * is treated as already on the last page.
     */
    private int totalPage = 0;         //页码总数
    /**
     * Set by onRefresh and onLoadMore and cleared by whichever callback branch handles the reply;
     * the pair decides whether new rows replace or extend the list.
     */
    private boolean isRefresh = false; //正在刷新
    private boolean isLoadMore = false; //正在加载更多

    /**
     * The order matters: extras are read before the init methods use them, and initViews creates
     * both adapters before onRefresh's reply can notify them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_sign_statistics_by_user_layout);
        // Fills the @Bind fields through the generated binder; everything below reads them.
        ButterKnife.bind(this);

        signStatistics = (SignStatistics) getIntent().getSerializableExtra("signStatistics");
        // Falls back to 0 when the caller supplies no dataType.
        dataType = getIntent().getIntExtra("dataType", 0);
        signId = getIntent().getStringExtra("signId");


        // The inflater is shared by the tab indicators and both adapters' row views.
        mContext = this;
        inflater = LayoutInflater.from(mContext);

        initTitle();
        initTab();
        initViews();
        onRefresh();
    }

    /**
     * Shows the back button and the user's name in white, routes the back button to onClick and
     * labels the period.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText(signStatistics.getName());
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);

        tv_title2.setTextColor(Color.WHITE);
        // Period types 0 to 3 each get their own label; any other type leaves the label as
        // inflated.
        switch (signStatistics.getType()) {
            case 0:
                tv_title2.setText("本年");
                break;
            case 1:
                tv_title2.setText("本月");
                break;
            case 2:
                tv_title2.setText("本周");
                break;
            case 3:
                tv_title2.setText("今日");
                break;
        }

        // The summary action is kept hidden, and a view that is GONE receives no taps, so the
        // listeners set below are not reached.
        right_text.setVisibility(View.GONE);

        right_text.setOnClickListener(this);
        right_text.setText("汇总");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14f);
        right_text.setOnClickListener(this);
    }

    /**
     * Builds two indicators from the same tab layout and adds them to the tab host, the first
     * styled as selected with white text and a coloured underline.
     */
    private void initTab() {
        RelativeLayout layout1 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        layout1.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView) layout1.findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) layout1.findViewById(R.id.tv_tab_bottom_text);
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));


        RelativeLayout layout2 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        layout2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView) layout2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) layout2.findViewById(R.id.tv_tab_bottom_text);
        // Captions follow the dataType pair; for any other value both captions stay as inflated.
        if (dataType == 1 || dataType == 2) {
            tabButton1.setText("迟到");
            tabButton2.setText("早退");
        } else if (dataType == 3 || dataType == 4) {
            tabButton1.setText("早到");
            tabButton2.setText("晚退");
        }
        // The second tab starts unselected: fully transparent underline and half-transparent white
        // text.
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup must run before addTab when the TabHost is found with findViewById rather than
        // hosted by a TabActivity.
        tabHost.setup();
        // The listener below compares against the ids tab1 and tab2; the tab contents are the
        // linear1 and linear2 containers.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(layout1).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(layout2).setContent(R.id.linear2));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Swaps the selected styling, records the tab index and moves dataType within its
                // pair; for example dataType 2 becomes 1 when the first tab is chosen, and 3
                // becomes 4 when the second one is.
                if (tabId.equals("tab1")) {
                    tab = 0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));

                    // Values outside 1 to 4 pass through both tests unchanged.
                    if (dataType == 1 || dataType == 2) {
                        dataType = 1;
                    }

                    if (dataType == 3 || dataType == 4) {
                        dataType = 3;
                    }

                } else {
                    tab = 1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));

                    if (dataType == 1 || dataType == 2) {
                        dataType = 2;
                    }

                    if (dataType == 3 || dataType == 4) {
                        dataType = 4;
                    }
                }

                // Reloads from page 1 with the new dataType; the reply lands in the list chosen by
                // tab.
                onRefresh();
            }
        });
    }

    /**
     * Fills the two summary lines from signStatistics and enables pull-to-refresh and pull-to-load
     * on both lists.
     */
    private void initViews() {
        if (dataType == 1 || dataType == 2) {
            tv1.setText("迟早:" + signStatistics.getLate() + "次,");
            tv2.setText("总计:" + signStatistics.getLateTotal() + "分钟,");
            // The count is tested first so the average never divides by zero; a count of 0 shows a
            // fixed zero average. Otherwise the quotient is wrapped in a BigDecimal and shown with
            // two decimals, rounded half up.
            if (signStatistics.getLate() > 0) {
                tv3.setText("平均:" + new BigDecimal(signStatistics.getLateTotal() / signStatistics.getLate()).setScale(2, RoundingMode.HALF_UP) + "分钟/次");
            } else {
                tv3.setText("平均:0分钟/次");
            }

            tv4.setText("早退:" + signStatistics.getEarly() + "次,");
            tv5.setText("总计:" + signStatistics.getEarlyTotal() + "分钟,");
            if (signStatistics.getEarly() > 0) {
                tv6.setText("平均:" + new BigDecimal(signStatistics.getEarlyTotal() / signStatistics.getEarly()).setScale(2, RoundingMode.HALF_UP) + "分钟/次");
            } else {
                tv6.setText("平均:0分钟/次");
            }
        } else if (dataType == 3 || dataType == 4) {
            // This pair shows the early-arrival and late-leave figures from the normal-in and
            // normal-out fields, with the same zero-count guard.
            tv1.setText("早到30分钟以上:" + signStatistics.getNormalIn() + "次,");
            tv2.setText("总计:" + signStatistics.getNormalInTotal() + "分钟,");
            if (signStatistics.getNormalIn() > 0) {
                tv3.setText("平均:" + new BigDecimal(signStatistics.getNormalInTotal() / signStatistics.getNormalIn()).setScale(2, RoundingMode.HALF_UP) + "分钟/次");
            } else {
                tv3.setText("平均:0分钟/次");
            }

            tv4.setText("晚退30分钟以上:" + signStatistics.getNormalOut() + "次,");
            tv5.setText("总计:" + signStatistics.getNormalOutTotal() + "分钟,");
            if (signStatistics.getNormalOut() > 0) {
                tv6.setText("平均:" + new BigDecimal(signStatistics.getNormalOutTotal() / signStatistics.getNormalOut()).setScale(2, RoundingMode.HALF_UP) + "分钟/次");
            } else {
                tv6.setText("平均:0分钟/次");
            }
        }

        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);

        /**
         * 设置可下拉刷新
         * 重写 onRefresh()方法
         */
        listview1.setPullRefreshEnable(true);

        /**
         * 设置可上啦翻页
         * 重写 onLoadMore()方法
         */
        listview1.setPullLoadEnable(true);

        // Both lists report to this activity, so onRefresh and onLoadMore cannot tell which list
        // was pulled; tab decides which one the reply updates.
        listview1.setXListViewListener(this);

        // Adapters are created here, before the first onRefresh, because the response callback
        // calls notifyDataSetChanged on them.
        adapter1 = new MyAdapter1();
        listview1.setAdapter(adapter1);

        listview2 = (XSwipeMenuListView) findViewById(R.id.listview2);

        /**
         * 设置可下拉刷新
         * 重写 onRefresh()方法
         */
        listview2.setPullRefreshEnable(true);

        /**
         * 设置可上啦翻页
         * 重写 onLoadMore()方法
         */
        listview2.setPullLoadEnable(true);

        listview2.setXListViewListener(this);

        adapter2 = new MyAdapter2();
        listview2.setAdapter(adapter2);
    }

    @Override
    public void onClick(View v) {
        // NormalActivity sees the click first; this class only adds closing the screen for the
        // back button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                 finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the progress indicator, then sends an asynchronous GET for one page of this user's
     * records. The caller must set isRefresh or isLoadMore first, since the callback uses them to
     * choose between replacing and appending rows.
     */
    private void getCardList(int page) {
        showProcess();

        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", signStatistics.getUserId());
        // AppConstants.TOKENINFO is dereferenced here, so a token must already be stored before
        // any page is requested.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", "" + page); //页码
        params.addQueryStringParameter("type", "" + signStatistics.getType());
        params.addQueryStringParameter("dataType", "" + dataType);
        params.addQueryStringParameter("signId", signId);
        // The shared HttpUtils from HttpTools delivers the callbacks below; they update views
        // directly.
        HttpUtils http = HttpTools.getHttpUtils();

        http.send(HttpRequest.HttpMethod.GET,
                "http://server.example:8080/api/sign/record/byUser",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        // The indicator is hidden first so every branch below, including the
                        // catch, leaves it closed.
                        stopProcess();
                        try {
                            // A body is used only when code is 200 and a body key exists; any
                            // other reply shows the server message and is reset like an empty
                            // page.
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                JSONObject jsonObject = obj.getJSONObject("body");

                                // Paging state comes from the server, so currentPage follows the
                                // reported curPage rather than the number requested.
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                currentPage = jsonObject.getInt("curPage");

                                // A null or empty list falls into the else branch below, which
                                // handles it like a page with no rows.
                                List<SignRecordStatistics> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), SignRecordStatistics.class);

                                if (userList != null && userList.size() > 0) {
                                    // Refresh replaces the tab's rows and load-more appends them;
                                    // each branch also stops that list's spinner and clears its
                                    // flag.
                                    if (isRefresh) {
                                        if (tab == 0) {
                                            list1.clear();
                                            list1.addAll(userList);
                                            listview1.stopRefresh();
                                            isRefresh = false;
                                        } else if (tab == 1) {
                                            list2.clear();
                                            list2.addAll(userList);
                                            listview2.stopRefresh();
                                            isRefresh = false;
                                        }
                                    }
                                    if (isLoadMore) {
                                        if (tab == 0) {
                                            list1.addAll(userList);
                                            listview1.stopLoadMore();
                                            isLoadMore = false;
                                        } else if (tab == 1) {
                                            list2.addAll(userList);
                                            listview2.stopLoadMore();
                                            isLoadMore = false;
                                        }
                                    }

                                    // Only the adapter of the current tab is told to redraw.
                                    if (tab == 0) {
                                        adapter1.notifyDataSetChanged();
                                    } else if (tab == 1) {
                                        adapter2.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty page on refresh empties the list. On load-more
                                    // currentPage is stepped back by one, for example from 3 to 2,
                                    // so the next pull asks for the same page again.
                                    if (isRefresh) {
                                        if (tab == 0) {
                                            list1.clear();
                                            listview1.stopRefresh();
                                            isRefresh = false;
                                        } else if (tab == 1) {
                                            list2.clear();
                                            listview2.stopRefresh();
                                            isRefresh = false;
                                        }
                                    }
                                    if (isLoadMore) {
                                        if (tab == 0) {
                                            currentPage--;
                                            listview1.stopLoadMore();
                                            isLoadMore = false;
                                        } else if (tab == 1) {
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
                                // Shows the server's message and then runs the same reset as an
                                // empty page.
                                showCustomToast(obj.optString("message"));
                                if (isRefresh) {
                                    if (tab == 0) {
                                        list1.clear();
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                    } else if (tab == 1) {
                                        list2.clear();
                                        listview2.stopRefresh();
                                        isRefresh = false;
                                    }
                                }
                                if (isLoadMore) {
                                    if (tab == 0) {
                                        currentPage--;
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                    } else if (tab == 1) {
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
                            // Any exception while parsing reaches here; the list is reset the same
                            // way as an empty page and a generic error toast follows.
                            if (isRefresh) {
                                if (tab == 0) {
                                    list1.clear();
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                } else if (tab == 1) {
                                    list2.clear();
                                    listview2.stopRefresh();
                                    isRefresh = false;
                                }
                            }
                            if (isLoadMore) {
                                if (tab == 0) {
                                    currentPage--;
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                } else if (tab == 1) {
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
                        if (isRefresh) {
                            if (tab == 0) {
                                list1.clear();
                                listview1.stopRefresh();
                                isRefresh = false;
                            } else if (tab == 1) {
                                list2.clear();
                                listview2.stopRefresh();
                                isRefresh = false;
                            }
                        }

                        if (isLoadMore) {
                            if (tab == 0) {
                                currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            } else if (tab == 1) {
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
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        currentPage = 1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
            listview2.stopRefresh();
            isRefresh = false;
        } else {
            getCardList(currentPage);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                listview2.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                currentPage++;
                getCardList(currentPage);
            }
        }
    }

    /**
     * Renders the rows of list1, using the position as the item id.
     */
    class MyAdapter1 extends BaseAdapter{

        @Override
        public int getCount() {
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are recycled, so each text set below replaces the previous row's, and any text
            // this method does not set for a row keeps its old value.
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.new_sign_statistics_by_user_item_layout, null);
            }

            TextView sign_time1 =(TextView)convertView.findViewById(R.id.sign_time1);
            TextView sign_name1 =(TextView)convertView.findViewById(R.id.sign_name1);
            TextView sign_name2 =(TextView)convertView.findViewById(R.id.sign_name2);
            TextView sign_state =(TextView)convertView.findViewById(R.id.sign_state);
            TextView sign_time2 =(TextView)convertView.findViewById(R.id.sign_time2);
            TextView sign_address =(TextView)convertView.findViewById(R.id.sign_address);

            // The row's record supplies all texts; getRecord is read without a null check, so
            // every row must carry one.
            final SignRecordStatistics signRecordStatistics = list1.get(position);

            Date date = null;

            try {
                // signTime must match yyyy-MM-dd HH:mm:ss; on a ParseException only the stack
                // trace is printed and the date text is not set.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                date = sdf.parse(signRecordStatistics.getRecord().getSignTime());
                sign_time1.setText(TimeUtils.getDateStringByDate(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            sign_name1.setText(signRecordStatistics.getName());

            // Type 1 is a clock-in, shown in red with its minutes when result is 1; type 2 is a
            // clock-out, red with minutes when result is 2; otherwise green. Other record types
            // set neither text.
            if (signRecordStatistics.getRecord().getType() == 1) {
                sign_name2.setText("上班签到");
                if (signRecordStatistics.getRecord().getResult() == 1) {
                    sign_state.setText("迟到(" + signRecordStatistics.getRecord().getIntervalMin() + "分钟)");
                    sign_state.setTextColor(0xffff0000);
                } else {
                    sign_state.setText("正常签到");
                    sign_state.setTextColor(0xff00ff00);
                }
            } else if (signRecordStatistics.getRecord().getType() == 2) {
                sign_name2.setText("下班签退");
                if (signRecordStatistics.getRecord().getResult() == 2) {
                    sign_state.setText("早退(" + signRecordStatistics.getRecord().getIntervalMin() + "分钟)");
                    sign_state.setTextColor(0xffff0000);
                } else {
                    sign_state.setText("正常签到");
                    sign_state.setTextColor(0xff00ff00);
                }
            }
            // Parses signTime again to show the time of day, with the same pattern and failure
            // handling.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                date  = sdf.parse(signRecordStatistics.getRecord().getSignTime());
                sign_time2.setText(TimeUtils.getHMSStringByDate(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String address = signRecordStatistics.getRecord().getAddress();
            boolean inValid = signRecordStatistics.getRecord().isValid();

            // Both branches prefix the address with a red span holding the distance in metres and
            // differ only in the in-range or out-of-range wording chosen by isValid; for example
            // distance 120 with isValid false puts the out-of-range text with 120 before the
            // address.
            if(!inValid){
                address = "<font color=red> (范围外"+ signRecordStatistics.getRecord().getDistance()+"米)</font>"+address;
            }else{
                address = "<font color=red> (范围内"+ signRecordStatistics.getRecord().getDistance()+"米)</font>"+address;
            }

            // fromHtml turns the font tag into coloured text; the address itself is parsed as HTML
            // too.
            sign_address.setText(Html.fromHtml(address));
            // Tapping the address opens MapSelectActivity at the record's latitude and longitude,
            // titled with the user's name and passing type 1.
            sign_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,MapSelectActivity.class);
                    intent.putExtra("title",signStatistics.getName());
                    intent.putExtra("la",signRecordStatistics.getRecord().getLatitude());
                    intent.putExtra("lo",signRecordStatistics.getRecord().getLongitude());
                    intent.putExtra("type", 1);//有marker
                    context.startActivity(intent);
                }
            });


            return convertView;
        }
    }

    /**
     * Renders the rows of list2, the second tab, exactly as MyAdapter1 does for list1; a change to
     * one getView should be mirrored in the other.
     */
    class MyAdapter2 extends BaseAdapter{

        @Override
        public int getCount() {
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            if(convertView == null) {
                convertView = inflater.inflate(R.layout.new_sign_statistics_by_user_item_layout, null);
            }

            TextView sign_time1 =(TextView)convertView.findViewById(R.id.sign_time1);
            TextView sign_name1 =(TextView)convertView.findViewById(R.id.sign_name1);
            TextView sign_name2 =(TextView)convertView.findViewById(R.id.sign_name2);
            TextView sign_state =(TextView)convertView.findViewById(R.id.sign_state);
            TextView sign_time2 =(TextView)convertView.findViewById(R.id.sign_time2);
            TextView sign_address =(TextView)convertView.findViewById(R.id.sign_address);

            // Reads from list2, so positions refer to the second tab's rows.
            final SignRecordStatistics signRecordStatistics = list2.get(position);

            Date date = null;

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                date = sdf.parse(signRecordStatistics.getRecord().getSignTime());
                sign_time1.setText(TimeUtils.getDateStringByDate(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            sign_name1.setText(signRecordStatistics.getName());

            // Same rule as the first tab: clock-in is red when result is 1, clock-out is red when
            // result is 2, otherwise green.
            if (signRecordStatistics.getRecord().getType() == 1) {
                sign_name2.setText("上班签到");
                if (signRecordStatistics.getRecord().getResult() == 1) {
                    sign_state.setText("迟到(" + signRecordStatistics.getRecord().getIntervalMin() + "分钟)");
                    sign_state.setTextColor(0xffff0000);
                } else {
                    sign_state.setText("正常签到");
                    sign_state.setTextColor(0xff00ff00);
                }
            } else if (signRecordStatistics.getRecord().getType() == 2) {
                sign_name2.setText("下班签退");
                if (signRecordStatistics.getRecord().getResult() == 2) {
                    sign_state.setText("早退(" + signRecordStatistics.getRecord().getIntervalMin() + "分钟)");
                    sign_state.setTextColor(0xffff0000);
                } else {
                    sign_state.setText("正常签到");
                    sign_state.setTextColor(0xff00ff00);
                }
            }
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                date  = sdf.parse(signRecordStatistics.getRecord().getSignTime());
                sign_time2.setText(TimeUtils.getHMSStringByDate(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String address = signRecordStatistics.getRecord().getAddress();
            boolean inValid = signRecordStatistics.getRecord().isValid();

            // Prefixes the distance and range wording exactly as in MyAdapter1.
            if(!inValid){
                address = "<font color=red> (范围外"+ signRecordStatistics.getRecord().getDistance()+"米)</font>"+address;
            }else{
                address = "<font color=red> (范围内"+ signRecordStatistics.getRecord().getDistance()+"米)</font>"+address;
            }

            sign_address.setText(Html.fromHtml(address));
            // Opens the same map screen as the first tab, using this row's coordinates.
            sign_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,MapSelectActivity.class);
                    intent.putExtra("title",signStatistics.getName());
                    intent.putExtra("la",signRecordStatistics.getRecord().getLatitude());
                    intent.putExtra("lo",signRecordStatistics.getRecord().getLongitude());
                    intent.putExtra("type", 1);//有marker
                    context.startActivity(intent);
                }
            });


            return convertView;
        }
    }
}
