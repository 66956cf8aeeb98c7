/*
 * Shows a user's bill records in two tabs, one list for incoming and one for outgoing records. The
 * screen can filter them by a start and end date, a search box and three radio buttons. Each
 * filter change, tab switch or pull-to-refresh calls onRefresh, which resets paging and calls
 * getMyBillList. That method sends a GET request and, in its callback, replaces or extends list1
 * or list2 depending on the active tab. The tab, type, paging and the isRefresh/isLoadMore flags
 * are shared fields that the callback reads to decide which list, adapter and summary labels to
 * update. Tapping a row opens the detail screen with that record's outTradeNo.
 */
package com.brabeno.app.activity.Administrator.mybill;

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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.mycash.MyCashActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the pull-to-refresh listener for both lists, so onRefresh and onLoadMore serve whichever
 * tab is active at the time they run.
 */
public class MyBillListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;//开始
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;//结束
    /**
     * Search box; its text is read on every refresh and load-more and sent as the search parameter
     * when non-empty.
     */
    @Bind(R.id.et_search)
    EditText mIvSearch;

    /**
     * These three radio buttons share the ids tv_tab_1..3 with the tab indicator layouts inflated
     * in initTab, but this binding resolves them in the activity's own layout.
     */
    @Bind(R.id.tv_tab_1)
    RadioButton tv_tab_1;
    @Bind(R.id.tv_tab_2)
    RadioButton tv_tab_2;
    @Bind(R.id.tv_tab_3)
    RadioButton tv_tab_3;

    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;

    /**
     * price_tv1/price_tv2 show count and total for the first tab, price_tv3/price_tv4 for the
     * second; only the active tab's pair is updated per response.
     */
    @Bind(R.id.price_tv1)
    TextView price_tv1;
    @Bind(R.id.price_tv2)
    TextView price_tv2;
    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;

    @Bind(R.id.price_tv3)
    TextView price_tv3;
    @Bind(R.id.price_tv4)
    TextView price_tv4;
    @Bind(R.id.listview2)
    XSwipeMenuListView listview2;



    private Context mContext;
    private LayoutInflater inflater;
    private TabHost tabHost;
    private  TextView tabButton1,tabButton2;
    /**
     * Active TabHost tab: 0 for the first list, 1 for the second; every branch in the request
     * callback keys off this value.
     */
    private int tab = 0;
    /**
     * Only canlendarDialog is created by the current calls, since pickDate is always passed true;
     * each dialog field is read inside its own listener to dismiss it.
     */
    private MyCalendarDialog cDialog,canlendarDialog;

    /**
     * Backing data for adapter1 and adapter2; the request callback mutates them and then notifies
     * the matching adapter.
     */
    private List<UserPayRecord>list1 = new ArrayList<>();
    private List<UserPayRecord>list2 = new ArrayList<>();
    /**
     * One page counter serves both tabs; onRefresh resets it to 1, and tab switches always go
     * through onRefresh.
     */
    private int currentPage = 1;
    private  int pageSize= 0;
    private int  totalPage = 0;
    /**
     * Set just before a request so the callback knows whether to replace the list (refresh) or
     * append to it (load more); each callback path clears the flag it acted on.
     */
    private boolean isRefresh=false;
    private boolean isLoadMore=false;
    /**
     * Radio filter value 0, 1 or 2 from the buttons, or -1 after reSetRadioButton; it is sent
     * unchanged as the query parameter.
     */
    private int type = 0;

    /**
     * Binding must follow setContentView so the ids exist, and initTab must run before onRefresh
     * because onRefresh reads tab and the list views configured in initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bill_layout);
        ButterKnife.bind(this);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        initTitle();
        initTab();
        initViews();
        onRefresh();
    }
    /**
     * Both header views route clicks to this activity's onClick, which finishes the screen or
     * opens MyCashActivity.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我的优圈账单");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("我的资金");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);

        right_text.setOnClickListener(this);

    }
    /**
     * Builds the two tab indicators from the same layout; each indicator finds its own label and
     * underline inside its inflated copy, so the two copies do not clash despite sharing ids.
     */
    private void initTab() {
        final RelativeLayout layout1 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        layout1.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView) layout1.findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) layout1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("我的收入");
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));


        final RelativeLayout layout2 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        layout2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView) layout2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) layout2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("我的支出");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        // setup() is required before addTab when a TabHost is obtained with findViewById rather
        // than through a TabActivity.
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(layout1).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(layout2).setContent(R.id.linear2));
        // Switching tabs swaps the bright text and underline colour to the selected indicator,
        // records the tab index, and reloads that tab's list from page 1.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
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
                onRefresh();
            }
        });
    }
    /**
     * adapter1 renders list1 with the left item layout and adapter2 renders list2 with the right
     * item layout.
     */
    MyDiningAdapter adapter1;
    MyCommentAdapter adapter2;
    private void initViews() {
        // These explicit lookups reassign the same fields ButterKnife already filled.
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
        listview1.setXListViewListener(this);
        adapter1 = new MyDiningAdapter();
        listview1.setAdapter(adapter1);

        listview2 = (XSwipeMenuListView) findViewById(R.id.listview2);
        listview2.setPullRefreshEnable(true);
        listview2.setPullLoadEnable(true);
        listview2.setXListViewListener(this);
        adapter2 = new MyCommentAdapter();
        listview2.setAdapter(adapter2);

        // Uses parent.getItemAtPosition instead of indexing list1, so the position is resolved
        // through the list's own adapter and stays correct if the list adds header rows.
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserPayRecord userPayRecord = (UserPayRecord) parent.getItemAtPosition(position);
                Intent mIntent = new Intent(MyBillListActivity.this, MyBillDetailActivity.class);
                mIntent.putExtra("outTradeNo", userPayRecord.getOutTradeNo());
                startActivity(mIntent);
            }
        });
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserPayRecord userPayRecord = (UserPayRecord) parent.getItemAtPosition(position);
                Intent mIntent = new Intent(MyBillListActivity.this,MyBillDetailActivity.class);
                mIntent.putExtra("outTradeNo", userPayRecord.getOutTradeNo());
                startActivity(mIntent);
            }
        });

        // Only the keyboard's search action is consumed: it hides the keyboard if the input method
        // is active and reloads with the current text. Any other action returns false so default
        // handling continues.
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    result = true;
                    onRefresh();
                }
                return result;
            }
        });

        // Radio changes refresh the list only when the checked button is pressed, so the
        // setChecked calls below and in reSetRadioButton do not trigger extra reloads.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                View checkView = findViewById(checkedId);
                if (checkView.isPressed()) {
                    // Each case highlights the chosen button, clears both date fields and sets
                    // type to 0, 1 or 2; the radio filter and a date range are mutually exclusive
                    // in the request.
                    switch(checkedId) {
                        case R.id.tv_tab_1:
                            tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
                            tv_tab_2.setTextColor(Color.parseColor("#333333"));
                            tv_tab_3.setTextColor(Color.parseColor("#333333"));
                            tv_tab_1.setChecked(true);
                            tv_tab_2.setChecked(false);
                            tv_tab_3.setChecked(false);
                            tv_start_time2.setText("");
                            tv_end_time2.setText("");
                            type = 0;
                            onRefresh();
                            break;
                        case R.id.tv_tab_2:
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
                        case R.id.tv_tab_3:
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

        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);

    }
    /**
     * Unhighlights all three radio buttons and sets type to -1, so after a date is picked the
     * request carries query=-1 instead of a radio filter.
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
    /**
     * Both date fields open the same calendar flow; the view id tells pickDate which TextView
     * receives the chosen date.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button://返回
                finish();
                break;
            case R.id.right_text://我的资金
                Intent intent = new Intent(this,MyCashActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_start_time2:
                pickDate(v.getId(), true);
                break;
            case R.id.tv_end_time2:
                pickDate(v.getId(), true);
                break;
            default:
                break;
        }
    }
    /**
     * 获取账单list
     * */
    private void getMyBillList(final String start, final String end, int page, final String search) {
        // The progress indicator shown here is dismissed at the start of onSuccess and at the end
        // of onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", "" + page);
        // The request type comes from the active tab: tab 0 sends "1", and any other tab sends
        // "2".
        params.addQueryStringParameter("type",tab == 0 ? "1" : "2");
        // Empty start, end or search strings are left out entirely rather than sent as blank
        // parameters.
        if(!TextUtils.isEmpty(start)) {
            params.addQueryStringParameter("startTime", start);
        }
        if(!TextUtils.isEmpty(end)) {
            params.addQueryStringParameter("endTime", end);
        }
        if(!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        params.addQueryStringParameter("query","" + type);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://server.example:8080/api/social/user/account/record/get",
                params,new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Only code 200 with a body counts as success. Any other response
                            // shows the server message and runs the same cleanup as a failure.
                            if(obj.getInt("code") == 200 && obj.has("body")) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                // currentPage is overwritten with the page the server reports, so
                                // later load-more requests continue from the server's page number.
                                currentPage = jsonObject.getInt("curPage");
                                // Without a total object, the active tab's summary labels are
                                // reset to their bare captions and show no count or amount.
                                if(jsonObject.has("total")) {
                                    UserPayRecordTotal userPayRecordTotal = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("total"), UserPayRecordTotal.class);
                                    if(tab == 0) {
                                        price_tv1.setText("收入次数:" + userPayRecordTotal.getCount());
                                        price_tv2.setText("收入合计:" + userPayRecordTotal.getAmount() + "元");
                                    }
                                    if(tab == 1) {
                                        price_tv3.setText("支出次数:" + userPayRecordTotal.getCount());
                                        price_tv4.setText("支出合计:" + userPayRecordTotal.getAmount() + "元");
                                    }
                                } else {
                                    if(tab == 0) {
                                        price_tv1.setText("收入次数:");
                                        price_tv2.setText("收入合计:");
                                    }
                                    if(tab == 1) {
                                        price_tv3.setText("支出次数:");
                                        price_tv4.setText("支出合计:");
                                    }
                                }
                                List<UserPayRecord> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), UserPayRecord.class);
                                // A non-empty page either replaces the active list (refresh) or
                                // appends to it (load more), then stops the matching list
                                // animation and notifies its adapter.
                                if (userList != null && userList.size() > 0) {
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
                                    if (tab == 0) {
                                        adapter1.notifyDataSetChanged();
                                    } else if (tab == 1) {
                                        adapter2.notifyDataSetChanged();
                                    }

                                } else {
                                    // An empty page clears the list on refresh; on load more it
                                    // steps currentPage back by one, so the next load-more asks
                                    // for the same page again.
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
                                // The same cleanup pattern repeats in this branch, in the
                                // exception handler and in onFailure: a pending refresh clears the
                                // active list, a pending load-more undoes the page increment, and
                                // each path stops the list animation.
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
                        // Network or HTTP failure; the list state is rolled back the same way as a
                        // rejected response before the progress indicator is dismissed.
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
    /**
     * The TextView named by id receives the chosen date, and its current text preloads the dialog.
     * When isShowReset is true, the dialog also gets a reset action that clears the field.
     */
    private void pickDate(int id, boolean isShowReset) {
        final TextView tv = (TextView) findViewById(id);
        if (isShowReset) {
            canlendarDialog = new MyCalendarDialog(MyBillListActivity.this,
                    tv.getText().toString(),
                    new OnChooseListener() {

                        @Override
                        public void onDaySelecte(int day, int month, int year,
                                                 String string) {
                            Log.i("info", " dialog="
                                    + canlendarDialog);
                            if (canlendarDialog != null)
                                canlendarDialog.dismiss();
                            // Month and day are zero-padded to two digits as passed by the dialog:
                            // month 3 and day 5 become "03" and "05", giving year-03-05, while
                            // month 11 stays "11".
                            String monStr = (month < 10 ? "0" + month : ""
                                    + month);
                            String dayStr = (day < 10 ? "0" + day : "" + day);
                            tv.setText(year + "-" + monStr + "-" + dayStr);
                            // Picking a date cancels the radio filter, setting type to -1, and
                            // reloads from page 1 with the new range.
                            reSetRadioButton();
                            onRefresh();

                        }
                    }, new MyCalendarDialog.OnResetListener() {

                @Override
                public void onClick(View v) {
                    if (canlendarDialog != null)
                        canlendarDialog.dismiss();
                    // Reset clears only this one date field and reloads; the radio buttons and the
                    // other date stay as they are.
                    tv.setText("");
                    onRefresh();
                }
            });
            canlendarDialog.show();
        } else {
            cDialog = new MyCalendarDialog(MyBillListActivity.this,
                    tv.getText().toString(),
                    new OnChooseListener() {

                        @Override
                        public void onDaySelecte(int day, int month, int year,
                                                 String string) {

                            if (cDialog != null)
                                cDialog.dismiss();
                            String monStr = (month < 10 ? "0" + month : ""
                                    + month);
                            String dayStr = (day < 10 ? "0" + day : "" + day);
                            tv.setText(year + "-" + monStr + "-" + dayStr);
                            reSetRadioButton();
                            onRefresh();
                        }
                    });
            cDialog.show();
        }
    }
    /**
     * Adapter for the first tab; it reads list1 directly, so it must be notified whenever list1
     * changes.
     */
    class MyDiningAdapter extends BaseAdapter {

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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as-is; every child view is looked up and rewritten on each
            // call so no stale values remain.
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.my_bill_left_item_layout,null);
            }

            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);
            TextView pay_time_tv = (TextView) convertView.findViewById(R.id.pay_time_tv);
            TextView in_from_tv = (TextView) convertView.findViewById(R.id.in_from_tv);
            TextView in_project_tv = (TextView) convertView.findViewById(R.id.in_project_tv);
            TextView pay_number_tv = (TextView) convertView.findViewById(R.id.pay_number_tv);
            TextView pay_money_tv = (TextView) convertView.findViewById(R.id.pay_money_tv);

            UserPayRecord userPayRecord = list1.get(position);

            // The shown row number is position plus one, so the first record reads 1.
            sort_tv.setText("" + (position + 1));
            pay_time_tv.setText(userPayRecord.getPayTime());
            String payTypeValue = "--";
            int payType = userPayRecord.getType();//1微信  2支付宝
            // Payment types other than 1 or 2 show "--" before the amount.
            if(payType == 1) {
                payTypeValue = "微信";
            } else if(payType == 2) {
                payTypeValue = "支付宝";
            }
            in_from_tv.setText(userPayRecord.getNickName() + "\n" + payTypeValue + ":" + userPayRecord.getAmount());
            String sourceValue = "--";
            int source = userPayRecord.getSource();
            // Only source codes 11, 12, 13, 14 and 20 have labels; any other code shows "--".
            if(source == 11) {
                sourceValue = "文献共享";
            } else if(source == 12) {
                sourceValue = "餐饮";
            } else if(source == 13) {
                sourceValue = "通勤车";
            } else if(source == 14) {
                sourceValue = "卧具用品";
            } else if(source == 20) {
                sourceValue = "配送费收入";
            }
            in_project_tv.setText(sourceValue);
            pay_number_tv.setText(userPayRecord.getOrderNo());
            // When the score money is positive, the amount is followed on a second line by the
            // score deduction; zero or a negative value shows the amount alone.
            if(userPayRecord.getScoreMoney()>0){
                pay_money_tv.setText(userPayRecord.getAmount() + "\n积分抵:" + userPayRecord.getScoreMoney());
            }else{
                pay_money_tv.setText("" + userPayRecord.getAmount());
            }

            return convertView;
        }
    }
    /**
     * Adapter for the second tab, reading list2. It shows the payee name where the first adapter
     * shows the payer and payment type.
     */
    class MyCommentAdapter extends BaseAdapter {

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
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.my_bill_right_item_layout,null);
            }

            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);
            TextView pay_time_tv = (TextView) convertView.findViewById(R.id.pay_time_tv);
            TextView in_project_tv = (TextView) convertView.findViewById(R.id.in_project_tv);
            TextView in_user_tv = (TextView) convertView.findViewById(R.id.in_user_tv);
            TextView pay_number_tv = (TextView) convertView.findViewById(R.id.pay_number_tv);
            TextView pay_money_tv = (TextView) convertView.findViewById(R.id.pay_money_tv);

            UserPayRecord userPayRecord = list2.get(position);

            sort_tv.setText("" + (position + 1));
            pay_time_tv.setText(userPayRecord.getPayTime());

            String sourceValue = "--";
            int source = userPayRecord.getSource();
            if(source == 11) {
                sourceValue = "文献共享";
            } else if(source == 12) {
                sourceValue = "餐饮";
            } else if(source == 13) {
                sourceValue = "通勤车";
            } else if(source == 14) {
                sourceValue = "卧具用品";
            } else if(source == 20) {
                sourceValue = "配送费收入";
            }
            in_project_tv.setText(sourceValue);
            in_user_tv.setText(userPayRecord.getPayeeName());
            pay_number_tv.setText(userPayRecord.getOrderNo());
            if(userPayRecord.getScoreMoney()>0){
                pay_money_tv.setText(userPayRecord.getAmount() + "\n积分抵:" + userPayRecord.getScoreMoney());
            }else{
                pay_money_tv.setText("" + userPayRecord.getAmount());
            }

            return convertView;
        }
    }

    /**
     * Reloads the active tab from page 1 using the current date fields and search text, and is
     * triggered by pull-to-refresh, tab switches, searches, radio changes and date picks.
     */
    @Override
    public void onRefresh() {
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();
        // With no network, no request is sent, so the list's refresh animation is stopped here.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            if (tab == 0) {
                listview1.stopRefresh();
            } else {
                listview2.stopRefresh();
            }
        } else {
            // isRefresh must be set before the request so the callback replaces the list instead
            // of appending to it.
            isRefresh = true;
            currentPage = 1;
            getMyBillList(start, end, currentPage, search);
        }
    }

    /**
     * Requests the next page only while currentPage < totalPage. With totalPage 3, page 2 leads to
     * a request for page 3, while page 3 shows the last-page toast. Before any response, totalPage
     * is 0, so no page is requested.
     */
    @Override
    public void onLoadMore() {
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if(tab == 0) {
                if (currentPage >= totalPage) {
                    showCustomToast("已经是最后一页了");
                    listview1.stopLoadMore();
                    isLoadMore = false;
                } else {
                    isLoadMore = true;
                    // The page is advanced before the request is sent; if the result is empty or
                    // the request fails, the callback steps it back.
                    currentPage = currentPage + 1;
                    getMyBillList(start, end, currentPage, search);
                }
            } else if(tab == 1) {
                if (currentPage >= totalPage) {
                    showCustomToast("已经是最后一页了");
                    listview2.stopLoadMore();
                    isLoadMore = false;
                } else {
                    isLoadMore = true;
                    currentPage = currentPage + 1;
                    getMyBillList(start, end, currentPage, search);
                }
            }

        }
    }
}
