/*
 * Shows platform transaction data in two tabs: per-module totals in list1/listview1 and paged user
 * payment records in list2/listview2. Every filter change goes through onRefresh, which resets the
 * page to 1, sets isRefresh and calls getMyBillList. Filter changes are a tab switch, the search
 * key, a receiver/payer/all radio, or picking or resetting a date. onLoadMore raises currentPage,
 * sets isLoadMore and calls the same request. One GET returns both payViewList and list. The
 * callback reads the shared tab, isRefresh and isLoadMore fields to pick the list to replace or
 * append, and rolls currentPage back when a load-more brings nothing. The module chosen from the
 * title action sheet only affects the next request.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.Administrator.mybill.MyBillDetailActivity;
import com.brabeno.app.activity.Administrator.mybill.UserPayRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.UserPayViewStatistics;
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
 * 平台交易流水
 */
public class PlatformConsumptionActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * These fields are assigned by the generated binder in the same package, which is why none of
     * them are private.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.R.id.listview1)
    XSwipeMenuListView listview1;
    @Bind(com.brabeno.app.R.id.listview2)
    XSwipeMenuListView listview2;
    /**
     * Despite its name this is the search text box; its text is sent as the search parameter.
     */
    @Bind(R.id.et_search)
    EditText mIvSearch;
    @Bind(com.brabeno.app.R.id.radiogroup)
    RadioGroup radiogroup;


    @Bind(R.id.right_text)
    TextView right_text;
    /**
     * Bound from the io.rong.imkit R id, matching the binder.
     */
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;
    @Bind(com.brabeno.app.R.id.tv_tab_1)
    RadioButton tv_tab_1;
    @Bind(com.brabeno.app.R.id.tv_tab_2)
    RadioButton tv_tab_2;
    @Bind(com.brabeno.app.R.id.tv_tab_3)
    RadioButton tv_tab_3;

    /**
     * Held so the adapters and initTab can inflate rows and tab indicators without repeated
     * lookups.
     */
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Besides selecting the screen, this decides which list, list view and adapter the network
     * callback touches; any response arriving after a switch fills the newly selected tab.
     */
    private int tab = 0; //0是平台，1是用户
    /**
     * list1 feeds LeftAdapter and list2 feeds RightAdapter. Each response parses data for both,
     * but only the list for the current tab is changed.
     */
    private List<UserPayViewStatistics> list1 = new ArrayList<>();//数据集合
    private List<UserPayRecord> list2 = new ArrayList<UserPayRecord>();
    /**
     * Page numbers start at 1. After a successful reply this takes the server's curPage, and it is
     * decremented when a load-more fails or returns nothing.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Compared with currentPage in onLoadMore. It is 0 until the first successful reply, so
     * load-more before then reports the last page (1 >= 0).
     */
    private int totalPage = 0;
    /**
     * Set just before a request; the callback reads them to choose between replacing and
     * appending, then clears the one it handled.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Sent as the query parameter on every request. reSetRadioButton sets it to -1 when a date is
     * picked.
     */
    private int type = 2;//0：收方，1：付方，2：全部

    private TabHost tabHost;
    private TextView tabButton1, tabButton2;
    LeftAdapter adapter1;
    RightAdapter adapter2;
    /**
     * Kept in fields so each dialog's own listener can dismiss it after a choice.
     */
    private MyCalendarDialog cDialog, canlendarDialog;

    /**
     * Labels for the module action sheet. A position maps to source 0 for position 0 and to 11
     * through 16 for positions 1 through 6 in onClick.
     */
    private String[] sourceString = {"不限", "文献共享", "餐饮", "顺车", "卧具用品", "空调房", "能耗充值"};
    /**
     * 0 means no module filter: getMyBillList then omits the source parameter.
     */
    private int source = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks views up in it.
        setContentView(com.brabeno.app.R.layout.platform_consumption_layout);
        ButterKnife.bind(this);
        // The context and inflater are set before initTab and initViews, which both inflate with
        // them.
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        initTitle();
        initTab();
        initViews();
        // Starts the first load with the default filters: tab 0, type 2, source 0, empty dates and
        // search.
        onRefresh();
    }

    private void initTitle() {
        // right_text gets its label and click handler here but starts as GONE, so the module sheet
        // opens only once it is shown.
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("平台交易流水");
        titleTxt.setTextColor(0xffffffff);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("所有模块");
        right_text.setTextColor(0xffffffff);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    private void initTab() {
        // Each tab indicator is inflated from the same layout, holding a label and a bottom line.
        // Selected means white text with a yellow line; unselected means white text at half alpha
        // (#80) with a transparent line.
        RelativeLayout layout1 = (RelativeLayout) inflater.inflate(com.brabeno.app.R.layout.paper_tab_layout, null);
        layout1.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView) layout1.findViewById(com.brabeno.app.R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) layout1.findViewById(com.brabeno.app.R.id.tv_tab_bottom_text);
        tabButton1.setText("模块交易统计");
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));
        RelativeLayout layout2 = (RelativeLayout) inflater.inflate(com.brabeno.app.R.layout.paper_tab_layout, null);
        layout2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView) layout2.findViewById(com.brabeno.app.R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) layout2.findViewById(com.brabeno.app.R.id.tv_tab_bottom_text);
        tabButton2.setText("用户交易流水");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
        tabHost = (TabHost) findViewById(com.brabeno.app.R.id.tabhost);
        // setup() is required before addTab when the TabHost is found with findViewById rather
        // than supplied by a TabActivity.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(layout1).setContent(com.brabeno.app.R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(layout2).setContent(com.brabeno.app.R.id.linear2));
        // The two final line views are captured by this listener so it can restyle both indicators
        // on each switch.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Only "tab1" selects the module tab; any other id is treated as the user tab.
                if (tabId.equals("tab1")) {
                    tab = 0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    tab = 1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                }
                // Refetches on every switch because the callback only updates the list of the
                // current tab. The other tab keeps whatever it last held.
                onRefresh();
            }
        });
    }

    private void initViews() {

        // Looks up the same view the binder already set, leaving the field unchanged.
        listview1 = (XSwipeMenuListView) this.findViewById(com.brabeno.app.R.id.listview1);
        listview1.setPullRefreshEnable(true);
        // The module list only pulls to refresh; listview2 below also loads further pages.
        listview1.setPullLoadEnable(false);
        // Both lists share this activity as listener, so onRefresh and onLoadMore cannot tell
        // which list fired and rely on tab instead.
        listview1.setXListViewListener(PlatformConsumptionActivity.this);
        adapter1 = new LeftAdapter();
        listview1.setAdapter(adapter1);

        listview2 = (XSwipeMenuListView) this.findViewById(com.brabeno.app.R.id.listview2);
        listview2.setPullRefreshEnable(true);
        listview2.setPullLoadEnable(true);
        listview2.setXListViewListener(PlatformConsumptionActivity.this);
        adapter2 = new RightAdapter();
        listview2.setAdapter(adapter2);

        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the record through the parent view, then opens the bill detail screen
                // keyed by its outTradeNo.
                UserPayRecord userPayRecord = (UserPayRecord) parent.getItemAtPosition(position);
                Intent intent = new Intent(PlatformConsumptionActivity.this, MyBillDetailActivity.class);
                intent.putExtra("outTradeNo", userPayRecord.getOutTradeNo());
                startActivity(intent);
            }
        });


        /**
         * 设置输入监听
         */
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard search action triggers a query. Returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before refreshing so the results are visible.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                    return true;
                }
                return false;
            }
        });

        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                View checkView = PlatformConsumptionActivity.this.findViewById(checkedId);
                // isPressed separates user taps from programmatic check changes, so the setChecked
                // calls here and in reSetRadioButton do not start extra refreshes.
                if (checkView.isPressed()) {
                    switch (checkedId) {
                        default:
                            break;
                        case com.brabeno.app.R.id.tv_tab_1:
                            tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
                            tv_tab_2.setTextColor(Color.parseColor("#333333"));
                            tv_tab_3.setTextColor(Color.parseColor("#333333"));
                            tv_tab_1.setChecked(true);
                            tv_tab_2.setChecked(false);
                            tv_tab_3.setChecked(false);
                            // Choosing a direction clears both dates, so the direction and date
                            // filters never apply together. For example, tapping tv_tab_2 sends
                            // query=1 with no startTime or endTime.
                            tv_start_time2.setText("");
                            tv_end_time2.setText("");
                            type = 0;
                            onRefresh();
                            break;
                        case com.brabeno.app.R.id.tv_tab_2:
                            tv_tab_1.setTextColor(Color.parseColor("#333333"));
                            tv_tab_2.setTextColor(Color.parseColor("#ffffff"));
                            tv_tab_3.setTextColor(Color.parseColor("#333333"));
                            tv_tab_1.setChecked(false);
                            tv_tab_2.setChecked(true);
                            tv_tab_3.setChecked(false);
                            tv_start_time2.setText("");
                            tv_end_time2.setText("");
                            type = 1;
                            onRefresh();
                            break;
                        case com.brabeno.app.R.id.tv_tab_3:
                            tv_tab_1.setTextColor(Color.parseColor("#333333"));
                            tv_tab_2.setTextColor(Color.parseColor("#333333"));
                            tv_tab_3.setTextColor(Color.parseColor("#ffffff"));
                            tv_tab_1.setChecked(false);
                            tv_tab_2.setChecked(false);
                            tv_tab_3.setChecked(true);
                            tv_start_time2.setText("");
                            tv_end_time2.setText("");
                            type = 2;
                            onRefresh();
                            break;
                    }
                }
            }
        });

        // Both date fields route through onClick to pickDate.
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
    }


    /**
     * Renders list1 rows. A recycled row is reused, but its child views are looked up again on
     * every call.
     */
    class LeftAdapter extends BaseAdapter {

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
            if (convertView == null) {
                convertView = inflater.inflate(com.brabeno.app.R.layout.platform_left_item_layout, null);
            }
            TextView pay_source_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.pay_source_tv);
            TextView pay_count_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.pay_count_tv);
            TextView pay_money_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.pay_money_tv);
            TextView pay_weixin_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.pay_weixin_tv);
            TextView pay_alipy_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.pay_alipy_tv);

            UserPayViewStatistics payViewStatistics = list1.get(position);
            // The empty-string concatenation turns the number into text, so setText(CharSequence)
            // is used rather than the int overload, which would treat it as a resource id.
            pay_count_tv.setText(payViewStatistics.getCount() + "");
            pay_money_tv.setText(payViewStatistics.getPayments());
            // Shows amount and count as one string; for example, WeChat total 12.5 over 3 payments
            // reads "12.5/3".
            pay_weixin_tv.setText(payViewStatistics.getWepay() + "/" + payViewStatistics.getWepayCount());
            pay_alipy_tv.setText(payViewStatistics.getAlipay() + "/" + payViewStatistics.getAlipayCount());
            // Source codes 11 through 16 get a module label; any other code, including 0, shows
            // the "所有" default.
            String sourceValue = "所有";
            int source = payViewStatistics.getSource();
            if (source == 11) {
                sourceValue = "文献共享";
            } else if (source == 12) {
                sourceValue = "餐饮";
            } else if (source == 13) {
                sourceValue = "通勤车";
            } else if (source == 14) {
                sourceValue = "卧具用品";
            } else if (source == 15) {
                sourceValue = "空调房";
            } else if (source == 16) {
                sourceValue = "能耗充值";
            }
            pay_source_tv.setText(sourceValue);
            return convertView;
        }
    }


    /**
     * 适配器
     */
    class RightAdapter extends BaseAdapter {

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
            if (convertView == null) {
                convertView = inflater.inflate(com.brabeno.app.R.layout.platform_right_item_layout, null);
            }
            TextView pay_time_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.pay_time_tv);
            TextView pay_source_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.pay_source_tv);
            TextView pay_order_number_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.pay_order_number_tv);
            TextView pay_money_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.pay_money_tv);
            TextView pay_out_user = (TextView) convertView.findViewById(com.brabeno.app.R.id.pay_out_user);
            TextView pay_in_user = (TextView) convertView.findViewById(com.brabeno.app.R.id.pay_in_user);

            UserPayRecord userPayRecord = list2.get(position);
            pay_time_tv.setText(userPayRecord.getPayTime());
            String sourceValue = "所有";
            // Uses the same source-code-to-label mapping as LeftAdapter.
            int source = userPayRecord.getSource();
            if (source == 11) {
                sourceValue = "文献共享";
            } else if (source == 12) {
                sourceValue = "餐饮";
            } else if (source == 13) {
                sourceValue = "通勤车";
            } else if (source == 14) {
                sourceValue = "卧具用品";
            } else if (source == 15) {
                sourceValue = "空调房";
            } else if (source == 16) {
                sourceValue = "能耗充值";
            }
            pay_source_tv.setText(sourceValue);
            pay_order_number_tv.setText(userPayRecord.getOrderNo());
            // The concatenation keeps setText on the text overload, as in LeftAdapter.
            pay_money_tv.setText(userPayRecord.getAmount() + "");
            // A missing payer or payee name is shown as "--" instead of an empty cell.
            pay_out_user.setText(userPayRecord.getNickName() == null ? "--" : userPayRecord.getNickName());
            pay_in_user.setText(userPayRecord.getPayeeName() == null ? "--" : userPayRecord.getPayeeName());
            return convertView;
        }
    }

    /**
     * Unchecks all three direction radios and sets type to -1, so after a date pick the request
     * carries query=-1. These programmatic changes do not trigger the radio listener's refresh,
     * because isPressed is false.
     */
    private void reSetRadioButton() {
        tv_tab_1.setTextColor(Color.parseColor("#333333"));
        tv_tab_2.setTextColor(Color.parseColor("#333333"));
        tv_tab_3.setTextColor(Color.parseColor("#333333"));
        tv_tab_1.setChecked(false);
        tv_tab_2.setChecked(false);
        tv_tab_3.setChecked(false);
        type = -1;
    }

    @Override
    public void onClick(View v) {
        // Runs the base class handling first. The whole switch is skipped when
        // UIUtil.isFastDoubleClick() reports true.
        super.onClick(v);
        if (!UIUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.left_button:
                    finish();
                    break;
                case R.id.right_text:
                    // Opens the module action sheet. The choice only sets source and the label; no
                    // refresh starts here.
                    new AlertView("选择模块", null, "取消", null, sourceString,
                            this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 0:
                                    source = 0;
                                    right_text.setText("不限");
                                    break;
                                case 1:
                                    // For example, picking position 3 sets source 13, so the next
                                    // request adds source=13.
                                    source = 11;
                                    right_text.setText("文献共享");
                                    break;
                                case 2:
                                    source = 12;
                                    right_text.setText("餐饮");
                                    break;
                                case 3:
                                    source = 13;
                                    right_text.setText("顺车");
                                    break;
                                case 4:
                                    source = 14;
                                    right_text.setText("卧具用品");
                                    break;
                                case 5:
                                    source = 15;
                                    right_text.setText("空调房");
                                    break;
                                case 6:
                                    source = 16;
                                    right_text.setText("能耗充值");
                                    break;
                            }
                        }
                    }).show();
                    break;
                case R.id.tv_start_time2:
                    // Both date fields pass true, so the dialog shown from here always includes
                    // the reset action.
                    pickDate(v.getId(), true);
                    break;
                case R.id.tv_end_time2:
                    pickDate(v.getId(), true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 查询用户账单列表
     */
    private void getMyBillList(String start, String end, int page, String search) {
        // Builds the GET query and sends it, with the progress shown here and closed in both
        // callbacks. userId and tokenId come from AppConstants.TOKENINFO, and curPage and query
        // are always sent. source, startTime, endTime and search are added only when set. For
        // example, page 2, source 12, no dates, search "abc" and type 2 give
        // curPage=2&source=12&search=abc&query=2 plus the two identity values.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", page + "");
        if (source != 0) {
            params.addQueryStringParameter("source", source + "");
        }
        if (!TextUtils.isEmpty(start)) {
            params.addQueryStringParameter("startTime", start);
        }
        if (!TextUtils.isEmpty(end)) {
            params.addQueryStringParameter("endTime", end);
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        params.addQueryStringParameter("query", type + "");
        HttpUtils http = HttpTools.getHttpUtils();
        // One endpoint serves both tabs; the body carries the module statistics and the record
        // page together.
        http.send(HttpRequest.HttpMethod.GET, "http://social.campus-api.example:8080/api/social/user/account/record/view", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress is stopped before parsing, so it also closes when parsing throws
                // below.
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // A reply counts as success only with code 200 and a body. Otherwise the
                    // server message is toasted and the same cleanup as a failure runs.
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        JSONObject jsonObject = obj.getJSONObject("body");
                        // The paging fields overwrite local state; currentPage now follows the
                        // server's curPage rather than the requested value.
                        pageSize = jsonObject.getInt("pageSize");
                        totalPage = jsonObject.getInt("totalPage");
                        currentPage = jsonObject.getInt("curPage");

                        // Both lists are parsed from every reply; the tab checks below decide
                        // which one is used.
                        List<UserPayViewStatistics> userPayViewStatisticsList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("payViewList"), UserPayViewStatistics.class);

                        List<UserPayRecord> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), UserPayRecord.class);

                        // A refresh replaces the current tab's list. A null or empty result leaves
                        // it empty, and the pull indicator is stopped either way.
                        if (isRefresh) {
                            if (tab == 0) {
                                if (userPayViewStatisticsList != null && userPayViewStatisticsList.size() > 0) {
                                    list1.clear();
                                    list1.addAll(userPayViewStatisticsList);
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                } else {
                                    list1.clear();
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                }
                            } else if (tab == 1) {
                                if (userList != null && userList.size() > 0) {
                                    list2.clear();
                                    list2.addAll(userList);
                                    listview2.stopRefresh();
                                    isRefresh = false;
                                } else {
                                    list2.clear();
                                    listview2.stopRefresh();
                                    isRefresh = false;
                                }
                            }
                        }
                        // A load-more appends. If nothing comes back, currentPage steps back: a
                        // request for page 2 answered with curPage 2 and an empty list leaves
                        // currentPage at 1, so the next load-more asks for page 2 again.
                        if (isLoadMore) {
                            if (tab == 0) {
                                if (userPayViewStatisticsList != null && userPayViewStatisticsList.size() > 0) {
                                    list1.addAll(userPayViewStatisticsList);
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                } else {
                                    currentPage--;
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }
                            } else if (tab == 1) {
                                if (userList != null && userList.size() > 0) {
                                    list2.addAll(userList);
                                    listview2.stopLoadMore();
                                    isLoadMore = false;
                                } else {
                                    currentPage--;
                                    listview2.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }

                        }
                        // Only the current tab's adapter is told to redraw, matching the only list
                        // that changed.
                        if (tab == 0) {
                            adapter1.notifyDataSetChanged();
                        } else if (tab == 1) {
                            adapter2.notifyDataSetChanged();
                        }

                    } else {
                        showCustomToast(obj.optString("message"));
                        // On a rejected reply a pending refresh empties the list and a pending
                        // load-more rolls back the page, as in the empty-result case.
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
                    // Parsing errors get the same cleanup as a rejected reply, so neither list
                    // view is left stuck in refreshing or loading.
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
                // A network failure clears a pending refresh's list, undoes a pending load-more's
                // page step and stops the indicator. The progress is closed last, before the retry
                // toast.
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

    private void pickDate(final int id, boolean isShowReset) {
        // The dialog opens on the field's current text. A chosen day is written back as year-MM-dd
        // with a zero-padded month and day: year Y, month 3, day 7 gives "Y-03-07".
        final TextView tv = (TextView) findViewById(id);
        if (isShowReset) {
            // This branch includes a reset action; the else branch below builds the same dialog
            // without one.
            canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(),
                    new OnChooseListener() {
                        @Override
                        public void onDaySelecte(int day, int month, int year, String week) {
                            Log.i("info", " dialog=" + canlendarDialog);
                            // The listener reads the field when it is called, by which time it
                            // holds the dialog built here.
                            if (canlendarDialog != null) canlendarDialog.dismiss();
                            String monStr = "", dayStr = "";
                            if (month < 10) {
                                monStr = "0" + month;
                            } else {
                                monStr = month + "";
                            }
                            if (day < 10) {
                                dayStr = "0" + day;
                            } else {
                                dayStr = day + "";
                            }
                            tv.setText(year + "-" + monStr + "-" + dayStr);
                            // Picking a date clears the direction radios (type -1) before
                            // refreshing, the mirror of the radio handler clearing the dates.
                            reSetRadioButton();
                            onRefresh();
                        }
                    }, new MyCalendarDialog.OnResetListener() {

                @Override
                public void onClick(View v) {
                    // Reset clears only this date and refreshes, leaving the radios and type as
                    // they are.
                    if (!UIUtil.isFastDoubleClick()) {
                        if (canlendarDialog != null) canlendarDialog.dismiss();
                        tv.setText("");
                        onRefresh();
                    }
                }
            });
            canlendarDialog.show();
        } else {
            // The dialog is kept in cDialog so its listener can dismiss it. A chosen day is
            // formatted the same way as above.
            cDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {
                @Override
                public void onDaySelecte(int day, int month, int year, String week) {
                    if (cDialog != null) cDialog.dismiss();
                    String monStr = "", dayStr = "";
                    if (month < 10) {
                        monStr = "0" + month;
                    } else {
                        monStr = month + "";
                    }
                    if (day < 10) {
                        dayStr = "0" + day;
                    } else {
                        dayStr = day + "";
                    }
                    tv.setText(year + "-" + monStr + "-" + dayStr);
                    reSetRadioButton();
                    onRefresh();
                }
            });
            cDialog.show();
        }
    }

    @Override
    public void onRefresh() {
        // Filters are read from the views at call time, so any edit made since the last request
        // applies.
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();
        // The refresh flag and page 1 are set before the network check. Without a network, only
        // the toast is shown and no request is made.
        isRefresh = true;
        currentPage = 1;
        if (!NetworkState.hasInternet(PlatformConsumptionActivity.this)) {
            showCustomToast("当前无可用网络");
        } else {
            getMyBillList(start, end, currentPage, search);
        }
    }

    @Override
    public void onLoadMore() {
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();
        if (!NetworkState.hasInternet(PlatformConsumptionActivity.this)) {
            showCustomToast("当前无可用网络");
        } else if (tab == 0) {
            // Stops load-more once the last known page is reached. With totalPage 3, currentPage 3
            // shows the last-page toast, while currentPage 2 becomes 3 and requests page 3.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                isLoadMore = false;
            } else {
                // The flag is set before the page is raised and the request sent, so the callback
                // appends and, on failure, knows to step currentPage back.
                isLoadMore = true;
                currentPage++;
                getMyBillList(start, end, currentPage, search);
            }
        } else if (tab == 1) {
            // Same check for the user tab, stopping listview2's indicator instead.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listview2.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                currentPage++;
                getMyBillList(start, end, currentPage, search);
            }
        }
    }

}
