/*
 * Shows, for one college, a list of businesses with their window count and card, online, cash and
 * total amounts, and lets the user filter it by one of three tabs or by start and end dates.
 * onCreate binds views, wires listeners and calls onRefresh, which sets isRefresh and calls
 * getDiningStatus. The response callback replaces or appends to consumptionLevels according to the
 * isRefresh and isLoadMore flags, then tells MyAdapter1 to redraw from that same list. A tab sets
 * type to 0, 1 or 2 and clears the dates, while a date picked in pickDate sets type to -1 so only
 * the dates filter the request. Tapping a row opens DiningStatusRecordsActivity with the current
 * filter.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.CollegeHealthFood.bean.BusinessOperatingStatus;
import com.brabeno.app.activity.NormalActivity;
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

//食堂运营状况
public class DiningStatusActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * The fields below are filled by the generated binder during ButterKnife.bind in onCreate and
     * are null before that call.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tv_title2;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;
    @Bind(R.id.et_search)
    TextView mIvSearch;
    @Bind(com.brabeno.app.R.id.tv_tab_1)
    RadioButton tv_tab_1;
    @Bind(com.brabeno.app.R.id.tv_tab_2)
    RadioButton tv_tab_2;
    @Bind(com.brabeno.app.R.id.tv_tab_3)
    RadioButton tv_tab_3;
    @Bind(com.brabeno.app.R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(com.brabeno.app.R.id.listview1)
    XSwipeMenuListView listview1;
    private LayoutInflater inflater;
    private Context mContext;
    private String collegeId;
    /**
     * Backing list shared by MyAdapter1 and the request callbacks: a refresh replaces its
     * contents, a load-more appends to it, and the adapter reads it directly for count, items and
     * rows.
     */
    private List<BusinessOperatingStatus> consumptionLevels = new ArrayList<>();
    MyAdapter1 adapter1;
    /**
     * Page counter, reset to 1 by onRefresh and raised by onLoadMore. It is lowered again when a
     * load-more comes back empty or fails, so the same page is asked for next time.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * onLoadMore compares currentPage with this value; with the initial values, 1 >= 0 holds and
     * onLoadMore only reports the last page.
     */
    private int totalPage = 0;
    /**
     * Tell the response callbacks which kind of request is in flight. isRefresh makes them clear
     * or replace the list and stop the pull header; isLoadMore makes them append and stop the
     * footer. Each callback resets whichever flag was set.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Kept as fields so the listeners built in pickDate can dismiss the dialog they belong to;
     * canlendarDialog is used when a reset action is shown, cDialog otherwise.
     */
    private MyCalendarDialog canlendarDialog;
    private MyCalendarDialog cDialog;
    /**
     * Filter sent as the type parameter: 0, 1 and 2 follow the three tabs, and -1 means a custom
     * date was picked, in which case the parameter is left out. Starting at 2 makes the first load
     * use the third tab's filter.
     */
    private int type = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.dining_status_layout);
        // Binding must follow setContentView, because the binder looks up views in the inflated
        // layout; initTitle and initViews then rely on those fields.
        ButterKnife.bind(this);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        // Read once here and sent as collegeId with every request.
        collegeId = getIntent().getStringExtra("collegeId");
        initTitle();
        initViews();
        // First load: type 2 and both date fields still empty.
        onRefresh();
    }

    private void initTitle() {
        // Shows the back button and the white title and hides the save text; clicks on these views
        // go to onClick, where the back button finishes the activity.
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("食堂运营状态");
        titleTxt.setTextColor(Color.WHITE);
        tv_title2.setText("");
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

    private void initViews() {
        // Looks up the list by the same id ButterKnife already bound, so listview1 still refers to
        // the same view.
        listview1 = (XSwipeMenuListView) findViewById(com.brabeno.app.R.id.listview1);
        listview1.setPullRefreshEnable(true);
        // Pulling down calls onRefresh; loading more by pulling up is switched off here.
        listview1.setPullLoadEnable(false);
        listview1.setXListViewListener(this);
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The dates are read at click time, so the records screen gets whatever range is
                // shown now, empty when a tab is active.
                String start = tv_start_time2.getText().toString();
                String end = tv_end_time2.getText().toString();
                BusinessOperatingStatus businessOperatingStatus = (BusinessOperatingStatus) adapterView.getItemAtPosition(position);
                String busid = businessOperatingStatus.getBusinessId();
                // Rows whose business id is empty or the literal unnamed only show a toast. Any
                // other row passes the dates, type, name and id on to DiningStatusRecordsActivity.
                if (TextUtils.isEmpty(busid) || busid.equals("unnamed")) {
                    showCustomToast("该项无法查看");
                } else {
                    Intent intent = new Intent(DiningStatusActivity.this, DiningStatusRecordsActivity.class);
                    intent.putExtra("startTime", start);
                    intent.putExtra("endTime", end);
                    intent.putExtra("type", type);
                    intent.putExtra("businessName", businessOperatingStatus.getBusinessName());
                    intent.putExtra("busiId", businessOperatingStatus.getBusinessId());
                    startActivity(intent);
                }


            }
        });
        adapter1 = new MyAdapter1();
        listview1.setAdapter(adapter1);
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, @IdRes int checkedId) {
                // Acting only when the newly checked button is pressed limits the reload to
                // changes made by touch. Checked-state changes made with setChecked, as in
                // reSetRadioButton, pass without a reload.
                View childAt = findViewById(checkedId);
                if (childAt.isPressed()) {
                    // Each case highlights the chosen tab in white and greys the others, then
                    // clears both dates so they don't mix with the tab filter, sets type and
                    // reloads. For example, tapping the second tab sends type=1 with no startTime
                    // or endTime.
                    switch (checkedId) {
                        case com.brabeno.app.R.id.tv_tab_1:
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
    }

    //重置radiobutton
    private void reSetRadioButton() {
        // Runs after a date is picked: all tabs are unchecked and greyed, and type becomes -1 so
        // getDiningStatus leaves out the type parameter and the dates alone filter the list.
        tv_tab_1.setTextColor(Color.parseColor("#333333"));
        tv_tab_2.setTextColor(Color.parseColor("#333333"));
        tv_tab_3.setTextColor(Color.parseColor("#333333"));
        tv_tab_1.setChecked(false);
        tv_tab_2.setChecked(false);
        tv_tab_3.setChecked(false);
        type = -1;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Both date fields open the same picker without a reset action, and the chosen day is
        // written into the field that was tapped. The search field opens
        // DiningCardForSearchActivity instead of filtering this list.
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.tv_start_time2:
                pickDate(view.getId(), false);
                break;
            case R.id.tv_end_time2:
                pickDate(view.getId(), false);
                break;
            case R.id.et_search:
                startActivity(new Intent(DiningStatusActivity.this, DiningCardForSearchActivity.class));
                break;
        }
    }

    /**
     * Builds a GET request with user, token and college ids plus the optional filters, then
     * updates consumptionLevels in a callback according to isRefresh and isLoadMore. The progress
     * indicator is shown here and hidden at the start of both callbacks.
     */
    private void getDiningStatus(String startTime, String endTime, String search) {
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", collegeId);

        // Empty filters are left out rather than sent blank; while a tab is active both dates are
        // empty, so only type filters the query.
        if (!TextUtils.isEmpty(startTime)) {
            requestParams.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            requestParams.addQueryStringParameter("endTime", endTime);
        }

        // onRefresh and onLoadMore both pass an empty search, so this parameter is left out for
        // their requests.
        if (!TextUtils.isEmpty(search)) {
            requestParams.addQueryStringParameter("search", search);
        }
        // For example, after a start date is picked type is -1, so the query carries startTime but
        // no type.
        if (type != -1)
            requestParams.addQueryStringParameter("type", "" + type);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/repast/business/operating/get", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Success needs code 200 and a body; any other code shows the server's message
                    // and ends with the same cleanup as a failure.
                    if (jsonObject.getInt("code") == 200 && jsonObject.has("body")) {
                        List<BusinessOperatingStatus> consumptionLevelList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("body"), BusinessOperatingStatus.class);
                        // A non-empty result replaces the list on refresh or is appended to it on
                        // load-more.
                        if (consumptionLevelList != null && consumptionLevelList.size() > 0) {
                            if (isRefresh) {
                                consumptionLevels.clear();
                                consumptionLevels.addAll(consumptionLevelList);
                                listview1.stopRefresh();
                                isRefresh = false;
                            }

                            if (isLoadMore) {
                                consumptionLevels.addAll(consumptionLevelList);
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter1.notifyDataSetChanged();
                        } else {

                            // An empty result empties the list on refresh and, on load-more,
                            // undoes the page increment.
                            if (isRefresh) {
                                consumptionLevels.clear();
                                listview1.stopRefresh();
                                isRefresh = false;
                            }

                            if (isLoadMore) {
                                currentPage -= 1;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter1.notifyDataSetChanged();
                        }
                    } else {
                        // Every path below resets the flags, stops the matching indicator and
                        // calls notifyDataSetChanged, so the list view matches consumptionLevels.
                        showCustomToast(jsonObject.optString("message"));
                        if (isRefresh) {
                            consumptionLevels.clear();
                            listview1.stopRefresh();
                            isRefresh = false;
                        }

                        if (isLoadMore) {
                            currentPage -= 1;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                        adapter1.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Parse errors, including a missing code field that makes getInt throw, end
                    // like a failed request: a general toast, the list cleared on refresh, the
                    // page rolled back on load-more.
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                    if (isRefresh) {
                        consumptionLevels.clear();
                        listview1.stopRefresh();
                        isRefresh = false;
                    }

                    if (isLoadMore) {
                        currentPage -= 1;
                        listview1.stopLoadMore();
                        isLoadMore = false;
                    }
                    adapter1.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure gets the same cleanup, so whichever indicator the flag marks is
                // stopped after a sent request.
                stopProcess();
                showCustomToast("查询失败，请重试");
                if (isRefresh) {
                    consumptionLevels.clear();
                    listview1.stopRefresh();
                    isRefresh = false;
                }

                if (isLoadMore) {
                    currentPage -= 1;
                    listview1.stopLoadMore();
                    isLoadMore = false;
                }
                adapter1.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reads the current date fields, marks the request as a refresh and goes back to page 1.
        // Without network only the pull header is stopped and no request is sent.
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        isRefresh = true;
        currentPage = 1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
        } else {
            getDiningStatus(startTime, endTime, "");
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page only while currentPage is below totalPage; otherwise it reports
        // the last page and stops the footer. The page is raised before the request and lowered
        // again by the callbacks if nothing comes back. Without network only a toast is shown.
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                currentPage += 1;
                getDiningStatus(startTime, endTime, "");
            }
        }
    }


    /**
     * Opens a calendar for the date field with the given id and writes the chosen day into it as
     * year-month-day, zero-padding month and day: month 3 and day 5 become 03 and 05. Choosing a
     * day also unchecks the tabs and reloads, so the dates become the only filter. With
     * isShowReset the dialog also gets a reset action; onClick always passes false.
     */
    private void pickDate(int id, boolean isShowReset) {
        // Final so the listeners below can write to this field after the dialog closes.
        final TextView tv = (TextView) findViewById(id);

        if (isShowReset) {
            final MyCalendarDialog.OnResetListener onResetListener = new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View view) {
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    // Clearing the field drops that bound from the next query, but the tabs and
                    // type stay as they were.
                    tv.setText("");
                    onRefresh();
                }
            };

            OnChooseListener onChooseListener = new OnChooseListener() {
                @Override
                public void onDaySelecte(int day, int month, int year, String week) {
                    Log.i("info", " dialog=" + String.valueOf(canlendarDialog));
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    String monStr;
                    if (month < 10) {
                        monStr = "0" + month;
                    } else {
                        monStr = month + "";
                    }
                    String dayStr;
                    if (day < 10) {
                        dayStr = "0" + day;
                    } else {
                        dayStr = day + "";
                    }
                    tv.setText(year + "-" + monStr + "-" + dayStr);
                    reSetRadioButton();
                    onRefresh();
                }
            };
            // The field's current text goes to the dialog along with both listeners. The dialog is
            // stored in the field before show, and the listeners' dismiss calls rely on that.
            canlendarDialog = new MyCalendarDialog(DiningStatusActivity.this, tv.getText().toString(), onChooseListener, onResetListener);
            canlendarDialog.show();
        } else {

            OnChooseListener onChooseListener = new OnChooseListener() {
                @Override
                public void onDaySelecte(int day, int month, int year, String week) {
                    if (cDialog != null) {
                        cDialog.dismiss();
                    }
                    String monStr;
                    if (month < 10) {
                        monStr = "0" + month;
                    } else {
                        monStr = month + "";
                    }
                    String dayStr;
                    if (day < 10) {
                        dayStr = "0" + day;
                    } else {
                        dayStr = day + "";
                    }
                    tv.setText(year + "-" + monStr + "-" + dayStr);
                    reSetRadioButton();
                    onRefresh();
                }
            };
            // Same as above without the reset action; the dialog goes into cDialog, which this
            // branch's listener dismisses.
            cDialog = new MyCalendarDialog(DiningStatusActivity.this, tv.getText().toString(), onChooseListener);
            cDialog.show();
        }
    }

    //运营状态列表adapter
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads consumptionLevels directly, so every change to that list must be followed by
            // notifyDataSetChanged, as the request callbacks do.
            return consumptionLevels.size();
        }

        @Override
        public Object getItem(int position) {
            return consumptionLevels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows carry no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A row is inflated only when no recycled view is given. The lookups below run on
            // every call, and all texts and colours are set again so a reused row shows the
            // current item.
            if (view == null) {
                view = inflater.inflate(com.brabeno.app.R.layout.dining_status_list_item_layout, null);
            }
            TextView sort_tv = (TextView) view.findViewById(com.brabeno.app.R.id.sort_tv);
            TextView name_tv = (TextView) view.findViewById(R.id.name_tv);
            TextView tv_machine_count = (TextView) view.findViewById(com.brabeno.app.R.id.tv_machine_count);
            TextView card_pay_tv = (TextView) view.findViewById(com.brabeno.app.R.id.card_pay_tv);
            TextView online_pay_tv = (TextView) view.findViewById(com.brabeno.app.R.id.online_pay_tv);
            TextView money_tv = (TextView) view.findViewById(com.brabeno.app.R.id.money_tv);
            TextView sum_money_tv = (TextView) view.findViewById(com.brabeno.app.R.id.sum_money_tv);

            BusinessOperatingStatus consumptionLevel = consumptionLevels.get(position);
            name_tv.setText(consumptionLevel.getBusinessName());
            tv_machine_count.setText("" + consumptionLevel.getWindowCount());
            // Missing payment amounts show as 0, and the window count is turned into text by
            // string concatenation.
            card_pay_tv.setText((consumptionLevel.getOnecard() == null ? "0" : consumptionLevel.getOnecard()));
            online_pay_tv.setText((consumptionLevel.getOnline() == null ? "0" : consumptionLevel.getOnline()));
            money_tv.setText((consumptionLevel.getCash() == null ? "0" : consumptionLevel.getCash()));
            sum_money_tv.setText((consumptionLevel.getTotal() == null ? "0" : consumptionLevel.getTotal()));
            // Row 0 gets no rank and blue text, while later rows are numbered by position and use
            // dark text with a bold name and total. Because row 0 takes no number, the row at
            // position 1 shows 1, position 2 shows 2 and so on.
            if (position == 0) {
                sort_tv.setText("");
                name_tv.setTextColor(Color.parseColor("#5599e5"));
                tv_machine_count.setTextColor(Color.parseColor("#5599e5"));
                card_pay_tv.setTextColor(Color.parseColor("#5599e5"));
                online_pay_tv.setTextColor(Color.parseColor("#5599e5"));
                money_tv.setTextColor(Color.parseColor("#5599e5"));
                sum_money_tv.setTextColor(Color.parseColor("#5599e5"));
            } else {
                sort_tv.setText("" + position);
                name_tv.getPaint().setFakeBoldText(true);
                name_tv.setTextColor(Color.parseColor("#333333"));
                name_tv.invalidate();
                tv_machine_count.setTextColor(Color.parseColor("#333333"));
                card_pay_tv.setTextColor(Color.parseColor("#333333"));
                online_pay_tv.setTextColor(Color.parseColor("#333333"));
                money_tv.setTextColor(Color.parseColor("#333333"));
                sum_money_tv.getPaint().setFakeBoldText(true);
                sum_money_tv.setTextColor(Color.parseColor("#333333"));
                sum_money_tv.invalidate();
            }
            return view;
        }
    }
}
